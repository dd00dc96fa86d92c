/*
 * Builds the whole settings screen list in one pass. Each makeSection method reads the current
 * preferences, account state and device traits, then creates SettingItemModel rows, and every id
 * used in this class is distinct. buildItems places each section's rows after a header row inside
 * one SettingListViewModel and hands that to onModelUpdated. Rows appear or drop out according to
 * checks made at build time, so calling buildItems again reflects changed state. The paging hooks
 * report a single complete page, so nothing is loaded later.
 */
package com.kakao.story.ui.activity.setting;

import com.kakao.base.application.BaseGlobalApplication;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.model.SettingItemModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.media.VideoMediaPlayer;
import com.kakao.story.ui.setting.push.PushAlertSettingActivity;
import com.kakao.story.util.SecureHashUtils;
import com.kakao.story.util.StringUtils;

import app.widget.adapter.PagedDataSource;

import app.prefs.AccountPreference;
import app.prefs.RequestParamPreference;

import app.prefs2.CachedPreferences;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * Holds no state of its own; every value shown is read fresh from preferences, the account and the
 * application on each build.
 */
public final class SettingListModel extends PagedDataSource {
    public static final Companion Companion = new Companion();

    /**
     * Resolves a string resource through the application context rather than an Activity, so
     * sections can be built without a UI reference.
     */
    public final String getString(int i) {
        String string = GlobalApplication.Companion.getAppContext().getString(i);
        return string;
    }

    /**
     * Builds the general section. The alert, GIF, profile video, play policy, search and message
     * rows are always added, while the writing, video and business info rows depend on the checks
     * below.
     */
    private final List<SettingItemModel> makeSectionGeneral() {
        ArrayList arrayList = new ArrayList();
        boolean isPushEnabled = UserSettingPreference.getInstance2().isPushEnabled();
        int notificationModeLabelRes = PushAlertSettingActivity.NotificationHelper.getNotificationModeLabelRes(GlobalApplication.Companion.getAppContext());
        // The label starts as the disabled text, and only an enabled push switch replaces it with
        // the current notification mode label. With push off, for example, the disabled text shows
        // whatever mode is stored.
        int extraInfoRes = R.string.title_for_notification_mode_disabled;
        if (isPushEnabled) {
            extraInfoRes = notificationModeLabelRes;
        }
        // Every row starts from the same default construction and is then filled in by setters.
        // The id set next is what tells this row apart from its neighbours.
        SettingItemModel settingItemModel = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        settingItemModel.setId(4);
        settingItemModel.setType(SettingItemModel.SettingItemType.Text);
        settingItemModel.showExtraIcon();
        settingItemModel.setName(getString(R.string.title_for_quick_alert_settings));
        settingItemModel.setExtraInfo(getString(extraInfoRes));
        // The select flag mirrors the push switch, so the row's on state matches the label chosen
        // above.
        settingItemModel.setSelect(isPushEnabled);
        arrayList.add(settingItemModel);
        // Official accounts do not get the writing settings row.
        if (!AccountPreference.Companion.isOfficialAccount()) {
            SettingItemModel settingItemModel2 = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
            settingItemModel2.setId(26);
            settingItemModel2.setType(SettingItemModel.SettingItemType.Text);
            settingItemModel2.showExtraIcon();
            settingItemModel2.setName(getString(R.string.title_for_config_writting));
            arrayList.add(settingItemModel2);
        }
        // The video settings row needs only one of the two player capabilities to be reported.
        if (VideoMediaPlayer.isMediaMethodAllowed() || VideoMediaPlayer.isCamcorderProfileAvailable()) {
            SettingItemModel settingItemModel3 = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
            settingItemModel3.setId(31);
            settingItemModel3.setType(SettingItemModel.SettingItemType.Text);
            settingItemModel3.showExtraIcon();
            settingItemModel3.setName(getString(R.string.title_for_video_setting));
            arrayList.add(settingItemModel3);
        }
        SettingItemModel settingItemModel4 = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        settingItemModel4.setId(34);
        settingItemModel4.setType(SettingItemModel.SettingItemType.Text);
        settingItemModel4.showExtraIcon();
        settingItemModel4.setName(getString(R.string.gif_setting_title));
        arrayList.add(settingItemModel4);
        SettingItemModel settingItemModel5 = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        settingItemModel5.setId(47);
        settingItemModel5.setType(SettingItemModel.SettingItemType.Text);
        settingItemModel5.showExtraIcon();
        settingItemModel5.setName(getString(R.string.profile_video_setting_title));
        arrayList.add(settingItemModel5);
        SettingItemModel playPolicyItem = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        playPolicyItem.setId(48);
        playPolicyItem.setType(SettingItemModel.SettingItemType.Text);
        playPolicyItem.showExtraIcon();
        playPolicyItem.setName(getString(R.string.title_for_profile_video_play_policy));
        arrayList.add(playPolicyItem);
        SettingItemModel settingItemModel6 = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        settingItemModel6.setId(27);
        settingItemModel6.setType(SettingItemModel.SettingItemType.Text);
        settingItemModel6.showExtraIcon();
        settingItemModel6.setName(getString(R.string.title_for_search_setting));
        arrayList.add(settingItemModel6);
        SettingItemModel settingItemModel7 = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        settingItemModel7.setId(30);
        settingItemModel7.setType(SettingItemModel.SettingItemType.Text);
        settingItemModel7.showExtraIcon();
        settingItemModel7.setName(getString(R.string.title_for_message_setting));
        arrayList.add(settingItemModel7);
        SettingItemModel settingItemModel8 = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        settingItemModel8.setId(52);
        settingItemModel8.setType(SettingItemModel.SettingItemType.Text);
        settingItemModel8.showExtraIcon();
        settingItemModel8.setName(getString(R.string.biz_info_settings_title));
        // The business info row is added only when an account exists and reports a non-null active
        // flag. A null account or a null flag drops the row entirely instead of showing it as off.
        AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        Boolean isBizInfoActive = account != null ? account.isBizInfoActive() : null;
        if (isBizInfoActive != null) {
            settingItemModel8.setSelect(isBizInfoActive.booleanValue());
            // The Boolean is unboxed here, which is why the null check above has to come first.
            settingItemModel8.setExtraInfo(getString(isBizInfoActive ? R.string.biz_info_setttings_on : R.string.biz_info_settings_off));
            arrayList.add(settingItemModel8);
        }
        return arrayList;
    }

