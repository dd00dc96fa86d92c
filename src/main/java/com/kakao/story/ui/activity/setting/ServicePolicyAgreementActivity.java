/*
 * Lists service policy consent items in a recycler and opens the agreement or disagreement screen
 * for the tapped item. The list comes from a presenter built on ServicePolicyAgreementModel.
 * onCreate turns off pull-to-refresh and asks the presenter to build the items, and the adapter is
 * given the presenter's view listener, through which taps come back to onItemClick. For each
 * consent item, the current flag on the stored account decides which screen opens.
 */
package com.kakao.story.ui.activity.setting;

import android.os.Bundle;

import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.SettingItemModel;
import com.kakao.story.ui.activity.policy.BasePolicyChangeActivity;
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

import app.prefs.AccountPreference;

import app.ui.binding.RecyclerViewLayoutBinding;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

@PageCodeTag(LogPageType.ServiceAgree)
public final class ServicePolicyAgreementActivity extends CommonRecyclerActivity<SettingListView.ViewListener> implements SettingListView {
    /**
     * Inflated on the first getBinding call and reused afterwards.
     */
    private final Lazy bindingDelegate;

    public ServicePolicyAgreementActivity() {
        this.bindingDelegate = LazyKt.lazy(() -> RecyclerViewLayoutBinding.inflate(getLayoutInflater()));
    }

    /**
     * z10 is the current consent state: an item already agreed to opens the disagreement screen,
     * otherwise the agreement screen opens.
     */
    private final void goToAgreeOrDisagree(BasePolicyChangeActivity.PolicyType policyType, boolean z10) {
        if (z10) {
            startActivity(BasePolicyChangeActivity.Companion.getIntentForDisagreement(self, policyType));
        } else {
            startActivity(BasePolicyChangeActivity.Companion.getIntentForAgreement(self, null, policyType, false));
        }
    }

    @Override
    public SettingListRecyclerViewAdapter createAdapter() {
        return new SettingListRecyclerViewAdapter(this, getViewListener());
    }

    @Override
    public ServicePolicyAgreementPresenter createPresenter() {
        return new ServicePolicyAgreementPresenter(this, new ServicePolicyAgreementModel());
    }

    @Override
    public RecyclerViewLayoutBinding getBinding() {
        return (RecyclerViewLayoutBinding) this.bindingDelegate.getValue();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSwipeRefreshEnabled(false);
        // makeItems only starts an asynchronous request in the model; the list is filled when the
        // response arrives, not within onCreate.
        getViewListener().makeItems();
    }

    @Override
    public void onItemClick(SettingItemModel model) {
        BasePolicyChangeActivity.PolicyType policyType;
        boolean agreed;
        Intrinsics.checkNotNullParameter(model, "model");
        int id2 = model.getId();
        // Item ids are assigned in ServicePolicyAgreementModel
        if (id2 != 17) {
            if (id2 != 21) {
                if (id2 != 22) {
                    if (id2 == 24) {
                        startActivity(KakaoAccountManageActivity.Companion.getIntent(self, KakaoAccountManageActivity.MyInfoViewType.SHOW_AGREEMENT));
                        return;
                    }
                    return;
                }
                policyType = BasePolicyChangeActivity.PolicyType.ALLOW_EVENTS;
                AccountModel account = AccountPreference.Companion.getInstance().getAccount();
                // With no stored account the consent counts as not given, so the agreement screen
                // opens.
                agreed = account != null ? account.isAllowEventsAgreed() : false;
            } else {
                policyType = BasePolicyChangeActivity.PolicyType.BIRTHDAY;
                AccountModel account2 = AccountPreference.Companion.getInstance().getAccount();
                agreed = account2 != null ? account2.isBirthAgreed() : false;
            }
        } else {
            policyType = BasePolicyChangeActivity.PolicyType.LOCATION;
            AccountModel account3 = AccountPreference.Companion.getInstance().getAccount();
            agreed = account3 != null ? account3.isLocationAgreed() : false;
        }
        goToAgreeOrDisagree(policyType, agreed);
    }
}
