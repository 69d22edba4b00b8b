package unnamed;

/**
 * The mouse as the client's listeners last saw it: its position on the canvas (-1 when outside)
 * and the wheel notches turned and not yet used.
 */
public class MouseInput {
    public static int mouseX = -1;
    public static int mouseY = -1;
    public static int wheelRotation;
}
