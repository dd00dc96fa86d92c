/*
 * Binds FeedWeatherItemLayout's nine view fields from a root view by resource id and clears them
 * on unbind. Each lookup fails at bind time, using the quoted field description, if the id is
 * missing or the view has the wrong type. unbind may run only once, since it nulls the target
 * before clearing fields.
 */
package com.kakao.story.ui.layout.main.feed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class FeedWeatherItemLayout_ViewBinding implements Unbinder {
    private FeedWeatherItemLayout target;

    public FeedWeatherItemLayout_ViewBinding(FeedWeatherItemLayout target, View source) {
        this.target = target;

        target.btnUpdateLocation = Utils.findRequiredViewAsType(source, R.id.btn_update_location, "field 'btnUpdateLocation'", ImageButton.class);
        // vProgress is a plain View field, so the untyped lookup is used without a class check.
        target.vProgress = Utils.findRequiredView(source, R.id.progress_location, "field 'vProgress'");
        target.rlContents = Utils.findRequiredViewAsType(source, R.id.rl_weather_contents, "field 'rlContents'", RelativeLayout.class);
        target.rlUpdatingLocation = Utils.findRequiredViewAsType(source, R.id.rl_weather_updating_location, "field 'rlUpdatingLocation'", RelativeLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_weather_icon, "field 'ivIcon'", ImageView.class);
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_weather_temperature, "field 'tvTemperature'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_weather_location, "field 'tvLocation'", TextView.class);
        target.ivFineDustIcon = Utils.findRequiredViewAsType(source, R.id.iv_fine_dust_icon, "field 'ivFineDustIcon'", ImageView.class);
        target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather_status, "field 'tvWeather'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedWeatherItemLayout target = this.target;
        // A second unbind finds target already null and throws rather than clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnUpdateLocation = null;
        target.vProgress = null;
        target.rlContents = null;
        target.rlUpdatingLocation = null;
        target.ivIcon = null;
        target.tvTemperature = null;
        target.tvLocation = null;
        target.ivFineDustIcon = null;
        target.tvWeather = null;
    }
}
