package widget.scrollableLayout;
public class ScrollableHelper {
 public interface ScrollableContainer{}
}
