// Stand-in for the ad SDK's ClickableAreaTracker (com.kakao.adfit.nativead), whose class the first
// commit lacks: makes a view of a bound talk ad open the ad's url on a click: through the app's link
// handler when it takes it, else in the in-app browser; then the click trackers are told and the
// click handler runs.
package com.kakao.adfit.nativead;

import android.content.Context;
import android.view.View;

import com.kakao.adfit.a.ClickTrackerHelper;
import com.kakao.adfit.common.inappbrowser.activity.IABActivity;
import com.kakao.adfit.m.UrlDispatcher;
import com.kakao.adfit.util.AdLogger;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClickableAreaTracker extends BaseAdPresenter {
    private final View view;

    public ClickableAreaTracker(View view, String url, List<String> clickTrackers,
                                Function1<? super String, Boolean> linkHandler,
                                Function1<? super View, Unit> clickHandler) {
        this.view = view;
        view.setOnClickListener(v -> {
            if (!isBound() || url == null) {
                return;
            }
            Context context = v.getContext();
            if (!UrlDispatcher.INSTANCE.handle(context, url) && !linkHandler.invoke(url)) {
                try {
                    context.startActivity(IABActivity.Companion.newIntent(context, url));
                } catch (Exception e) {
                    AdLogger.warning("Failed to start IABActivity. [error = " + e + "]");
                }
            }
            ClickTrackerHelper.getInstance(context).send(clickTrackers);
            clickHandler.invoke(v);
        });
    }

    @Override
    public void onUnbind() {
        view.setOnClickListener(null);
        view.setClickable(false);
    }
}
