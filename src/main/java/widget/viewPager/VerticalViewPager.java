package widget.viewPager;
public class VerticalViewPager extends android.view.ViewGroup {
public VerticalViewPager(android.content.Context c){super(c);}
protected void onLayout(boolean a,int b,int c,int d,int e){}
 static class ItemInfo{}
 public static class SavedState{}
}