    /**
     * Builds the My Story section: three fixed navigation rows, plus a checkbox row only for
     * accounts whose isTalkUser returns true.
     */
    private final List<SettingItemModel> makeSectionMyStory() {
        ArrayList arrayList = new ArrayList();
        SettingItemModel settingItemModel = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        settingItemModel.setId(45);
        settingItemModel.setType(SettingItemModel.SettingItemType.Text);
        settingItemModel.showExtraIcon();
        settingItemModel.setName(getString(R.string.label_for_my_story_permission_setting));
        arrayList.add(settingItemModel);
        SettingItemModel settingItemModel2 = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        settingItemModel2.setId(43);
        settingItemModel2.setType(SettingItemModel.SettingItemType.Text);
        settingItemModel2.showExtraIcon();
        settingItemModel2.setName(getString(R.string.friend_news_follow_setting_title));
        arrayList.add(settingItemModel2);
        SettingItemModel settingItemModel3 = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        settingItemModel3.setId(51);
        settingItemModel3.setType(SettingItemModel.SettingItemType.Text);
        settingItemModel3.showExtraIcon();
        settingItemModel3.setName(getString(R.string.label_for_user_block_list_setting));
        arrayList.add(settingItemModel3);
        AccountModel currentAccount = AccountPreference.Companion.getInstance().getAccount();
        if (currentAccount != null && currentAccount.isTalkUser()) {
            SettingItemModel settingItemModel4 = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
            settingItemModel4.setId(55);
            settingItemModel4.setType(SettingItemModel.SettingItemType.CheckBox);
            AccountModel account = AccountPreference.Companion.getInstance().getAccount();
            // The account is fetched a second time here; if that lookup yields null, the checkbox
            // falls back to checked.
            settingItemModel4.setChecked(account != null ? account.getExposeToZalmeZo() : true);
            settingItemModel4.setName(getString(R.string.title_for_talk_friends_visible_setting));
            settingItemModel4.setSummary(getString(R.string.label_for_talk_friends_visible_setting));
            arrayList.add(settingItemModel4);
        }
        return arrayList;
    }

    /**
     * Builds the privacy section. The birthday row depends on the account's sync flag, while the
     * lock, policy and history rows are always present.
     */
    private final List<SettingItemModel> makeSectionPrivacy() {
        ArrayList arrayList = new ArrayList();
        AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        if (account != null && account.isTalkBirthdaySyncEnabled()) {
            SettingItemModel settingItemModel = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
            settingItemModel.setId(23);
            settingItemModel.setType(SettingItemModel.SettingItemType.Text);
            settingItemModel.showExtraIcon();
            settingItemModel.setName(getString(R.string.talk_profile_birthday_setting));
            arrayList.add(settingItemModel);
        }
        SettingItemModel settingItemModel2 = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        settingItemModel2.setId(32);
        settingItemModel2.setType(SettingItemModel.SettingItemType.Text);
        settingItemModel2.showExtraIcon();
        // Lock state is read once, so the on/off text and the select flag cannot disagree.
        boolean isPasscodeStateValid = SecureHashUtils.isPasscodeStateValid();
        settingItemModel2.setExtraInfo(getString(isPasscodeStateValid ? R.string.text_locked_on : R.string.text_locked_off));
        settingItemModel2.setSelect(isPasscodeStateValid);
        settingItemModel2.setName(getString(R.string.text_locked_setting));
        arrayList.add(settingItemModel2);
        SettingItemModel settingItemModel3 = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        settingItemModel3.setId(24);
        settingItemModel3.setType(SettingItemModel.SettingItemType.Text);
        settingItemModel3.showExtraIcon();
        settingItemModel3.setName(getString(R.string.service_policy_agree));
        arrayList.add(settingItemModel3);
        // The search history row gets no extra icon, unlike the other rows in this section.
        SettingItemModel settingItemModel4 = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        settingItemModel4.setId(15);
        settingItemModel4.setType(SettingItemModel.SettingItemType.Text);
        settingItemModel4.setName(getString(R.string.title_for_remove_search_histories));
        arrayList.add(settingItemModel4);
        return arrayList;
    }

