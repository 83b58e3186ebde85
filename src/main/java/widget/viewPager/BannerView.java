package widget.viewPager;
public class BannerView extends android.widget.FrameLayout {
public BannerView(android.content.Context c){super(c);}
 public interface BannerPageListener{}
}
