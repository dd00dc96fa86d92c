/*
 * Wraps a list of location tag models as a ContentList; it starts empty, and callers may replace
 * it.
 */
package app.locationsearch;

import com.kakao.story.data.model.LocationTagModel;

import app.widget.adapter.ContentList;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class LocationTagHolder implements ContentList {
    @NotNull
    public List<? extends LocationTagModel> locationTags = new ArrayList<>();
}
