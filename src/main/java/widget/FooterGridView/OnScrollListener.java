package widget.FooterGridView;
public interface OnScrollListener {
}
