package widget.citysortlistview;

import com.beltavik.miliaoliao.publicmodule.fileSetting.region.RegionCityData;

import java.util.Comparator;

/**
 * Orders cities by initial letter, cities under # last, and within a letter by spelling.
 */
public class CityComparator implements Comparator<RegionCityData> {

	@Override
	public int compare(RegionCityData lhs, RegionCityData rhs) {
		String a = key(lhs.getInitial());
		String b = key(rhs.getInitial());
		if (!a.equals(b)) {
			if ("#".equals(a)) {
				return 1;
			}
			if ("#".equals(b)) {
				return -1;
			}
			return a.compareTo(b);
		}
		return key(lhs.getSpell()).compareTo(key(rhs.getSpell()));
	}

	private static String key(String s) {
		return s == null ? "#" : s.toUpperCase();
	}
}
