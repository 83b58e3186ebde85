package tools.codec;

import tools.crypto.EncryptUtils;

/**
 * Decodes a reply read directly by a ResponseListener, with the protocol's codec (EncryptUtils),
 * before it is parsed into a ResultBean.
 */
public class ResponseCodec {

    /**
     * The reply text decoded, or null when it is not in the codec's scheme.
     */
    public static String decode(String text) {
        return EncryptUtils.decrypt(text);
    }
}
