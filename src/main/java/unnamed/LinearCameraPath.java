/*
 * Moves the camera in a straight line from start to end. Each axis sits at the eased progress
 * fraction of its distance and is rounded to int.
 */
package unnamed;

public class LinearCameraPath extends CameraPath {
    private int startX;
    private int startY;
    private int startZ;

    private int endX;
    private int endY;
    private int endZ;

    /**
     * Each point's arguments come in X, Y, Z order.
     */
    public LinearCameraPath(
        int startX,
        int startY,
        int startZ,
        int endX,
        int endY,
        int endZ,
        int steps,
        int easing
    ) {
        super(steps, easing);
        this.startX = startX;
        this.startY = startY;
        this.startZ = startZ;
        this.endX = endX;
        this.endY = endY;
        this.endZ = endZ;
    }

    @Override
    public int getCameraX() {
        // Example: start 100, end 300 and progress 0.25 give round(0.25 * 200 + 100) = 150.
        return (int) Math.round(getProgress() * (endX - startX) + startX);
    }

    @Override
    public int getCameraY() {
        return (int) Math.round(getProgress() * (endY - startY) + startY);
    }

    @Override
    public int getCameraZ() {
        return (int) Math.round(getProgress() * (endZ - startZ) + startZ);
    }
}
