/*
 * Touch listener on the map card's WebView that reports its tag to the adapter's clickListener
 * when the finger lifts (ACTION_UP). Since it returns true for every event, the WebView gets no
 * touches of its own, so the map cannot be dragged or zoomed by hand.
 */
package app.locationtag.ui;

import android.view.MotionEvent;
import android.view.View;

import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.ui.taghome.TagHomeActivity;

public final class LocationTagTouchListener implements View.OnTouchListener {
    public final LocationMapAdapter adapter;
    public final LocationTagModel model;

    public LocationTagTouchListener(LocationMapAdapter adapter, LocationTagModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            TagHomeActivity.Callback callback = adapter.clickListener;
            if (callback != null) {
                callback.onResult(model);
            }
        }
        // Every touch event is consumed
        return true;
    }
}
