package com.kakao.story.ui.morefunction;

import com.kakao.story.data.model.PromotedAppModel;

/**
 * One row of the "more" tab: a menu entry, a promoted app, a tip or the profile header. viewType is
 * the layout id of the row, and the fields a row does not use stay at their defaults.
 */
public class MoreFunctionItem {
    public int id;
    /** One of R.layout.more_function_item, promoted_app_item, more_function_profile_item, more_function_tip_item. */
    public int viewType;

    public String title;
    public int titleResId;
    public String iconUrl;
    public int iconResId;
    public boolean isNew;
    public boolean hasTopMargin;

    /** Where the menu entry leads: a web page (openUrl), an app (schemeUrl) or its market page (marketUrl). */
    public String url;
    public String openUrl;
    public String schemeUrl;
    public String marketUrl;
    public String storytellerId;

    /** Promoted app rows. */
    public PromotedAppModel.Os os;
    public String appLink;
    public String packageName;
    public boolean hasUpdate;

    /** Profile header row. */
    public String profileImageUrl;
    public String profileName;
    public String profileType;
    public String profileEmail;

    public MoreFunctionItem() {
    }

    public MoreFunctionItem(int id, int viewType) {
        this.id = id;
        this.viewType = viewType;
    }
}
