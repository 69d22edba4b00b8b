package unnamed;

/**
 * The canvas size (the same values as Client.canvasWidth and canvasHeight).
 */
public class Display {
    public static int screenWidth = 765;
    public static int screenHeight = 503;
}
