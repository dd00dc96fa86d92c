package filters;

import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.media.filter.Filter;
import com.kakao.story.media.videofilter.VideoFilterRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The image editor's filter strip: one Filter per id of the filter table (VideoFilterRegistry), in
 * the order the filter order setting saved ("image_filter_order_list", filter ids), then the ids it
 * lacks in the table's order; without a saved order, the table's order, starting with the original.
 * Each is at full intensity with its thumbnail.
 */
public final class FilterPresets {
    private static final String[] IMAGE_FILTER_IDS = {
            "original", "so11", "cl06", "cl02", "cl03", "re01", "re04", "cl09", "so02", "aq03", "re02",
            "cl04", "cl01", "bw02", "aq07", "po01", "aq01", "v06"
    };

    public static final ArrayList<Filter> imageFilters = build();

    private FilterPresets() {
    }

    private static ArrayList<Filter> build() {
        ArrayList<Filter> filters = new ArrayList<>(IMAGE_FILTER_IDS.length);
        ArrayList<String> ids = new ArrayList<>();
        List<String> saved = UserSettingPreference.getInstance().getList("image_filter_order_list", String.class);
        if (saved != null) {
            for (String id : saved) {
                if (Arrays.asList(IMAGE_FILTER_IDS).contains(id) && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        for (String id : IMAGE_FILTER_IDS) {
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        for (String id : ids) {
            Filter filter = new Filter();
            filter.filterId = id;
            filter.thumbResId = VideoFilterRegistry.getThumbResId(id);
            net.daum.mf.imagefilter.loader.MTFilter loaded = ad.util.AdTimeUtilsKt.findFilter(id);
            filter.extra = loaded != null ? loaded.alias : null; // the tile's name
            filters.add(filter);
        }
        return filters;
    }
}
