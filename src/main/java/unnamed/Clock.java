package unnamed;

public class Clock {

    /**
     * Milliseconds from a fixed point; never goes back.
     */
    public static long now() {
        return System.nanoTime() / 1000000L;
    }
}
