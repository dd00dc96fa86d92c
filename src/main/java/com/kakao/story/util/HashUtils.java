/*
 * Hashes a string with SHA-256 and returns the digest as lowercase hex.
 */
package com.kakao.story.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class HashUtils {

    public static final int ZERO;

    static {
        ZERO = 0;
        new SecureRandom();
    }

    public static final String sha256Hex(final String convertMe) throws NoSuchAlgorithmException {
        String result;
        // getBytes with no argument uses the platform default charset, so the same text hashed
        // under a different default charset can give a different result.
        byte[] bytes = convertMe.getBytes();
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.reset();
        digest.update(bytes);
        byte[] resultByte = digest.digest();
        if (resultByte == null) {
            result = null;
        } else {
            StringBuffer resultBuffer = new StringBuffer();
            char hex[] = new char[]
                    {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            for (byte b : resultByte) {
                // Masking before the shift keeps negative bytes in 0..15. For example, 0xA3 gives
                // 10 then 3, which is "a3". The 32-byte digest becomes 64 characters.
                resultBuffer.append(hex[(b & 0xf0) >> 4]);
                resultBuffer.append(hex[b & 0x0f]);
            }
            result = resultBuffer.toString();
        }

        return result;
    }

}
