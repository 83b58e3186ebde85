package widget.pullrefresh;
public class PullRefreshLayout extends android.view.ViewGroup {
public PullRefreshLayout(android.content.Context c){super(c);}
protected void onLayout(boolean a,int b,int c,int d,int e){}
 public interface OnRefreshListener{}
}
