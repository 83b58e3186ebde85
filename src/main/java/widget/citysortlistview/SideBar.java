package widget.citysortlistview;
public class SideBar extends android.view.View {
public SideBar(android.content.Context c){super(c);}
 public interface OnTouchingLetterChangedListener{}
}
