package widget.scrollableLayout;
public class ScrollableLayout extends android.widget.LinearLayout {
public ScrollableLayout(android.content.Context c){super(c);}
 public interface ScrollListener{}
}
