/*
 * Checks whether the app is signed with the expected certificate. The first signer's bytes are
 * hashed with SHA-1 into colon-separated hex, and that text is uppercased and hashed again with
 * SHA-256. The lowercase result is then compared with each KnownSignature fingerprint.
 */
package com.kakao.story.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SignatureUtils {
    /**
     * Output is lowercase, two digits per byte, joined by ':', e.g. bytes 0x0A and 0xFF give
     * "0a:ff"; a missing algorithm is rethrown unchecked.
     */
    public static String sha1Hex(final byte[] data) {
        MessageDigest digestSHA1;
        try {
            digestSHA1 = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {
            throw SignatureUtils.<RuntimeException>sneakyThrow(e);
        }
        digestSHA1.update(data);

        byte[] digest = digestSHA1.digest();

        String hex = "";
        for (int i = 0; i < digest.length; i++) {
            if (i != 0) {
                hex = hex + ":";
            }
            String byteHex = Integer.toHexString(0xFF & digest[i]);
            // toHexString drops leading zeros, so single-digit bytes get a '0' pad.
            if (byteHex.length() == 1) {
                hex = hex + "0";
            }
            hex = hex + byteHex;
        }
        return hex;
    }

    /**
     * Throws any Throwable without declaring it: T is inferred as RuntimeException at the call
     * site, so the checked exception passes the compiler.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Returns lowercase hex without separators, or null if SHA-256 is unavailable; the string's
     * bytes come from the platform default charset.
     */
    public static String sha256Hex(final String data) {
        String secureHex = null;
        try {
            MessageDigest digestSHA = MessageDigest.getInstance("SHA-256");
            digestSHA.update(data.getBytes());
            byte[] digestData = digestSHA.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digestData.length; i++) {
                // Adding 0x100 forces three hex digits and substring(1) keeps the last two, e.g.
                // 0x0A → "10a" → "0a".
                String shaHex = Integer.toString((digestData[i] & 0xff) + 0x100, 16).substring(1);
                hexString.append(shaHex);
            }
            secureHex = hexString.toString();
        } catch(NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return secureHex;
    }

    public static final boolean isValidSignature(Context context) {
        KnownSignature currentSignature;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature signature = packageInfo.signatures[0];
            currentSignature = KnownSignature.Unknown;
            byte[] bytes = signature.toByteArray();
            String hashSha1 = sha1Hex(bytes).toUpperCase();
            String hashSha2 = sha256Hex(hashSha1).toLowerCase();
            KnownSignature[] values = KnownSignature.values();
            for (KnownSignature signatureEnum : values) {
                String fingerprint = signatureEnum.fingerprint;
                // Unknown's text is not hex, so only a real fingerprint such as Release's can
                // match, and Unknown stays the no-match marker.
                if (fingerprint.toLowerCase().equals(hashSha2)) {
                    currentSignature = signatureEnum;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        if (currentSignature != KnownSignature.Unknown) {
            return true;
        } else {
            return false;
        }
    }

    public enum KnownSignature {
        Release("75D77F660BC14D2E67DD662197AD6867455336ECA20CF1E19654565034257B44"),
        Unknown("There is no such a certificate");

        private final String fingerprint;

        KnownSignature(String fingerprint) {
            this.fingerprint = fingerprint;
        }
    }
}
