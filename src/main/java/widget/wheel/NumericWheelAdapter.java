/*
 * Serves the consecutive integers minValue through maxValue as wheel items, either as plain
 * decimal text or through a String.format pattern.
 */
package widget.wheel;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter implements WheelAdapter {

    private int minValue;
    private int maxValue;
    private String format;


    public NumericWheelAdapter() {
        this(0, 9);
    }


    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }


    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public String getItem(int index) {
        // Index 0 maps to minValue and indexes outside the range give null; with 1..31, index 4
        // gives "5".
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive, so 0..59 gives 60 items.
        return maxValue - minValue + 1;
    }

    @Override
    public int getMaximumLength() {
        // Widest value's digit count, plus one for a minus sign when negatives occur: -12..5 gives
        // 2 + 1 = 3.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int length = Integer.toString(max).length();
        if (minValue < 0) {
            length++;
        }
        return length;
    }
}
