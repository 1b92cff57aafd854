// Stand-in for the payment plug-in host's helper: resource lookup by name in the host's package,
// and encryption of the keyboards' PIN blocks. The real plug-in encrypts with its bank's public
// key; this one uses an RSA key pair made once per process (raw RSA, so a block encrypts the same
// way each time, and a message longer than the key fails).
package com.brinetec.android.plugin;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.Base64;

import javax.crypto.Cipher;

public final class PluginHelper {

    private static PublicKey key;

    private PluginHelper() {
    }

    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The Base64 cipher of {@code plain}, or "" when it cannot be encrypted. */
    public static synchronized String encrypt(Context context, String plain) {
        try {
            if (key == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                key = generator.generateKeyPair().getPublic();
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }
}
