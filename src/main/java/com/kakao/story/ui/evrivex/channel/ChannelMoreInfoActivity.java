/*
 * Lists a channel's business details from the profile's bizinfo in a single bindProfile pass. Each
 * row is added to the basic section in a fixed order: business name, owner, address, phone, email,
 * business number, an agreement link row and the report number. Nothing is added when the channel
 * or its bizinfo is missing. The phone row opens the dialer, and the business-number and agreement
 * rows open their links in the in-app browser.
 */
package com.kakao.story.ui.evrivex.channel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.kakao.story.R;
import com.kakao.story.data.model.ChannelObject;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.BizInfo;
import com.kakao.story.ui.browser.StoryBrowserActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

@PageCodeTag(LogPageType.ChClickInfoAll)
public final class ChannelMoreInfoActivity extends ChannelInfoActivity {
    public static final int MORE_DEFAULT_TYPE = 0;

    @Override
    public final void bindProfile(ProfileModel profile) {
        final ChannelObject channel = profile.getChannelObject();
        final BizInfo biz = (channel != null ? channel.bizinfo : null);
        if (biz == null) {
            return;
        }

        // 상호
        addToBasicContents(createDetailRow(R.string.label_channel_info_biz_name, biz.bizName, null));

        // 대표자
        addToBasicContents(createDetailRow(R.string.label_channel_info_owner_name, biz.ownerName, null));

        // 소재지
        addToBasicContents(createDetailRow(R.string.label_channel_info_address, biz.address, null));

        // 대표전화
        addToBasicContents(createDetailRow(R.string.label_channel_info_phone_number, biz.phone, view -> {
            Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + biz.phone));
            startActivity(in);
        }));

        //이메일
        addToBasicContents(createDetailRow(R.string.label_channel_info_mail, biz.email, null));

        //사업자번호
        addToBasicContents(createDetailRow(R.string.label_channel_info_biz_number, biz.bizNumber, view -> {
            Activity context = self;
            Uri uri = Uri.parse(biz.refUrl);
            Intent in = new Intent(context, StoryBrowserActivity.class);
            in.setData(uri);
            startActivity(in);
        }));

        // Where the other rows pass a label resource, this one passes 0, and it carries the link
        // text from getString as its value. Tapping it opens agreementOutlink.
        RelativeLayout biz_agreement = createDetailRow(0, getString(R.string.label_channel_info_show_biz_agreement), view -> {
            Activity context = self;
            Uri uri = Uri.parse(biz.agreementOutlink);
            Intent in = new Intent(context, StoryBrowserActivity.class);
            in.setData(uri);
            startActivity(in);
        });
        if(biz_agreement != null) {
            // This row takes the end divider even though the report-number row is added after it.
            biz_agreement.findViewById(R.id.middle_divider).setVisibility(View.GONE);
            biz_agreement.findViewById(R.id.end_divider).setVisibility(View.VISIBLE);
        }
        addToBasicContents(biz_agreement);


        // 신고번호
        addToBasicContents(createDetailRow(R.string.label_channel_info_report_no, channel.reportNo, null));
    }

    /** Opens the business registration page, biz.refUrl, in the in-app browser (business number row). */
    public static void openBizUrl(ChannelMoreInfoActivity activity, BizInfo biz) {
        // Does the same work as the business-number row's handler, with the activity passed in
        // explicitly.
        Intent in = new Intent(activity, StoryBrowserActivity.class);
        in.setData(Uri.parse(biz.refUrl));
        activity.startActivity(in);
    }

    /** Opens the business agreement link in the in-app browser (agreement row). */
    public static void openAgreementUrl(ChannelMoreInfoActivity activity, BizInfo biz) {
        // Does the same work as the agreement row's handler, with the activity passed in
        // explicitly.
        Intent in = new Intent(activity, StoryBrowserActivity.class);
        in.setData(Uri.parse(biz.agreementOutlink));
        activity.startActivity(in);
    }
}
