package widget.wheel;

/**
* The simple Array wheel adapter
* @param <T> the element type
*/
public class ArrayWheelAdapter<T> implements WheelAdapter {
    
    // items
    protected T items[];
    // the max length of the widget
    protected int maximumLength;
    
    /**
     * Constructor
     * @param items the items
     * @param maxLength the maximum length
     */
    public ArrayWheelAdapter(T items[], int maxLength) {
        // A maxLength of -1 comes from the single-argument constructor.
        this.items = items;
        this.maximumLength = maxLength;
    }
    
    /**
     * Constructor
     * @param items the items
     */
    public ArrayWheelAdapter(T items[]) {
        // -1 stands for "no maximum given"; StringWheelAdapter computes the real width over this
        // starting value.
        this(items, -1);
    }


    @Override
    public String getItem(int index) {
        // An out-of-range index gives null rather than throwing. A null element inside the array
        // would still fail on toString().
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getMaximumLength() {
        return maximumLength;
    }
}
