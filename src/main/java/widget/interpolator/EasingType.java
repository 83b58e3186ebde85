package widget.interpolator;
public class EasingType {
}
