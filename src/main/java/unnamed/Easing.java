package unnamed;

/**
 * Easing curves for EasedProgress. ease(step, steps, type) maps t = step / steps to a progress that
 * is 0 at step 0 and 1 at the last step (with no steps, the end at once).
 * <ul>
 * <li>0: linear</li>
 * <li>1-27: nine families, three types each: in (1, 4, ...), out (2, 5, ...) and in-out (3, 6, ...).
 * The in curves in order: sine 1 - cos(t * pi / 2), quad t^2, cubic t^3, quart t^4, quint t^5,
 * expo 2^(10t - 10) (0 at t 0), circ 1 - sqrt(1 - t^2), back t^2 * (2.70158t - 1.70158) (dips 10%
 * below 0 before rising) and bounce (in mirrored from four falling parabolas).</li>
 * </ul>
 * Out is the in curve mirrored, 1 - in(1 - t); in-out runs in over the first half and out over the
 * second, so it passes 0.5 at t 0.5.
 */
public final class Easing {
	private static final double BACK = 1.70158;

	private Easing() {
	}

	public static double ease(int step, int steps, int type) {
		double t = steps <= 0 ? 1.0 : (double)step / steps;
		if (type <= 0) {
			return t;
		}

		int family = (type - 1) / 3;
		switch ((type - 1) % 3) {
			case 0:
				return easeIn(family, t);
			case 1:
				return 1.0 - easeIn(family, 1.0 - t);
			default:
				return t < 0.5 ? easeIn(family, 2.0 * t) / 2.0 : 1.0 - easeIn(family, 2.0 - 2.0 * t) / 2.0;
		}
	}

	private static double easeIn(int family, double t) {
		switch (family) {
			case 0:
				return 1.0 - Math.cos(t * Math.PI / 2.0);
			case 1:
			case 2:
			case 3:
			case 4:
				return Math.pow(t, family + 1);
			case 5:
				return t <= 0.0 ? 0.0 : Math.pow(2.0, 10.0 * t - 10.0);
			case 6:
				return 1.0 - Math.sqrt(1.0 - t * t);
			case 7:
				return t * t * ((BACK + 1.0) * t - BACK);
			default:
				return 1.0 - bounceOut(1.0 - t);
		}
	}

	/**
	 * Four falling parabolas, each bounce lower, reaching 1 at t = 1.
	 */
	private static double bounceOut(double t) {
		double k = 7.5625;
		if (t < 1.0 / 2.75) {
			return k * t * t;
		} else if (t < 2.0 / 2.75) {
			t -= 1.5 / 2.75;
			return k * t * t + 0.75;
		} else if (t < 2.5 / 2.75) {
			t -= 2.25 / 2.75;
			return k * t * t + 0.9375;
		} else {
			t -= 2.625 / 2.75;
			return k * t * t + 0.984375;
		}
	}
}
