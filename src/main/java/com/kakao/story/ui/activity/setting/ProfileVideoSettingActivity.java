/*
 * Shows three choices for automatic profile video playback, keeps at most one row selected, and
 * stores the choice in user preferences. The constructor sets up a lazy binding that inflates the
 * layout on first access and checks every required child view. onCreate sets that root as the
 * content view, reads the stored choice to select its row, and registers the activity as the click
 * listener of the three rows. Each click clears every row, selects the tapped one and writes the
 * option's ordinal under "profile_video_auto_play", so stored values depend on the enum's
 * declaration order.
 */
package com.kakao.story.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.t0_2;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;

import app.ui.binding.DecoratedWarningHolder;

import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

public final class ProfileVideoSettingActivity extends ToolbarFragmentActivity implements View.OnClickListener {
    /**
     * Static holder for the intent factory; the static getIntent below delegates to it, so callers
     * can use either form.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Resolved on the first getBinding call, which onCreate makes through setContentView; every
     * later call returns the same holder and so the same view tree.
     */
    private final Lazy bindingDelegate;

    public static Intent getIntent(Context ctx) {
        return Companion.getIntent(ctx);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Intent getIntent(Context ctx) {
            return t0_2.c("ctx", ctx, ctx, ProfileVideoSettingActivity.class);
        }
    }

    public ProfileVideoSettingActivity() {
        // Inflates the layout and makes sure every required view is present.
        this.bindingDelegate = LazyKt.lazy(() -> {
            View view = getLayoutInflater().inflate(R.layout.profile_video_setting_activity, null, false);
            // missingId is moved forward before each lookup, so when a lookup returns null it
            // still holds the id of the first absent view; for example, if cb_auto_on_wifi is
            // absent the chain stops there and the exception names cb_auto_on_wifi.
            int missingId = R.id.cb_always_auto;
            // The check boxes and text views are only checked for presence; only the root and the
            // three RelativeLayout rows are handed to the holder.
            if ((CheckBox) ViewBindings.findChildViewById(view, R.id.cb_always_auto) != null) {
                missingId = R.id.cb_auto_on_wifi;
                if ((CheckBox) ViewBindings.findChildViewById(view, R.id.cb_auto_on_wifi) != null) {
                    missingId = R.id.cb_not_auto;
                    if ((CheckBox) ViewBindings.findChildViewById(view, R.id.cb_not_auto) != null) {
                        missingId = R.id.rl_always_auto;
                        RelativeLayout rlAlwaysAuto = ViewBindings.findChildViewById(view, R.id.rl_always_auto);
                        if (rlAlwaysAuto != null) {
                            missingId = R.id.rl_auto_on_wifi;
                            RelativeLayout rlAutoOnWifi = ViewBindings.findChildViewById(view, R.id.rl_auto_on_wifi);
                            if (rlAutoOnWifi != null) {
                                missingId = R.id.rl_not_auto;
                                RelativeLayout rlNotAuto = ViewBindings.findChildViewById(view, R.id.rl_not_auto);
                                if (rlNotAuto != null) {
                                    missingId = R.id.tv_always_auto;
                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_always_auto) != null) {
                                        missingId = R.id.tv_auto_on_wifi;
                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_auto_on_wifi) != null) {
                                            missingId = R.id.tv_not_auto;
                                            if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_not_auto) != null) {
                                                // The root is cast to LinearLayout, so the layout's
                                                // root view must be a LinearLayout or this cast
                                                // throws.
                                                return new DecoratedWarningHolder((LinearLayout) view, rlAlwaysAuto, rlAutoOnWifi, rlNotAuto);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups failed; the resource name makes the exception
            // message readable.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        });
    }

    private final DecoratedWarningHolder getBinding() {
        return (DecoratedWarningHolder) this.bindingDelegate.getValue();
    }

    /**
     * Clearing all three rows first is what keeps the selection exclusive when setCheck then
     * selects one.
     */
    private final void resetCheckBox() {
        getBinding().rlAlwaysAuto.setSelected(false);
        getBinding().rlAutoOnWifi.setSelected(false);
        getBinding().rlNotAuto.setSelected(false);
    }

    /**
     * Changes only the selected state of the row layouts; the check boxes inside are never
     * touched, and nothing is written to preferences here.
     */
    private final void setCheck(UserSettingPreference.ProfileVideoAutoPlay type) {
        resetCheckBox();
        switch (type) {
            case ALWAYS_AUTO:
                getBinding().rlAlwaysAuto.setSelected(true);
                break;
            case AUTO_ON_WIFI:
                getBinding().rlAutoOnWifi.setSelected(true);
                break;
            case NOT_AUTO:
                getBinding().rlNotAuto.setSelected(true);
                break;
            // Any other constant leaves all three rows unselected after the reset.
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches none of the rows and ends in the branch that
        // returns without storing anything.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        // When the id equals rl_always_auto this block is skipped and the always-auto handling
        // after it runs.
        if (valueOf == null || valueOf.intValue() != R.id.rl_always_auto) {
            if (valueOf != null && valueOf.intValue() == R.id.rl_auto_on_wifi) {
                UserSettingPreference.ProfileVideoAutoPlay profileVideoAutoPlay = UserSettingPreference.ProfileVideoAutoPlay.AUTO_ON_WIFI;
                setCheck(profileVideoAutoPlay);
                // The ordinal is stored, so reordering the enum constants would change the meaning
                // of values already saved.
                UserSettingPreference.getInstance().putInt("profile_video_auto_play", profileVideoAutoPlay.ordinal());
                return;
            } else if (valueOf != null && valueOf.intValue() == R.id.rl_not_auto) {
                UserSettingPreference.ProfileVideoAutoPlay profileVideoAutoPlay2 = UserSettingPreference.ProfileVideoAutoPlay.NOT_AUTO;
                setCheck(profileVideoAutoPlay2);
                UserSettingPreference.getInstance().putInt("profile_video_auto_play", profileVideoAutoPlay2.ordinal());
                return;
            } else {
                // Clicks from any other view are ignored: no selection change and no write.
                return;
            }
        }
        UserSettingPreference.ProfileVideoAutoPlay profileVideoAutoPlay3 = UserSettingPreference.ProfileVideoAutoPlay.ALWAYS_AUTO;
        setCheck(profileVideoAutoPlay3);
        UserSettingPreference.getInstance().putInt("profile_video_auto_play", profileVideoAutoPlay3.ordinal());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // First access to the binding happens here, so a missing required view throws during
        // onCreate.
        setContentView(getBinding().root);
        UserSettingPreference.ProfileVideoAutoPlay profileVideoPlayOption = UserSettingPreference.getInstance().getProfileVideoAutoPlay();
        // Throws if the preference returns null, before any row is selected.
        Intrinsics.checkNotNullExpressionValue(profileVideoPlayOption, "getProfileVideoPlayOption(...)");
        // The stored choice is shown before listeners are attached; setCheck does not write, so
        // opening the screen never changes the preference.
        setCheck(profileVideoPlayOption);
        getBinding().rlAlwaysAuto.setOnClickListener(this);
        getBinding().rlAutoOnWifi.setOnClickListener(this);
        getBinding().rlNotAuto.setOnClickListener(this);
    }
}