    /**
     * Builds the support section: notice and help rows always, then an ask row and a commerce help
     * row that depend on the device language.
     */
    private final List<SettingItemModel> makeSectionForSupport() {
        String language;
        ArrayList arrayList = new ArrayList();
        SettingItemModel settingItemModel = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        settingItemModel.setId(53);
        settingItemModel.setType(SettingItemModel.SettingItemType.Text);
        settingItemModel.showExtraIcon();
        settingItemModel.setName(getString(R.string.title_for_settings_notice));
        // A stored notice_count above zero adds an "N" badge; a missing key reads as 0, so no
        // badge appears.
        if (RequestParamPreference.getInstance().getInt("notice_count", 0) > 0) {
            settingItemModel.setBadgeMessage("N");
        }
        arrayList.add(settingItemModel);
        SettingItemModel settingItemModel2 = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        settingItemModel2.setId(1);
        settingItemModel2.setType(SettingItemModel.SettingItemType.Text);
        settingItemModel2.showExtraIcon();
        settingItemModel2.setName(getString(R.string.title_for_settings_help));
        arrayList.add(settingItemModel2);
        String hardwareLanguage = Hardware.INSTANCE.getLanguage();
        // A missing device language is treated as "ko", so both language-gated rows below can
        // still appear.
        if (hardwareLanguage == null) {
            language = "ko";
        } else {
            language = hardwareLanguage;
        }
        // contentEquals is an exact comparison, so only the bare codes match; for example, "EN"
        // does not. The ask row also requires a non-official account.
        if ((language.contentEquals("en") || language.contentEquals("ko")) && !AccountPreference.Companion.isOfficialAccount()) {
            SettingItemModel settingItemModel3 = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
            settingItemModel3.setId(11);
            settingItemModel3.setType(SettingItemModel.SettingItemType.Text);
            settingItemModel3.showExtraIcon();
            settingItemModel3.setName(getString(R.string.title_for_settings_ask));
            arrayList.add(settingItemModel3);
        }
        SettingItemModel settingItemModel4 = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        settingItemModel4.setId(20);
        settingItemModel4.setType(SettingItemModel.SettingItemType.Text);
        settingItemModel4.showExtraIcon();
        settingItemModel4.setName(getString(R.string.title_for_settings_agreement_and_policy));
        arrayList.add(settingItemModel4);
        // The commerce help row is limited to the "ko" language code, including the defaulted
        // case.
        if (language.contentEquals("ko")) {
            SettingItemModel settingItemModel5 = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
            settingItemModel5.setId(50);
            settingItemModel5.setType(SettingItemModel.SettingItemType.Text);
            settingItemModel5.showExtraIcon();
            settingItemModel5.setName(getString(R.string.ko_commerce_confict_help));
            arrayList.add(settingItemModel5);
        }
        return arrayList;
    }

    /**
     * Builds a one-row section that shows the installed version.
     */
    private final List<SettingItemModel> makeSectionServiceInfo() {
        ArrayList arrayList = new ArrayList();
        SettingItemModel settingItemModel = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        settingItemModel.setId(2);
        settingItemModel.setType(SettingItemModel.SettingItemType.Text);
        settingItemModel.showExtraIcon();
        settingItemModel.setName(getString(R.string.title_for_settings_version));
        BaseGlobalApplication appContext = GlobalApplication.Companion.getAppContext();
        // The badge appears when isVersionLower reports the installed version as below the stored
        // release_version. With no stored value, the comparison is made against "0".
        if (StringUtils.isVersionLower(appContext.version, RequestParamPreference.getInstance().getString("release_version", "0").toString())) {
            settingItemModel.setBadgeMessage("N");
        }
        // The installed version string becomes the row's extra text, whether or not the badge was
        // set.
        settingItemModel.setExtraInfo(GlobalApplication.Companion.getAppContext().version);
        arrayList.add(settingItemModel);
        return arrayList;
    }

