/*
 * Opens the map page for a location tag chosen from the detail screen. A Daum map id opens the
 * Daum mobile detail page in StoryBrowserActivity, with a cookie extra. A Google map id opens the
 * tag's external link through UrlUtils when the link is non-empty. A null tag, or an id of neither
 * kind, does nothing.
 */
package app.locationtag.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.ui.browser.StoryBrowserActivity;
import com.kakao.story.ui.taghome.TagHomeActivity;
import com.kakao.story.ui.taghome.location.LocationDetailHomeActivity;
import com.kakao.story.util.StringUtils;
import com.kakao.story.util.UrlUtils;

public final class LocationTagSelectListener implements TagHomeActivity.Callback {
    public final LocationDetailHomeActivity activity;

    public LocationTagSelectListener(LocationDetailHomeActivity locationDetailHomeActivity) {
        this.activity = locationDetailHomeActivity;
    }

    @Override
    public final void onResult(Object obj) {
        LocationTagModel locationTagModel = (LocationTagModel) obj;
        if (locationTagModel != null) {
            int i = LocationDetailHomeActivity.NO_FLAG;
            LocationDetailHomeActivity locationDetailHomeActivity = this.activity;
            if (locationTagModel.isDaumMapId()) {
                String locationId = locationTagModel.getLocationId();
                // The "da_" prefix is stripped before the URL is built, so "da_123" gives id 123.
                // A null id gives an empty id, and an id without the prefix is used as is.
                String substring = locationId == null ? "" : locationId.startsWith("da_") ? locationId.substring(3) : locationId;
                Uri parse = Uri.parse("http://m.map.daum.net/actions/detailInfoView?id=".concat(substring));
                Intent intent = new Intent(locationDetailHomeActivity, StoryBrowserActivity.class);
                intent.setData(parse);
                intent.putExtra("PARAM_COOKIES", "mw_fks = 1");
                locationDetailHomeActivity.startActivity(intent);
            } else if (locationTagModel.isGoogleMapId()) {
                String externalLink = locationTagModel.getExternalLink();
                if (!StringUtils.isEmpty(externalLink)) {
                    // Any exception while opening the link is swallowed, leaving the user on this
                    // screen.
                    try {
                        Context navigatorContext = locationDetailHomeActivity.getNavigatorContext();
                        locationDetailHomeActivity.getPageCode();
                        UrlUtils.openUrl(navigatorContext, externalLink);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
