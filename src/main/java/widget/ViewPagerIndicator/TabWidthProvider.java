/*
 * Lets a caller supply a width for each tab by its index.
 */
package widget.ViewPagerIndicator;

public interface TabWidthProvider {
  public int getTabWidth(int tabIndex);
}
