/*
 * Builds the item list for the service policy consent screen from the user's own profile
 * biography. getProfileBiographyForMe sends an asynchronous request and, on success, builds the
 * list with initSettingItem and passes it to onModelUpdated with code 0, where the presenter's
 * convert picks it up. fetch does nothing, and hasMore, fetchMore and isEmpty return false, so the
 * list is one page loaded only through that request. The item ids 17, 21, 22 and 24 set here are
 * the ids the activity's click handler switches on.
 */
package com.kakao.story.ui.activity.setting;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.model.SettingItemModel;
import com.kakao.story.data.response.ProfileBiography;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.widget.adapter.PagedDataSource;

import app.api2.ApiCallback;
import app.api2.StoryApi;

import app.api3.ProfileSettingService;

public final class ServicePolicyAgreementModel extends PagedDataSource {
    public static final Companion Companion = new Companion(null);

    /**
     * Order of items: the story section, the location row only in supported countries, the
     * birthday row when allowed, the ad information row in every case, then the profile section
     * with row 24. A null biography skips only the birthday row.
     */
    private final SettingListViewModel initSettingItem(ProfileBiography profileBiographyForMe) {
        SettingListViewModel settingListViewModel = new SettingListViewModel();
        SettingItemModel.Companion companion = SettingItemModel.Companion;
        settingListViewModel.add(companion.createSection(getString(R.string.title_agree_for_story)));
        if (Hardware.INSTANCE.isLocationServiceSupportCountry()) {
            // Each row starts from an item with default values, then gets its id, Text type, extra
            // icon and name.
            SettingItemModel settingItemModel = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
            settingItemModel.setId(17);
            settingItemModel.setType(SettingItemModel.SettingItemType.Text);
            settingItemModel.showExtraIcon();
            settingItemModel.setName(getString(R.string.text_disagreement_location));
            settingListViewModel.add(settingItemModel);
        }
        // The birthday row needs a biography where use agreement or biography agreement history is
        // false and birth is agreed; for example, with both agreements true it is left out even if
        // birth is agreed.
        if (profileBiographyForMe != null && (!profileBiographyForMe.getAccountUseAgreement() || !profileBiographyForMe.getAccountBiographyAgreementHist())) {
            if (profileBiographyForMe.getBirthAgreed()) {
                SettingItemModel settingItemModel2 = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
                settingItemModel2.setId(21);
                settingItemModel2.setType(SettingItemModel.SettingItemType.Text);
                settingItemModel2.showExtraIcon();
                settingItemModel2.setName(getString(R.string.title_agree_birthday_alarm_and_content_suggest));
                settingListViewModel.add(settingItemModel2);
            }
        }
        SettingItemModel settingItemModel3 = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        settingItemModel3.setId(22);
        settingItemModel3.setType(SettingItemModel.SettingItemType.Text);
        settingItemModel3.showExtraIcon();
        settingItemModel3.setName(getString(R.string.title_agree_ad_information));
        settingListViewModel.add(settingItemModel3);
        // The section header and row 24 show the same string.
        settingListViewModel.add(companion.createSection(getString(R.string.title_agree_for_my_profile)));
        SettingItemModel settingItemModel4 = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        settingItemModel4.setId(24);
        settingItemModel4.setType(SettingItemModel.SettingItemType.Text);
        settingItemModel4.showExtraIcon();
        settingItemModel4.setName(getString(R.string.title_agree_for_my_profile));
        settingListViewModel.add(settingItemModel4);
        return settingListViewModel;
    }

    /**
     * Does nothing; loading goes only through getProfileBiographyForMe.
     */
    @Override
    public void fetch() {
    }

    @Override
    public boolean fetchMore() {
        return false;
    }

    public final void getProfileBiographyForMe() {
        // Only onApiSuccess is overridden here, so a failed request never calls onModelUpdated and
        // the list stays as it was.
        ApiCallback<ProfileBiography> apiCallback = new ApiCallback<ProfileBiography>() {
            @Override
            public void onApiSuccess(ProfileBiography profileBiography) {
                ServicePolicyAgreementModel.this.onModelUpdated(0, ServicePolicyAgreementModel.this.initSettingItem(profileBiography));
            }
        };
        StoryApi.apiRetrofit.create(ProfileSettingService.class).getMyBiography().enqueue(apiCallback);
    }

    /**
     * Uses the application instance, so strings resolve without an activity; a null result throws.
     */
    public final String getString(int resId) {
        String string = GlobalApplication.Companion.getInstance().getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
