package widget.interpolator;

import android.view.animation.Interpolator;

/**
 * Elastic easing: the motion overshoots and swings back like a spring, with the given amplitude
 * and period (as a fraction of the whole motion), at its start (IN), its end (OUT) or both.
 */
public class EasingInterpolator implements Interpolator {

	private final EasingType.WheelType type;

	private final float amplitude;

	private final float period;

	public EasingInterpolator(EasingType.WheelType type, float amplitude, float period) {
		this.type = type;
		this.amplitude = amplitude;
		this.period = period;
	}

	@Override
	public float getInterpolation(float t) {
		if (t <= 0) {
			return 0;
		}
		if (t >= 1) {
			return 1;
		}
		switch (type) {
			case IN:
				return elasticIn(t, period);
			case INOUT:
				return t < 0.5f ? elasticIn(t * 2, period * 1.5f) / 2 : 0.5f + elasticOut(t * 2 - 1, period * 1.5f) / 2;
			default:
				return elasticOut(t, period);
		}
	}

	private float phase(float p) {
		float a = amplitude;
		if (a < 1) {
			return p / 4;
		}
		return (float) (p / (2 * Math.PI) * Math.asin(1 / a));
	}

	private float elasticIn(float t, float p) {
		float a = Math.max(amplitude, 1);
		float s = phase(p);
		t -= 1;
		return (float) (-(a * Math.pow(2, 10 * t) * Math.sin((t - s) * (2 * Math.PI) / p)));
	}

	private float elasticOut(float t, float p) {
		float a = Math.max(amplitude, 1);
		float s = phase(p);
		return (float) (a * Math.pow(2, -10 * t) * Math.sin((t - s) * (2 * Math.PI) / p) + 1);
	}
}