    /**
     * The logout row has no extra icon. It is wrapped in its own list so buildItems can add it
     * like any other section.
     */
    private final List<SettingItemModel> makeSectionLogout() {
        SettingItemModel settingItemModel = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        settingItemModel.setId(28);
        settingItemModel.setType(SettingItemModel.SettingItemType.Text);
        settingItemModel.setName(getString(R.string.title_logout));
        // single-item list
        return CollectionsKt.arrayListOf(new SettingItemModel[]{settingItemModel});
    }

    /**
     * Builds the easy usage section: the save-picture checkbox always, plus a theme row on
     * qualifying devices.
     */
    private final List<SettingItemModel> makeSectionEasyUsage() {
        ArrayList arrayList = new ArrayList();
        CachedPreferences userPreferences = UserSettingPreference.getInstance2();
        SettingItemModel settingItemModel = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        settingItemModel.setId(6);
        settingItemModel.setType(SettingItemModel.SettingItemType.CheckBox);
        settingItemModel.setName(getString(R.string.title_for_config_save_picture));
        // The checkbox reflects the save_picture preference and is unchecked when the key was
        // never written.
        settingItemModel.setChecked(userPreferences.getBoolean("save_picture", false));
        settingItemModel.setSummary(getString(R.string.sub_title_for_config_save_picture));
        arrayList.add(settingItemModel);
        Hardware hardware = Hardware.INSTANCE;
        // The theme row appears when isOverThanQ holds, or when isOverThanP and isSamSungMobile
        // both hold.
        if (hardware.isOverThanQ() || (hardware.isOverThanP() && hardware.isSamSungMobile())) {
            SettingItemModel settingItemModel2 = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
            settingItemModel2.setId(54);
            settingItemModel2.setType(SettingItemModel.SettingItemType.Text);
            settingItemModel2.setName(getString(R.string.title_for_theme_change));
            settingItemModel2.setSummary(getString(R.string.sub_title_for_theme_change));
            settingItemModel2.showExtraIcon();
            arrayList.add(settingItemModel2);
        }
        return arrayList;
    }

    /**
     * The withdrawal row is built like the logout row, with no extra icon, as a single-item list.
     */
    private final List<SettingItemModel> makeSelectionUnregister() {
        SettingItemModel settingItemModel = new SettingItemModel(0, null, null, false, null, null, false, false, null, null, null, null, 4095, null);
        settingItemModel.setId(29);
        settingItemModel.setType(SettingItemModel.SettingItemType.Text);
        settingItemModel.setName(getString(R.string.title_withraw_membership));
        // single-item list
        return CollectionsKt.arrayListOf(new SettingItemModel[]{settingItemModel});
    }

    /**
     * The order of the add calls is the display order: service info comes first and withdrawal
     * last, each preceded by its header. A section that comes back empty still keeps its header
     * row.
     */
    public final void buildItems() {
        SettingListViewModel settingListViewModel = new SettingListViewModel();
        SettingItemModel.Companion companion = SettingItemModel.Companion;
        settingListViewModel.add(companion.createSection(getString(R.string.title_for_setting_activity_section3)));
        settingListViewModel.addAll(makeSectionServiceInfo());
        settingListViewModel.add(companion.createSection(getString(R.string.title_for_setting_activity_section_privacy)));
        settingListViewModel.addAll(makeSectionPrivacy());
        settingListViewModel.add(companion.createSection(getString(R.string.title_for_setting_activity_section_mystory)));
        settingListViewModel.addAll(makeSectionMyStory());
        settingListViewModel.add(companion.createSection(getString(R.string.title_for_setting_activity_section_general)));
        settingListViewModel.addAll(makeSectionGeneral());
        settingListViewModel.add(companion.createSection(getString(R.string.title_for_setting_activity_section_easy_usage)));
        settingListViewModel.addAll(makeSectionEasyUsage());
        settingListViewModel.add(companion.createSection(getString(R.string.title_for_setting_activity_section_support)));
        settingListViewModel.addAll(makeSectionForSupport());
        // Logout and withdrawal get headers whose text is a single space instead of a title, so
        // each sits in its own untitled group.
        settingListViewModel.add(companion.createSection(" "));
        settingListViewModel.addAll(makeSectionLogout());
        settingListViewModel.add(companion.createSection(" "));
        settingListViewModel.addAll(makeSelectionUnregister());
        // Publishes the finished list in a single update once every section has been assembled.
        onModelUpdated(0, settingListViewModel);
    }

    /**
     * Nothing is loaded here; items come only from buildItems, which
     * SettingListPresenter.makeItems calls.
     */
    @Override
    public void fetch() {
    }

    /**
     * The list is complete after one build, so paging never reports further data.
     */
    @Override
    public boolean fetchMore() {
        return false;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * Reports non-empty even before buildItems has run.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
