/*
 * setSpanText appends each piece to one builder and marks its range with a size span and a
 * PieceSpan. It then hands the text to the TextView with LinkMovementMethod, which routes taps to
 * each PieceSpan's onClick.
 */
package tools.utils.span;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Builds a text from pieces, each with its own colour and size (sp), and makes every piece
 * tappable: a tap tells the listener the piece's index. The lists are parallel.
 */
public class SpanTextUtils {

    public static void setSpanText(Context context, TextView textView, List<String> texts, List<Integer> colors,
                                   List<Float> sizes, final OnSpanClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < texts.size(); i++) {
            String text = texts.get(i) == null ? "" : texts.get(i);
            // Lengths read around the append bound each piece's spans to its own characters:
            // pieces "ab" and "cde" get [0,2) and [2,5).
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            // Converts sp to pixels with the display's scaled density, because AbsoluteSizeSpan's
            // int constructor takes pixels: 14 sp at scale 2.0 gives 28.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizes.get(i),
                    context.getResources().getDisplayMetrics());
            builder.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // colors and sizes are indexed by i, so each needs at least as many entries as texts.
            builder.setSpan(new PieceSpan(i, colors.get(i), listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a tapped piece from being tinted.
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /** One piece: drawn in its colour without underline; a tap reports its index. */
    private static class PieceSpan extends ClickableSpan {
        private final int index;
        private final int color;
        private final OnSpanClickListener listener;

        PieceSpan(int index, int color, OnSpanClickListener listener) {
            this.index = index;
            this.color = color;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onSpanClick(index);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces the default link colour and underline with the piece's own colour.
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }
}
