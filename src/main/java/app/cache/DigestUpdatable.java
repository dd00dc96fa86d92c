package app.cache;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Capable of updating a messageDigest.
 *
 */
public interface DigestUpdatable {
    /**
     * Update a messageDigest with bytes.
     */
    void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
