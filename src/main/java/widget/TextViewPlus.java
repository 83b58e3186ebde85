/*
 * A TextView that gives each compound drawable a fixed width and height read from XML attributes.
 * readAttributes stores up to eight sizes, then applyDrawableBounds sets each drawable's bounds
 * and re-applies the drawables.
 */
package widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.beltavik.miliaoliao.R;

public class TextViewPlus extends TextView {

    /**
     * -1 means the size was not given; a side keeps its drawable's own bounds unless both its
     * width and height are set.
     */
    private int leftWidth = -1;
    private int leftHeight = -1;
    private int rightWidth = -1;
    private int rightHeight = -1;
    private int topWidth = -1;
    private int topHeight = -1;
    private int bottomWidth = -1;
    private int bottomHeight = -1;
    /**
     * Only stored and returned by setIndex and getIndex, never used for layout.
     */
    private int index;

    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0x00);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }

    public void setIndex(int index){
        this.index = index;
    }

    public int getIndex(){
        return index;
    }

    /**
     * The constructors that take attributes size only the drawables present at inflation; this can
     * be called again for drawables set later.
     */
    public void applyDrawableBounds(){
        Drawable[] drawables = getCompoundDrawables();
        int i = 0;
        for(Drawable drawable : drawables){
            // getCompoundDrawables returns left, top, right and bottom in that order, which is the
            // order setDrawableBounds expects for indexes 0 to 3.
            setDrawableBounds(drawable, i);
            i ++;
        }
        // setCompoundDrawables uses the bounds already set on each drawable, so the sizes from
        // setDrawableBounds take effect.
        this.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus, defStyle, 0);
        if(a != null){
            // getIndexCount counts only attributes actually present, so the loop skips missing
            // ones and their sizes stay -1.
            int indexCount = a.getIndexCount();
            for(int i = 0; i < indexCount; ++i){
                int attr = a.getIndex(i);
                switch (attr){
                    // Case values are positions within the TextViewPlus styleable array, as
                    // returned by getIndex.
                    case 0:
                        leftWidth = a.getDimensionPixelSize(attr, -1);
                        break;
                    case 1:
                        leftHeight = a.getDimensionPixelSize(attr, -1);
                        break;
                    case 2:
                        rightWidth = a.getDimensionPixelSize(attr, -1);
                        break;
                    case 3:
                        rightHeight = a.getDimensionPixelSize(attr, -1);
                        break;
                    case 4:
                        topWidth = a.getDimensionPixelSize(attr, -1);
                        break;
                    case 5:
                        topHeight = a.getDimensionPixelSize(attr, -1);
                        break;
                    case 6:
                        bottomWidth = a.getDimensionPixelSize(attr, -1);
                        break;
                    case 7:
                        bottomHeight = a.getDimensionPixelSize(attr, -1);
                        break;
                    default:
                        break;
                }
            }
            a.recycle();
            applyDrawableBounds();
        }
    }

    private void setDrawableBounds(Drawable drawable, int index){
        if(drawable != null){
            int height = -1;
            int width = -1;
            switch (index){
                case 0:
                    width = leftWidth;
                    height = leftHeight;
                    break;
                case 1:
                    width = topWidth;
                    height = topHeight;
                    break;
                case 2:
                    width = rightWidth;
                    height = rightHeight;
                    break;
                case 3:
                    width = bottomWidth;
                    height = bottomHeight;
                    break;
                default:
                    break;
            }
            // Both sizes must be set; for example, leftWidth 24 and leftHeight 24 give bounds (0,
            // 0, 24, 24), while width alone changes nothing.
            if(height != -1 && width != -1){
                drawable.setBounds(0, 0, width, height);
            }
        }
    }
}
