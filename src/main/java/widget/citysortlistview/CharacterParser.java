package widget.citysortlistview;

import java.io.UnsupportedEncodingException;

/**
 * Turns Chinese text into the initials of its pinyin, so "北京" reads "BJ" and a city can be
 * searched by its initials. It finds each character's initial from the character's place in the
 * GB2312 table (first-level characters are ordered by pinyin); other characters stay as they are.
 */
public class CharacterParser {

	/** GB2312 codes (section * 100 + position) where each initial's characters begin. */
	private static final int[] BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
			3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};

	private static final char[] INITIALS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n',
			'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

	private static CharacterParser instance;

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	private CharacterParser() {
	}

	public String toPinyin(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			out.append(c < 0x80 ? c : initial(c));
		}
		return out.toString();
	}

	private static char initial(char c) {
		byte[] bytes;
		try {
			bytes = String.valueOf(c).getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			return c;
		}
		if (bytes.length != 2) {
			return c;
		}
		int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
		for (int i = 0; i < INITIALS.length; i++) {
			if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
				return INITIALS[i];
			}
		}
		return c;
	}
}
