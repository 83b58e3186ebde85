package widget.wheel;

/**
 * Adapter interface for {@link WheelView}
 */
public interface WheelAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     * @param index the item index
     * @return the wheel item text or null
     */
    String getItem(int index);

    /**
     * Gets the max length of the item with maximum string param
     * @return the item maximum length
     */
    int getMaximumLength();
}
