package app.endpoints;

/**
 * Builds the addresses of the app's web pages from a host and a path.
 */
public final class EntryPoints {
    private EntryPoints() {
    }

    /**
     * "https://" + host + "/" + path (system property story.web.base_url in place of "https://" + host + "/");
     * a leading "/" of path is not doubled.
     */
    public static String url(String host, String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return System.getProperty("story.web.base_url", "https://" + host + "/") + p;
    }

    /** After an allocation failed: frees the image memory cache, on the main thread as Glide needs. */
    public static void onOutOfMemory() {
        final android.app.Application app = com.kakao.base.application.BaseGlobalApplication.getInstance();
        if (app == null) {
            return;
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> com.bumptech.glide.Glide.get(app).clearMemory());
    }

    /** Joins the non-empty segments with "/". */
    public static String buildPath(String... segments) {
        StringBuilder sb = new StringBuilder();
        for (String segment : segments) {
            if (segment == null || segment.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(segment);
        }
        return sb.toString();
    }

    /**
     * Walks the children of the element the parser stands on, whose start tag is named name, and
     * hands each event at the children's level to block, start and end tags alike. A child that
     * block does not read is passed over whole. Ends on the element's own end tag.
     */
    public static void forEachChild(org.xmlpull.v1.XmlPullParser parser, String name,
            kotlin.jvm.functions.Function1 block)
            throws java.io.IOException, org.xmlpull.v1.XmlPullParserException {
        parser.require(org.xmlpull.v1.XmlPullParser.START_TAG, null, name);
        int depth = parser.getDepth();
        while (true) {
            int event = parser.next();
            if (event == org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
                return;
            }
            if (event == org.xmlpull.v1.XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return;
            }
            if (parser.getDepth() > depth + 1) {
                continue;
            }
            block.invoke(parser);
        }
    }

    /** True for every event but a start tag: text, comments and end tags carry no child. */
    public static boolean isIgnored(org.xmlpull.v1.XmlPullParser parser) {
        return eventType(parser) != org.xmlpull.v1.XmlPullParser.START_TAG;
    }

    /** True when the parser stands on an end tag. */
    public static boolean isEndOfElement(org.xmlpull.v1.XmlPullParser parser) {
        return eventType(parser) == org.xmlpull.v1.XmlPullParser.END_TAG;
    }

    /** Whether the WebView feature of this name works here (webfeatures.WebFeatureSupport). */
    public static boolean isFeatureSupported(String feature) {
        return webfeatures.WebFeatureSupport.isFeatureSupported(feature);
    }

    private static int eventType(org.xmlpull.v1.XmlPullParser parser) {
        try {
            return parser.getEventType();
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
    }
}
