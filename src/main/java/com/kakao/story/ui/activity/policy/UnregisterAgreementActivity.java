/*
 * Withdrawal agreement screen. onCreate inflates the layout, stores the binding and calls
 * initViews, which sets the titles, hides the agreement-detail link, attaches the OK click
 * listener and enqueues the retire-message request. onWithdrawClick proceeds only when okText is
 * selected. That selection follows a checkbox listener attached by the request's callback, so
 * withdrawal needs both a successful response and a checked box.
 */
package com.kakao.story.ui.activity.policy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.textfield.i_2;
import com.kakao.story.R;
import com.kakao.story.data.response.AccountRetireResponse;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.activity.setting.WithdrawAccountActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageCodeTag;

import app.api2.ServiceLocator;
import app.api2.StoryApi;
import app.api3.ProfileApi;
import app.ui.binding.LocationPolicyGuideBinding;
import app.ui.navigation.Navigator;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@PageCodeTag(LogPageType.ServiceWithdrawal)
public final class UnregisterAgreementActivity extends ToolbarFragmentActivity {
    /**
     * Assigned in onCreate before initViews. Every read checks it for null and throws an
     * uninitialized-property error if it is read earlier.
     */
    LocationPolicyGuideBinding binding;
    /**
     * Filled by the retire-message callback; it stays null until then, and also when the server
     * response itself was null.
     */
    AccountRetireResponse response;


    public static void onWithdrawClick(UnregisterAgreementActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        LocationPolicyGuideBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // When okText is not selected, the click does nothing and the screen stays open.
        if (binding.okText.isSelected()) {
            LoggablePage storyPage = activity.getStoryPage();
            Navigator navigator = new Navigator(storyPage);
            Intent intent = WithdrawAccountActivity.Companion.getIntentForWithdraw(activity, activity.response);
            // The withdrawal screen receives the stored response, and this screen then finishes so
            // the back press does not return to it.
            navigator.startIntent(intent, true);
            activity.finish();
        }

    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LocationPolicyGuideBinding inflate = LocationPolicyGuideBinding.inflate(getLayoutInflater());
        setContentView(inflate.rootView);
        // Assigned before initViews, which reads the binding and would otherwise throw.
        binding = inflate;
        initViews();
    }

    private final void initViews() {
        setTitle(getString(R.string.title_for_unregister));
        LocationPolicyGuideBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        String string = getString(R.string.subtitle_for_unregister);
        binding.terms1Title.setText(string);
        LocationPolicyGuideBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        binding2.viewAgreementDetail.setVisibility(View.GONE);
        LocationPolicyGuideBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        i_2 onClickListener = new i_2(7, this);
        binding3.okText.setOnClickListener(onClickListener);
        List<String> hosts = ServiceLocator.allowedDomains;

        // The request runs asynchronously through enqueue. The callback checks whether this
        // activity has been destroyed before touching its views.
        ProfileApi service = StoryApi.apiRetrofit.create(ProfileApi.class);
        service.getRetireMessage().enqueue(new UnregisterAgreementActivity$initViews$2(this));
    }
}
