package widget.ViewPagerIndicator;
public class TabPageIndicator extends android.widget.HorizontalScrollView {
public TabPageIndicator(android.content.Context c){super(c);}
 public class TabButton extends android.widget.TextView { public TabButton(android.content.Context c){super(c);} }
}
