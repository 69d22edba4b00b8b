/*
 * Counts steps from 0 up to steps and passes each step through Easing.ease to produce the progress
 * that subclasses read; advance stops once it reaches steps.
 */
package unnamed;

public abstract class EasedProgress {
    private int steps;
    private int step = 0;
    private double progress = 0;
    private int easing;

    protected EasedProgress(int steps, int easing) {
        this.steps = steps;
        this.easing = clampEasing(easing);
        // Progress is computed for step 0 here, so getProgress is already valid before the first
        // advance.
        progress = Easing.ease(step, this.steps, this.easing);
    }

    public void advance() {
        if (step < steps) {
            step++;
            progress = Easing.ease(step, steps, easing);
        }
    }

    protected double getProgress() {
        return progress;
    }

    // Unknown easing types fall back to 0
    private int clampEasing(int easing) {
        // For example, 28 or -1 become 0.
        return (easing >= 0 && easing <= 27) ? easing : 0;
    }
}
