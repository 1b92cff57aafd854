package app.strings;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) with Base64 text, for what the SDK and its service exchange or store:
 * the token and the saved uid.
 */
public final class AesCrypto {
    // The SDK and its service share this key and IV.
    private static final byte[] KEY = "5f1c0e7a92b4d836".getBytes(StandardCharsets.UTF_8);
    /**
     * Both are 16 bytes, which gives AES-128, and CBC needs an IV of exactly 16 bytes.
     */
    private static final byte[] IV = "a3e9c1f7052b6d84".getBytes(StandardCharsets.UTF_8);

    private AesCrypto() {
    }

    public static String encrypt(String plain) {
        // NO_WRAP keeps the Base64 on one line so it can sit in prefs or JSON. decrypt expects the
        // same form.
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String cipherText) {
        return new String(run(Cipher.DECRYPT_MODE, Base64.decode(cipherText, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            // A wrong key, bad padding or text not made by encrypt ends up here as an unchecked
            // IllegalArgumentException, so callers need not declare it.
            throw new IllegalArgumentException(e);
        }
    }
}
