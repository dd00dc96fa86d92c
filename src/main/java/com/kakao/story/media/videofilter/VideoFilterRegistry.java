/*
 * Process-wide singleton that maps image filter ids to a numeric video filter id, a display alias
 * and a thumbnail drawable. The constructor fills the table once, and every static lookup
 * lowercases its argument, so ids match in any case. getOriginalId works in the other direction,
 * from a video filter id string back to a table key.
 */
package com.kakao.story.media.videofilter;

import com.kakao.story.R;
import com.kakao.story.util.StringUtils;

import java.util.Hashtable;

public enum VideoFilterRegistry {
    INSTANCE; //This is singleton...

    /**
     * Per-filter record. This constructor always sets isNew to false.
     */
    public final class VideoFilterInfo {
        public final int     videoFilterId;
        public final String  alias;
        public final int     thumbResId;
        public final boolean isNew;

        public VideoFilterInfo(int id, String alias, int thumb) {
            this.videoFilterId = id;
            this.alias = alias;
            this.thumbResId = thumb;
            this.isNew = false;
        }
    }

    private Hashtable<String, VideoFilterInfo>
            infos =
            new Hashtable<String, VideoFilterInfo>(); //filterId is always lower case string in this hashtable

    /**
     * Adding a filter means adding one put here. For an id not listed, the table returns null and
     * the getters below then throw NullPointerException.
     */
    private VideoFilterRegistry() {
        infos.put("ORIGINAL".toLowerCase(),
                new VideoFilterInfo(0, "Original", R.drawable.thumb_original));
        infos.put("SO11".toLowerCase(),
                new VideoFilterInfo(100, "D'light", R.drawable.thumb_so11));
        infos.put("CL06".toLowerCase(),
                new VideoFilterInfo(200, "May", R.drawable.thumb_cl06));
        infos.put("CL02".toLowerCase(),
                new VideoFilterInfo(300, "Snow", R.drawable.thumb_cl02));
        infos.put("CL03".toLowerCase(),
                new VideoFilterInfo(400, "Lucy", R.drawable.thumb_cl03));
        infos.put("RE01".toLowerCase(),
                new VideoFilterInfo(500, "Forest", R.drawable.thumb_re01));
        infos.put("RE04".toLowerCase(),
                new VideoFilterInfo(600, "Maple", R.drawable.thumb_re04));
        infos.put("CL09".toLowerCase(),
                new VideoFilterInfo(700, "Tintin", R.drawable.thumb_cl09));
        infos.put("SO02".toLowerCase(),
                new VideoFilterInfo(900, "Genie", R.drawable.thumb_so02));
        infos.put("AQ03".toLowerCase(),
                new VideoFilterInfo(1200, "Blanc", R.drawable.thumb_aq03));
        infos.put("RE02".toLowerCase(),
                new VideoFilterInfo(1400, "Raspberry", R.drawable.thumb_re02));
        infos.put("CL04".toLowerCase(),
                new VideoFilterInfo(1900, "Curiosity", R.drawable.thumb_cl04));
        infos.put("CL01".toLowerCase(),
                new VideoFilterInfo(2200, "Clair", R.drawable.thumb_cl01));
        infos.put("BW02".toLowerCase(),
                new VideoFilterInfo(2300, "Cine", R.drawable.thumb_bw02));
        infos.put("AQ07".toLowerCase(),
                new VideoFilterInfo(2400, "Sunny", R.drawable.thumb_aq07));
        infos.put("PO01".toLowerCase(),
                new VideoFilterInfo(2500, "Pastel", R.drawable.thumb_po01));
        infos.put("AQ01".toLowerCase(),
                new VideoFilterInfo(2600, "Cozy", R.drawable.thumb_aq01));
        infos.put("V06".toLowerCase(),
                new VideoFilterInfo(2700, "Memory", R.drawable.thumb_v06));
    }

    /**
     * A null or empty id gives "", and so does a listed filter with an empty alias. An unlisted id
     * throws NullPointerException when alias is read.
     */
    public static String getAlias(String filterId) {
        if (StringUtils.isEmpty(filterId))
            return "";

        String alias = INSTANCE.infos.get(filterId.toLowerCase()).alias;

        if (StringUtils.isEmpty(alias))
            return "";

        return alias;
    }

    /**
     * Linear scan that compares each entry's decimal video id with videoId; for example, "200"
     * returns "cl06". The key comes back lowercased, and no match or a null videoId gives "".
     */
    public static String getOriginalId(String videoId) {
        for (String key : INSTANCE.infos.keySet()) {
            int videoFilterId = INSTANCE.infos.get(key).videoFilterId;
            if (String.valueOf(videoFilterId).equalsIgnoreCase(videoId)) {
                return key;
            }
        }
        return "";
    }

    /**
     * Throws NullPointerException for a null or unlisted id. Filter's field initializer calls this
     * with its default id.
     */
    public static int getThumbResId(String filterId) {
        return INSTANCE.infos.get(filterId.toLowerCase()).thumbResId;
    }

    public static int getVideoFilterId(String filterId) {
        return INSTANCE.infos.get(filterId.toLowerCase()).videoFilterId;
    }

    /**
     * Every listed entry reports false, because VideoFilterInfo fixes isNew when it is built.
     */
    public static boolean isNew(String filterId) {
        return INSTANCE.infos.get(filterId.toLowerCase()).isNew;
    }
}
