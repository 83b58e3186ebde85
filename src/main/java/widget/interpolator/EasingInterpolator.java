package widget.interpolator;
public class EasingInterpolator {
}
