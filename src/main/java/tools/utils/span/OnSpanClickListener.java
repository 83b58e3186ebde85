package tools.utils.span;

/**
 * Told which piece of a text built by {@link SpanTextUtils} was tapped, by its index in the list.
 */
public interface OnSpanClickListener {

    void onSpanClick(int index);
}
