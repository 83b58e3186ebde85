package tools.crypto;

/**
 * Encodes the upload parameters and header and decodes the upload reply (MultiFileUploader,
 * UploadCallback), with the protocol's codec (EncryptUtils).
 */
public class CryptoUtils {

    public static String encrypt(String text) {
        return EncryptUtils.encrypt(text);
    }

    /**
     * Null when the text is not in the codec's scheme.
     */
    public static String decrypt(String text) {
        return EncryptUtils.decrypt(text);
    }
}
