package widget.interpolator;

/**
 * Which end of a motion an easing shapes.
 */
public class EasingType {

	public enum WheelType {
		IN,
		OUT,
		INOUT
	}
}
