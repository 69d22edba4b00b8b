/*
 * Adds X, Z and Y camera coordinates to eased progress; each subclass derives them from
 * getProgress.
 */
package unnamed;

public abstract class CameraPath extends EasedProgress {
    protected CameraPath(int steps, int easing) {
        super(steps, easing);
    }

    public abstract int getCameraX();

    public abstract int getCameraZ();

    public abstract int getCameraY();
}
