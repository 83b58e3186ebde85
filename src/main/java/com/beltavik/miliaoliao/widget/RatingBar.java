/*
 * Row of star views whose backgrounds show a score using full, half and empty drawables read from
 * styled attributes. Stars are built only by setScore, which sets the star count from the score,
 * rebuilds the row and then fills it. Until then the row is empty, so the fill in init touches
 * nothing. Each star gets a RatingClickListener holding this bar and the star's index.
 */
package com.beltavik.miliaoliao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

import java.util.ArrayList;
import java.util.List;

public class RatingBar extends LinearLayout {

    private Context context;
    boolean canChange = true;
    private Drawable fullDrawable, emptyDrawable, halfDrawable;
    private int starWidth, starHeight, starMargin;
    RatingListener callback;
    private List<View> starViews;
    private int starCount;
    private boolean rightToLeft;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setCallBack(RatingListener callback) {
        this.callback = callback;
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        setOrientation(HORIZONTAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Reads by raw index into the R.styleable.RatingBar array, so each index must match that
        // array's order.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        if (arr != null) {
            fullDrawable = arr.getDrawable(0);
            emptyDrawable = arr.getDrawable(1);
            halfDrawable = arr.getDrawable(2);
            starMargin = (int) arr.getDimension(5, 0);
            starWidth = (int) arr.getDimension(8, 0);
            starHeight = (int) arr.getDimension(7, 0);
            rightToLeft = arr.getBoolean(3, false);
            starCount = arr.getInt(6, 0);
            canChange = arr.getBoolean(4, true);
            arr.recycle();
        }
        starViews = new ArrayList<>();
        if (rightToLeft)
            fillStars(starViews.size() - 1);
        else
            fillStars(0);
    }

    private void rebuildStars() {
        if (starViews != null)
            starViews.clear();
        removeAllViews();
        for (int i = 0; i < starCount; i++) {
            // A zero height falls back to the width, giving square stars.
            if (starHeight == 0) {
                starHeight = starWidth;
            }
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(starWidth, starHeight);
            TextView starView = new TextView(context);
            // Only the gaps between stars get starMargin; the first star sits flush left.
            if (i == 0) {
                lparams.setMargins(0, 0, 0, 0);
            } else {
                lparams.setMargins(starMargin, 0, 0, 0);
            }
            starView.setLayoutParams(lparams);
            starView.setOnClickListener(new RatingClickListener(this, i));
            addView(starView);
            starViews.add(starView);
        }
    }

    /**
     * Stars 0 through index get the full drawable and the rest get the empty one; an index of -1
     * empties every star.
     */
    final void fillStars(int index) {
        if (starViews != null) {
            for (int i = 0; i < starViews.size(); i++) {
                if (i <= index) {
                    if (starViews.get(i) != null)
                        starViews.get(i).setBackground(fullDrawable);
                } else {
                    if (starViews.get(i) != null)
                        starViews.get(i).setBackground(emptyDrawable);
                }
            }
        }
    }

    private void showScore(int score, boolean showHalfScore) {
        fillStars(score);
        // score is the index of the last full star; the half drawable goes on the next star only
        // if that star exists.
        if ((showHalfScore) && (starViews.size() - 1 > score))
            starViews.get(score + 1).setBackground(halfDrawable);
    }

    /**
     * The number of stars equals the integer part of score, plus one half star when score has a
     * fractional part. For example, 3.0 builds 3 full stars and 3.5 builds 3 full stars and a half.
     */
    public void setScore(double score) {
        // intValue truncates toward zero. For example, 0.5 gives temp 0, one star is built, and
        // showScore(-1, true) empties it and then sets it to half.
        int temp = new Double(score).intValue();
        setChoiceNume(score - temp > 0 ? temp + 1 : temp);
        showScore(temp - 1, score - temp > 0);
    }

    /**
     * Rebuilding discards the old star views, so any fill has to follow this call.
     */
    private void setChoiceNume(int num) {
        this.starCount = num;
        rebuildStars();
    }

    public void setCanChange(boolean isCanChange) {
        this.canChange = isCanChange;
    }

    public interface RatingListener {
        void onRatingChanged(int i);
    }
}
