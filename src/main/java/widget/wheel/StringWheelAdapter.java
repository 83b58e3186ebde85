/*
 * Array adapter for strings whose maximum length is the longest item's character count, found by
 * scanning all items on each call.
 */
package widget.wheel;

public class StringWheelAdapter extends ArrayWheelAdapter<String> {

    public StringWheelAdapter(String[] strings) {
        super(strings);
    }

    @Override
    public int getMaximumLength() {
        for (String item : items) {
            int length = item.length();
            // The running maximum is kept in the field, so a later call starts from the earlier
            // result.
            if (length > maximumLength) {
                maximumLength = length;
            }
        }
        return maximumLength;
    }
}
