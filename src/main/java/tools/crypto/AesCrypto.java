package tools.crypto;

/**
 * Decodes the replies that VolleyAction and VolleyNAction receive, with the protocol's codec
 * (EncryptUtils).
 */
public class AesCrypto {

    /**
     * The reply text decoded, or null when it is not in the codec's scheme.
     */
    public static String decrypt(String text) {
        return EncryptUtils.decrypt(text);
    }
}
