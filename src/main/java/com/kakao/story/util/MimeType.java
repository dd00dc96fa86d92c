/*
 * Lists known file types as enum constants, each with a numeric id, a MIME type string and a file
 * extension, and looks them up by any of the three with linear scans over values(). Each lookup
 * returns UNDEFINED when nothing matches, and the first declared constant wins when several share
 * a value. getMimeTypeFromExtension falls back to Android's MimeTypeMap when the table has no
 * entry. getTopLevel sorts a constant into one of the TYPE_ codes by its MIME prefix.
 */
package com.kakao.story.util;

import android.webkit.MimeTypeMap;

public enum MimeType {

    UNDEFINED   ( -1, "none", "none" ),
    PCX         ( 3, "image/pcx", "pcx" ),
    WBMP        ( 29, "image/vnd.wap.wbmp", "wbmp" ),
    OGG         ( 33, "application/ogg", "ogg" ),
    HWP         ( 58, "application/x-hwp", "hwp" ),
    GIF         ( 84, "image/gif", "gif" ),
    JPEG        ( 98, "image/jpeg", "jpeg" ),
    /**
     * JPEG and JPG share image/jpeg, MPEG and MPG share video/mpeg, and _3GPP and _3GA share
     * audio/3gpp. A MIME lookup returns the earlier-declared constant of each pair, such as JPEG
     * for image/jpeg.
     */
    JPG         ( 122, "image/jpeg", "jpg" ),
    MPEG        ( 130, "video/mpeg", "mpeg" ),
    PSD         ( 139, "image/x-photoshop", "psd" ),
    ZIP         ( 142, "application/zip", "zip" ),
    MP4         ( 157, "video/mp4", "mp4" ),
    PNM         ( 159, "image/x-portable-anymap", "pnm" ),
    MOV         ( 174, "video/quicktime", "mov" ),
    BMP         ( 198, "image/x-ms-bmp", "bmp" ),
    WMV         ( 201, "video/x-ms-wmv", "wmv" ),
    MP3         ( 208, "audio/mpeg", "mp3" ),
    PNG         ( 211, "image/png", "png" ),
    ICO         ( 212, "image/x-icon", "ico" ),
    AAC         ( 222, "audio/aac", "aac" ),
    WAV         ( 225, "audio/x-wav", "wav" ),
    MPG         ( 227, "video/mpeg", "mpg" ),
    SWF         ( 229, "application/x-shockwave-flash", "swf" ),
    _3GP        ( 238, "video/3gpp", "3gp" ),
    TXT         ( 239, "text/plain", "txt" ),
    _3GPP       ( 271, "audio/3gpp", "3gpp" ),
    WEBP        ( 274, "image/webp", "webp" ),
    PDF         ( 288, "application/pdf", "pdf" ),
    LHS         ( 289, "text/x-literate-haskell", "lhs" ),
    RAS         ( 294, "image/x-cmu-raster", "ras" ),
    _3GA        ( 400, "audio/3gpp", "3ga" );

    private final int id;
    private final String mimeType;
    private final String extension;

    MimeType ( int id, String mimeType, String extension ) {
        this.id = id;
        this.mimeType = mimeType;
        this.extension = extension;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * Checks prefixes in order and case-sensitively. There is no audio branch, so MP3 (audio/mpeg)
     * falls through to TYPE_UNKNOWN, as does UNDEFINED (none).
     */
    public int getTopLevel() {
        if (StringUtils.startsWith(this.getMimeType(), "image/")) {
            return TYPE_IMAGE;
        } else if (StringUtils.startsWith(this.getMimeType(), "video/")) {
            return TYPE_VIDEO;
        } else if (StringUtils.startsWith(this.getMimeType(), "application/")) {
            return TYPE_APPLICATION;
        } else if (StringUtils.startsWith(this.getMimeType(), "text/")) {
            return TYPE_TEXT;
        }

        return TYPE_UNKNOWN;
    }

    public int getId() {
        return id;
    }

    /**
     * No two constants share an id, so at most one matches. -1 returns UNDEFINED through its own
     * id; other unknown ids reach it through the fallback.
     */
    public static MimeType convert ( int id ) {
        for ( MimeType item : values() ) {
            if ( item.getId() == id ) {
                return item;
            }
        }

        return MimeType.UNDEFINED;
    }

    public static MimeType getKMimeTypeFromExtension ( String extension ) {
        for ( MimeType item : values() ) {
            // Case-insensitive. A null argument matches nothing, because every constant has a
            // non-null extension, so the result is UNDEFINED.
            boolean isEqual = item.getExtension() == null ? extension == null : item.getExtension().equalsIgnoreCase( extension );
            if ( isEqual ) {
                return item;
            }
        }

        return MimeType.UNDEFINED;
    }

    public static MimeType getKMimeTypeFromMimeType ( String mimeType ) {
        for ( MimeType item : values() ) {
            boolean isEqual = item.getMimeType() == null ? mimeType == null : item.getMimeType().equalsIgnoreCase( mimeType );
            if ( isEqual ) {
                return item;
            }
        }

        return MimeType.UNDEFINED;
    }

    /**
     * Despite the parameter name, the whole lowercased string must equal an extension; for
     * example, PNG gives image/png. A string with a name before a dot matches no entry and goes to
     * MimeTypeMap, whose result may be null. A null argument throws at toLowerCase.
     */
    public static String getMimeTypeFromExtension(String fileName) {
        String extension = fileName.toLowerCase();
        MimeType item = getKMimeTypeFromExtension(extension);
        String mimeType = item.getMimeType();

        // UNDEFINED is recognised by its MIME string none, so the input none also takes the
        // MimeTypeMap path.
        boolean isEqual = UNDEFINED.getMimeType() == null ? mimeType == null : UNDEFINED.getMimeType().equalsIgnoreCase(mimeType);
        if (isEqual) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }

        return mimeType;
    }

    @Override
    public String toString() {
        return "KMimeType{" +
                "id=" + id +
                ", mimeType='" + mimeType + '\'' +
                ", extension='" + extension + '\'' +
                '}';
    }

    /**
     * Returned by getTopLevel when no prefix matches; getTopLevel never returns TYPE_AUDIO.
     */
    public static final int TYPE_UNKNOWN        = 999;

    /* Top-Level Types */
    public static final int TYPE_APPLICATION    = 1000;
    public static final int TYPE_IMAGE          = 1001;
    public static final int TYPE_AUDIO          = 1002;
    public static final int TYPE_VIDEO          = 1003;
    public static final int TYPE_TEXT           = 1004;
}
