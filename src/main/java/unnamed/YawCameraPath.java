/*
 * Eases a yaw from startYaw to endYaw, rounded to int, with no wrap-around: 2000 to 100 at
 * progress 0.5 gives 1050.
 */
package unnamed;

public class YawCameraPath extends EasedProgress {
    private final int startYaw;
    private final int endYaw;

    public YawCameraPath(int startYaw, int endYaw, int steps, int easing) {
        super(steps, easing);
        this.startYaw = startYaw;
        this.endYaw = endYaw;
    }

    public int getCameraYaw() {
        return (int) Math.round(startYaw + this.getProgress() * (endYaw - startYaw));
    }
}
