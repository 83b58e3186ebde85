package tools.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

/**
 * String helpers: mainland mobile numbers, characters a text field refuses (emoji and pictographs),
 * null to "" and reading a stream as text.
 */
public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** An 11-digit mainland mobile number: 1, then 3-9, then nine digits. */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /**
     * True when the text holds an emoji or pictograph: a character outside the basic plane, a
     * symbol or dingbat (U+2600-U+27BF), or an emoji variation selector.
     */
    public static boolean hasInvalidChars(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F || c == 0x20E3) {
                return true;
            }
        }
        return false;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** Reads the stream to its end as UTF-8 and closes it. */
    public static String readStream(InputStream in) throws IOException {
        try {
            return new String(FileUtils.readAll(in), "UTF-8");
        } finally {
            in.close();
        }
    }
}
