package security;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the member messages sent to the server. The key is the 32-character key the request
 * made (the start of a random UUID), so its UTF-8 bytes give AES-256.
 */
public class SecureSession {

    /** The key of the last login, registration or point use; the server keeps the same one. */
    public static String secureKey;

    /**
     * AES-256 in CBC mode with PKCS5 padding. A random 16-byte IV goes before the cipher text,
     * and the two together are returned as Base64 text without line breaks.
     */
    public static String encrypt(String message, String key) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(message.getBytes("UTF-8"));
        byte[] result = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, result, 0, iv.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }
}
