/*
 * Builds the rows for the profile permission settings screen from the model's ProfileBiography and
 * handles the screen's events. convert creates a fresh view model each time. It adds a birth title
 * and row when a birth date exists, then a gender title and row when gender is not None, then a
 * footer item last whenever a biography is present. onInit asks the model to fetch. A row click is
 * sent to the view's gotoPermissionSetting, and a footer link tap is sent to goToProfileDetail.
 */
package com.kakao.story.ui.activity.setting.permission;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.response.GenderType;
import com.kakao.story.data.response.PermissionType;
import com.kakao.story.data.response.ProfileBiography;
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter;
import com.kakao.story.util.DateTextUtils;

import app.widget.adapter.ContentList;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProfilePermissionSettingPresenter extends RecyclerPresenter<ProfilePermissionSettingView, ProfilePermissionSettingModel> implements ProfilePermissionSettingView.ViewListener {
    public ProfilePermissionSettingPresenter(ProfilePermissionSettingView view, ProfilePermissionSettingModel model) {
        super(view, model);
    }

    /**
     * Resolves the string through the global application context.
     */
    private final String getString(int resId) {
        String tagPrefix = GlobalApplication.tagPrefix;
        String string = GlobalApplication.AppContextHolder.getInstance().getString(resId);
        return string;
    }

    /**
     * A null birth gives an empty string. Any other birth is passed through
     * DateTextUtils.formatShortDate. Unless birthType is exactly "+", which includes a null
     * birthType, a space and the lunar calendar icon string are appended.
     */
    private final String printBirthDay(ProfileBiography profile) {
        String year;
        String birth = profile.getBirth();
        if (birth == null) {
            return "";
        }
        // A birth date without a year ("0000") is shown with the current year
        if (StringsKt.startsWith(birth, "0000", false)) {
            // The startsWith check guarantees the first "0000" is the leading one. So "00000315"
            // becomes the current year followed by "0315".
            year = StringsKt.replaceFirst(birth, "0000", String.valueOf(DateTextUtils.currentYear), false);
        } else {
            year = birth;
        }
        StringBuffer stringBuffer = new StringBuffer(DateTextUtils.formatShortDate(year));
        if (!Intrinsics.areEqual(profile.getBirthType(), "+")) {
            stringBuffer.append(" ");
            stringBuffer.append(getString(R.string.icon_for_lunar_calendar));
        }
        String result = stringBuffer.toString();
        return result;
    }

    @Override
    public ContentList convert(int viewType, Object... data) {
        ProfilePermissionSettingViewModel profilePermissionSettingViewModel = new ProfilePermissionSettingViewModel();
        ProfileBiography profileBiography = this.model.getProfileBiography();
        if (profileBiography == null) {
            return profilePermissionSettingViewModel;
        }
        if (profileBiography.getBirth() != null) {
            List<ProfilePermissionSettingViewModel.ListItem> itemList = profilePermissionSettingViewModel.getItemList();
            String string = getString(R.string.title_for_birth_setting);
            itemList.add(new ProfilePermissionSettingViewModel.ListItem(string));
            List<ProfilePermissionSettingViewModel.ListItem> itemList2 = profilePermissionSettingViewModel.getItemList();
            String printBirthDay = printBirthDay(profileBiography);
            PermissionType birthPermission = profileBiography.getBirthPermission();
            // A missing permission is treated as All, so the row shows "open to all".
            if (birthPermission == null) {
                birthPermission = PermissionType.All;
            }
            // Mask 8 replaces only the tag with null. The value, permission and layout type are
            // used as given.
            itemList2.add(new ProfilePermissionSettingViewModel.ListItem(printBirthDay, birthPermission, ProfilePermissionSettingViewModel.ListItem.LayoutType.item_birth, null, 8, null));
        }
        // Gender must be non-null past this check, because checkNotNull below throws on null.
        if (profileBiography.getGender() != GenderType.None) {
            List<ProfilePermissionSettingViewModel.ListItem> itemList3 = profilePermissionSettingViewModel.getItemList();
            String string2 = getString(R.string.title_for_gender_setting);
            itemList3.add(new ProfilePermissionSettingViewModel.ListItem(string2));
            List<ProfilePermissionSettingViewModel.ListItem> itemList4 = profilePermissionSettingViewModel.getItemList();
            GenderType gender = profileBiography.getGender();
            Intrinsics.checkNotNull(gender);
            PermissionType genderPermission = profileBiography.getGenderPermission();
            if (genderPermission == null) {
                genderPermission = PermissionType.All;
            }
            itemList4.add(new ProfilePermissionSettingViewModel.ListItem(gender, genderPermission));
        }
        // The footer item carries no value, so FooterViewHolder keeps the layout's own text.
        profilePermissionSettingViewModel.getItemList().add(new ProfilePermissionSettingViewModel.ListItem(ProfilePermissionSettingViewModel.ListItem.LayoutType.footer));
        return profilePermissionSettingViewModel;
    }

    @Override
    public void onClickItem(ProfilePermissionSettingViewModel.ListItem item) {
        this.view.gotoPermissionSetting(item);
    }

    @Override
    public void onInit() {
        this.model.fetch();
    }

    @Override
    public void onProfileEditingClick() {
        this.view.goToProfileDetail();
    }
}
