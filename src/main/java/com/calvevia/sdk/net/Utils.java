package com.calvevia.sdk.net;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    /**
     * Appends the MD5 of the sorted param string as "sign"; the server sorts what it gets and
     * checks it.
     */
    public static String sign(String sortString) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sortString.getBytes(StandardCharsets.UTF_8));
            return sortString + "&sign=" + String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
