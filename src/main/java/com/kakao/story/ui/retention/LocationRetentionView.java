/*
 * Holds the location retention row's container and text view, which Butter Knife fills from the
 * retention_child and tv_location ids; it reports no observer and does nothing on event bus
 * registration or unregistration.
 */
package com.kakao.story.ui.retention;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kakao.story.R;
import com.kakao.story.ui.layout.BaseLayout;

public class LocationRetentionView extends BaseLayout {

    @BindView(R.id.retention_child)
    public View llLocation;

    @BindView(R.id.tv_location)
    public TextView tvLocation;

    protected LocationRetentionView() {
        super((Activity) null, 0, false);
    }

    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }
}
