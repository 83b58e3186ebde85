/*
 * Orders VerticalViewPager item records by ascending position: compare forwards to compareOffsets,
 * which subtracts the two positions.
 */
package widget.viewPager;

import java.util.Comparator;

final class ItemOffsetComparator implements Comparator<VerticalViewPager.ItemInfo> {
    @Override
    public int compare(VerticalViewPager.ItemInfo lhs, VerticalViewPager.ItemInfo rhs) {
        return compareOffsets(lhs, rhs);
    }

    public int compareOffsets(VerticalViewPager.ItemInfo lhs, VerticalViewPager.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}
