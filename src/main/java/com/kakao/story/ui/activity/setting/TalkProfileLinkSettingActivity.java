/*
 * Lets the user switch one birthday flag on or off with a checkbox in a scrolling layout. Each
 * onResume requests the profile settings, parses the reply, and then rebinds the view from the
 * account cached in AccountPreference. When the user toggles the checkbox, BirthdayToggleView
 * calls onTalkBirthdayActive. That method sends the new value to the server, writes it into the
 * cached account on success, and rebinds from the cache afterwards. The cached AccountModel is
 * therefore the one source the view is drawn from.
 */
package com.kakao.story.ui.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.ProfileApi;
import app.prefs.AccountPreference;
import app.setting.privacy.BirthdayToggleView;
import app.ui.binding.ScrollCheckBoxHolder;
import app.view.ModelParser;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

@PageCodeTag(LogPageType.TalkProfileLink)
public final class TalkProfileLinkSettingActivity extends ToolbarFragmentActivity implements BirthdayToggleView.OnTalkBirthdayListener {

    /**
     * Builds the view lazily, on the first getLayout call in onCreate.
     */
    private final kotlin.Lazy layoutLazy = LazyKt.lazy(new LayoutFactory());

    private final class LayoutFactory extends kotlin.jvm.internal.Lambda<BirthdayToggleView> implements kotlin.jvm.functions.Function0<BirthdayToggleView> {

        LayoutFactory() {
            super(0);
        }

        @Override
        public BirthdayToggleView invoke() {
            final TalkProfileLinkSettingActivity activity = TalkProfileLinkSettingActivity.this;
            Intrinsics.checkNotNullParameter(activity, "context");
            var view = LayoutInflater.from(activity);
            Intrinsics.checkNotNullExpressionValue(view, "from(...)");
            // Inflates the layout without a parent and without attaching it. setContentView
            // attaches it later.
            View view2 = view.inflate(com.kakao.story.R.layout.talk_profile_link_activity, null, false);
            // i always holds the id of the view looked up next, so a failed lookup can name it.
            // Example: if the checkbox is found but the LinearLayout is not, i is
            // ll_talk_birthday_active when the exception is built.
            int i = com.kakao.story.R.id.cb_talk_birthday_active;
            CheckBox checkbox = ViewBindings.findChildViewById(view2, com.kakao.story.R.id.cb_talk_birthday_active);
            if(checkbox != null) {
                i = com.kakao.story.R.id.ll_talk_birthday_active;
                LinearLayout linearLayout = ViewBindings.findChildViewById(view2, com.kakao.story.R.id.ll_talk_birthday_active);
                if(linearLayout != null) {
                    i = com.kakao.story.R.id.rl_talk_birthday_active;
                    RelativeLayout frameLayout = ViewBindings.findChildViewById(view2, com.kakao.story.R.id.rl_talk_birthday_active);
                    if(frameLayout != null) {
                        i = com.kakao.story.R.id.tv_talk_birthday_active;
                        TextView textview = ViewBindings.findChildViewById(view2, com.kakao.story.R.id.tv_talk_birthday_active);
                        if(textview != null) {
                            // The root must be a ScrollView or this cast throws. Only the checkbox
                            // is handed on; the other three views are checked for presence and
                            // nothing more.
                            var holder = new ScrollCheckBoxHolder((ScrollView)view2, checkbox);
                            BirthdayToggleView layout = new BirthdayToggleView(TalkProfileLinkSettingActivity.this, holder);
                            // Routes checkbox changes back to this activity's
                            // onTalkBirthdayActive.
                            layout.listener = TalkProfileLinkSettingActivity.this;
                            return layout;
                        }
                    }
                }
            }
            // Reached only when one of the four required children is missing from the inflated
            // layout.
            String valueOf = view2.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(valueOf));
        }
    }

    final BirthdayToggleView getLayout() {
        return (BirthdayToggleView)layoutLazy.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayout().getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the state is fetched again whenever the user returns to this
        // screen.
        StoryApi.apiRetrofit.create(ProfileApi.class).getProfileSettings().enqueue(new ApiCallback<String>() {
            @Override
            public void onApiSuccess(String s) {
                // Only parses the raw JSON string here. The view is bound in afterApiResult from
                // the cached account instead.
                ModelParser.parseAccountModel(s);
            }

            @Override
            public void afterApiResult(int i, Object obj) {
                BirthdayToggleView layout = getLayout();
                int i2 = AccountPreference.VERSION;
                AccountModel account = AccountPreference.Companion.getInstance().getAccount();
                // With no cached account the checkbox keeps its current state.
                if (account == null) {
                    return;
                }
                layout.bindBirthdayState(account);
            }
        });
    }

    @Override
    public void onTalkBirthdayActive(boolean value) {
        // The callbacks capture value, so the cache is updated with exactly what was sent.
        StoryApi.apiRetrofit.create(ProfileApi.class).updateTalkBirthdayActive(value).enqueue(new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void v) {
                int i2 = AccountPreference.VERSION;
                AccountModel accountModel = AccountPreference.Companion.getInstance().getAccount();
                if(accountModel != null) {
                    // The cache changes only inside onApiSuccess, and only when an account is
                    // cached.
                    accountModel.setTalkBirthdayActive(value);
                }
            }

            @Override
            public void afterApiResult(int i, Object obj) {
                super.afterApiResult(i, obj);
                BirthdayToggleView layout = getLayout();
                int i2 = AccountPreference.VERSION;
                AccountModel account = AccountPreference.Companion.getInstance().getAccount();
                if (account == null) {
                    return;
                }
                // Rebinding from the cache means that if onApiSuccess did not run, the checkbox
                // shows the previously stored value again rather than the user's tap.
                layout.bindBirthdayState(account);
            }
        });
    }
}
