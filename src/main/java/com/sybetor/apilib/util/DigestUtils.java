/*
 * Hex-encodes string digests; only SHA-256 is exposed, giving 64 lowercase hex characters for its
 * 32-byte digest.
 */
package com.sybetor.apilib.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    private static String toHex(byte buffer[]) {
        StringBuffer sb = new StringBuffer();
        for (byte aBuffer : buffer) {
            int bt = aBuffer & 0xff;
            // Values below 16 get a leading zero so every byte takes two characters: 0x0a gives
            // 0a.
            if (bt < 16) {
                sb.append(0);
            }
            sb.append(Integer.toHexString(bt));
        }
        return sb.toString();
    }

    private static String digest(String inputText, String algorithm) {
        // getBytes uses the platform default charset.
        byte[] inputData = inputText.getBytes();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(inputData);
            return toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static class Sha256 {
        public static String sha256(String inputText) {
            return digest(inputText, "SHA-256");
        }
    }
}
