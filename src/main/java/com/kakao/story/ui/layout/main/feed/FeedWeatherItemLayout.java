/*
 * Renders a feed card with weather data, or a location prompt when the item carries none. On each
 * bind it fills the icon, temperature, location and status line. When fine-dust decorators exist,
 * a Handler makes the status line alternate between subtitle and fine-dust decorators every 2000
 * ms until the destroyed flag stops it. A saved-location refresh runs once per set of
 * needLocationUpdate, on the next bind; the flag is set at construction or by a
 * WeatherLocationEvent. Presenter calls get Runnables that toggle the progress spinner or fall
 * back to the prompt, and event-bus callbacks start manual updates or stop rotation.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.data.preferences.SessionManager;
import com.kakao.story.data.feed.FeedItem;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DecoratorActiongraphIconModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.WeatherDataModel;
import com.kakao.story.glide.ImageOptions;
import com.kakao.story.glide.ImageLoader;
import com.kakao.story.ui.ContextMenuDialog2;
import com.kakao.story.ui.event.LayoutEvent;
import com.kakao.story.ui.event.WeatherLocationEvent;
import com.kakao.story.ui.event.WeatherUpdateEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedWeatherItemLayout extends FeedItemLayout {

    @BindView(R.id.btn_update_location) ImageButton btnUpdateLocation;
    @BindView(R.id.progress_location) View vProgress;
    @BindView(R.id.rl_weather_contents) RelativeLayout rlContents;
    @BindView(R.id.rl_weather_updating_location) RelativeLayout rlUpdatingLocation;
    @BindView(R.id.iv_weather_icon) ImageView ivIcon;
    @BindView(R.id.tv_weather_temperature) TextView tvTemperature;
    @BindView(R.id.tv_weather_location) TextView tvLocation;
    @BindView(R.id.iv_fine_dust_icon) ImageView ivFineDustIcon;
    @BindView(R.id.tv_weather_status) TextView tvWeather;

    /**
     * Set at construction when a saved location exists, or by WeatherLocationEvent; the next
     * bindData consumes it, and showLocationPrompt and the update-start callback clear it.
     */
    private boolean needLocationUpdate;
    /**
     * Index into cWeatherStatusDecoratorsList; bindData resets it to -1 so the first
     * rotateWeatherStatus call lands on 0.
     */
    private int statusIndex = 0;
    /**
     * Recreated on every bind after the previous one's pending callbacks are removed, so a reused
     * layout never keeps rotating old data.
     */
    Handler handler;
    /**
     * Read by the rotation Runnable before it reposts; set by onActivityDestroy and by a
     * LayoutEvent for this view, and cleared on bind.
     */
    boolean destroyed = false;

    public FeedWeatherItemLayout(Context context) {
        super(context, R.layout.feed_weather_item);
        ButterKnife.bind(this, getView());

        SessionManager.ProfileSession profileSession = SessionManager.ProfileSession.getInstance();
        needLocationUpdate = profileSession.hasSavedLocation();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        destroyed = true;
        // Stops event-bus callbacks reaching a layout whose activity is gone; the isRegistered
        // guard makes this harmless if registration never happened.
        unRegisterEventBus();
    }

    @Override
    public final void bindData(FeedItem.FeedItemData itemData) {
        final ActivityModel item = (ActivityModel) itemData;
        super.bindData(item);
        addObserver();

        // A recycled layout may still have a rotation chain pending from its previous item;
        // cancelling it prevents two chains writing to tvWeather.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler();
        statusIndex = -1;
        // Rebinding re-enables rotation even if an earlier LayoutEvent or activity destroy had
        // stopped it.
        destroyed = false;

        final WeatherDataModel weatherData = item.getWeatherData();
        if (weatherData == null) {
            showLocationPrompt();
        } else {
            rlContents.setVisibility(View.VISIBLE);
            rlUpdatingLocation.setVisibility(View.GONE);

            ImageLoader.instance.load(getContext(), weatherData.weatherIconUrl, ivIcon, ImageOptions.defaultOptions);
            tvTemperature.setText(weatherData.temperature);
            tvLocation.setText(DecoratorModel.getTitleDecoratedTextForTextView(weatherData.titleDecorators, tvLocation, null));

            final List<DecoratorModel> subTitleDecorators = weatherData.subTitleDecorators;
            List<DecoratorModel> fineDustDecorators = weatherData.fineDustDecorators;

            // The built list always has two entries, subtitle at 0 and fine dust at 1, so
            // statusIndex cycles 0, 1, 0, 1.
            if (fineDustDecorators != null && fineDustDecorators.size() > 0) {
                weatherData.cWeatherStatusDecoratorsList = new ArrayList<>();
                weatherData.cWeatherStatusDecoratorsList.add(subTitleDecorators);
                weatherData.cWeatherStatusDecoratorsList.add(fineDustDecorators);
                rotateWeatherStatus(weatherData);
            } else {
                // Without fine-dust data the subtitle is shown once, with no rotation scheduled.
                tvWeather.setText(DecoratorModel.getTitleDecoratedTextForTextView(weatherData.subTitleDecorators, tvWeather, null));
                showIconDecorator(weatherData.subTitleDecorators);
            }

            btnUpdateLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    updateLocation();
                }
            });

            rlContents.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    presenter.onClickWeatherItem(weatherData.actionUrl);
                }
            });

            rlContents.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View v) {
                    // Only the hide menu item reacts; choosing any other item leaves the dialog
                    // open.
                    final ContextMenuDialog2 dialog = new ContextMenuDialog2(getContext(), R.menu.feed_hide_activity_item);
                    dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public final void onItemClick(AdapterView<?> adapterView, View view, int position, long viewId) {
                            if (dialog.getAdapter().getMenuItem(position).getItemId() == R.id.hide) {
                                if (hideListener != null) {
                                    hideListener.onHide((ActivityModel) FeedWeatherItemLayout.this.item);
                                }
                                dialog.dismiss();
                            }
                        }
                    }).show();
                    return true;
                }
            });
        }

        // The flag is cleared before the request, so later rebinds do not repeat the
        // saved-location refresh until it is set again.
        if (needLocationUpdate) {
            needLocationUpdate = false;
            final Map<String, Double> loc = SessionManager.ProfileSession.getInstance().getSavedLocation();
            // An empty saved map means no refresh; the spinner stays hidden and the manual update
            // button is shown.
            if (loc.size() > 0) {
                vProgress.setVisibility(View.VISIBLE);
                btnUpdateLocation.setVisibility(View.GONE);
                Double lat = loc.get("latitude");
                Double lon = loc.get("longitude");
                // The spinner was shown just above; the Runnable swaps the card to the location
                // prompt when the presenter runs it.
                presenter.needUpdateWeatherWithSavedLocation(lat, lon, item.getFeedId(), new Runnable() {
                    @Override
                    public final void run() {
                        showLocationPrompt();
                    }
                });
            } else {
                vProgress.setVisibility(View.GONE);
                btnUpdateLocation.setVisibility(View.VISIBLE);
            }
        } else {
            vProgress.setVisibility(View.GONE);
            btnUpdateLocation.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Advances statusIndex with wrap-around, shows that decorator list and its icon, then posts
     * itself again; with two lists and index 1, it increments to 2, which wraps back to 0.
     */
    private void rotateWeatherStatus(final WeatherDataModel model) {
        statusIndex++;
        if (statusIndex >= model.cWeatherStatusDecoratorsList.size()) {
            statusIndex = 0;
        }

        List<DecoratorModel> subTitleDecorators = model.cWeatherStatusDecoratorsList.get(statusIndex);
        tvWeather.setText(DecoratorModel.getTitleDecoratedTextForTextView(subTitleDecorators, tvWeather, null));
        showIconDecorator(subTitleDecorators);

        // Clearing before posting keeps at most one pending rotation on this handler.
        handler.removeCallbacksAndMessages(null);
        final Runnable rotate = new Runnable() {
            @Override
            public final void run() {
                // The destroyed check ends the chain without posting again; bindData resets the
                // flag and starts a new chain.
                if (destroyed) {
                    handler.removeCallbacksAndMessages(null);
                    return;
                }
                rotateWeatherStatus(model);
            }
        };

        handler.postDelayed(rotate, 2000);
    }

    /**
     * Shows the first ACTIONGRPAH_ICON decorator whose resource id is positive; an empty list, no
     * such decorator or ids of 0 or below hide the icon.
     */
    private void showIconDecorator(List<DecoratorModel> subTitleDecorators) {
        boolean hasIcon = false;
        for (DecoratorModel dm : subTitleDecorators) {
            if (DecoratorModel.Type.ACTIONGRPAH_ICON.equals(dm.getType())) {
                DecoratorActiongraphIconModel adm = (DecoratorActiongraphIconModel) dm;
                int iconResId = adm.getIconResId();
                if (iconResId > 0) {
                    ivFineDustIcon.setVisibility(View.VISIBLE);
                    ivFineDustIcon.setImageResource(iconResId);
                    hasIcon = true;
                    break;
                }
            }
        }
        if (!hasIcon) {
            ivFineDustIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the feed id and two Runnables to the presenter: the first clears the pending refresh
     * and shows the spinner, the second falls back to the location prompt.
     */
    public final void updateLocation() {
        presenter.onClickUpdateLocationForWeather(((ActivityModel) item).getFeedId(),
                new Runnable() {
                    @Override
                    public final void run() {
                        needLocationUpdate = false;
                        vProgress.setVisibility(View.VISIBLE);
                        btnUpdateLocation.setVisibility(View.GONE);
                    }
                },
                new Runnable() {
                    @Override
                    public final void run() {
                        showLocationPrompt();
                    }
                });
    }

    /**
     * Replaces the weather contents with the prompt, hides the spinner and shows the update
     * button; it also cancels any pending saved-location refresh.
     */
    final void showLocationPrompt() {
        needLocationUpdate = false;
        rlContents.setVisibility(View.GONE);
        rlUpdatingLocation.setVisibility(View.VISIBLE);
        vProgress.setVisibility(View.GONE);
        btnUpdateLocation.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean hasObserver() {
        return true;
    }

    @Override
    public void registerEventBus() {
        // The isRegistered check prevents a second registration, which EventBus rejects with an
        // exception.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unRegisterEventBus() {
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only marks the flag; the refresh itself happens on the next bindData.
     */
    public void onEventMainThread(final WeatherLocationEvent event) {
        needLocationUpdate = true;
    }

    public void onEventMainThread(final WeatherUpdateEvent event) {
        updateLocation();
    }

    public void onEventMainThread(LayoutEvent event) {
        // The event is shared across layouts, so only one naming this layout's own view stops its
        // rotation.
        if (event.view != null && event.view.equals(getView())) {
            destroyed = true;
        }
    }
}
