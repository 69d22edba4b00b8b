package unnamed;

/**
 * Moves X and Z along the circle through the start, mid and end points, while Y goes straight from
 * startY to endY. All three follow the same eased progress.
 */
public class ArcCameraPath extends CameraPath {
    private int startY;
    private int endY;
    private double centerX;
    private double centerZ;
    private double radius;
    private double startAngle;
    private double endAngle;

    public ArcCameraPath(
        int startX,
        int startZ,
        int startY,
        int endX,
        int endZ,
        int endY,
        int midX,
        int midZ,
        int steps,
        int easing
    ) {
        super(steps, easing);
        this.startY = startY;
        this.endY = endY;

        // Cross-product test: the two sides are equal when the three points lie on one line, which
        // includes any point being repeated.
        if ((endZ - midZ) * (midX - startX) == (endX - midX) * (midZ - startZ)) {
            // Collinear points: radius stays 0, so the camera sits at the end point
            this.centerX = endX;
            this.centerZ = endZ;
        } else {
            // Circle centre from the intersection of the two perpendicular bisectors
            double abMidX = (midX + startX) / 2.0;
            double abMidZ = (midZ + startZ) / 2.0;
            double bcMidX = (endX + midX) / 2.0;
            double bcMidZ = (endZ + midZ) / 2.0;

            // Each bisector is perpendicular to its chord, so its slope is the negative
            // reciprocal. A chord from (0,0) to (2,2) gives -1.
            double abSlope = -1.0 * (midX - startX) / (midZ - startZ);
            double bcSlope = -1.0 * (endX - midX) / (endZ - midZ);

            // A chord along X (equal Z) has an upright bisector and an infinite slope: the centre
            // lies on that bisector, and its Z comes from the other one.
            if (midZ == startZ) {
                centerX = abMidX;
                centerZ = bcMidZ + (centerX - bcMidX) * bcSlope;
            } else {
                centerX = endZ == midZ ? bcMidX : (abSlope * abMidX - bcSlope * bcMidX + bcMidZ - abMidZ) / (abSlope - bcSlope);
                centerZ = abMidZ + (centerX - abMidX) * abSlope;
            }

            radius = Math.sqrt(Math.pow(centerX - startX, 2) + Math.pow((centerZ - startZ), 2));
            // atan2 gives angles between -π and π, measured around the centre.
            startAngle = Math.atan2(startZ - centerZ, startX - centerX);
            endAngle = Math.atan2(endZ - centerZ, endX - centerX);

            normalizeAngles(Math.atan2(midZ - centerZ, midX - centerX));
        }
    }

    private void normalizeAngles(double midAngle) {
        // The arc must pass the mid point. When midAngle does not lie between the two angles,
        // endAngle moves a full turn to the far side of startAngle: start 0, mid -π/2 and end π/2
        // give end -3π/2.
        boolean midBetween = startAngle <= midAngle && midAngle <= endAngle || endAngle <= midAngle && midAngle <= startAngle;
        if (!midBetween) {
            endAngle += Math.PI * (startAngle - endAngle > 0 ? 2 : -2);
        }
    }

    @Override
    public int getCameraX() {
        double t = getProgress();
        // The angle is interpolated linearly, so equal progress steps cover equal lengths of arc.
        double angle = startAngle + t * (endAngle - startAngle);
        return (int) Math.round(centerX + radius * Math.cos(angle));
    }

    @Override
    public int getCameraZ() {
        double t = getProgress();
        double angle = startAngle + t * (endAngle - startAngle);
        return (int) Math.round(centerZ + radius * Math.sin(angle));
    }

    @Override
    public int getCameraY() {
        return (int) Math.round(getProgress() * (endY - startY) + startY);
    }
}
