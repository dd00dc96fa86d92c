/*
 * Fills the channel info screen from a ProfileModel in a single bindProfile pass. Name, status
 * message, permalink, category, keywords and start date go into the basic section through
 * addToBasicContents. Site URL, phone, email and address go into the lazily obtained more-contents
 * layout, which is made visible only when at least one of those four values is non-empty. Every
 * row comes from createDetailRow, and some rows get a click handler that starts the in-app
 * browser, the dialer or a mail composer. The last row of each section swaps its middle divider
 * for an end divider, and a non-null bizinfo shows a row that opens ChannelMoreInfoActivity with
 * the same profile.
 */
package com.kakao.story.ui.evrivex.channel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kakao.story.R;
import com.kakao.story.data.model.ChannelObject;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.ProfileStatusModel;
import com.kakao.story.ui.browser.StoryBrowserActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.util.DateTextUtils;

import java.util.List;

import kotlin.Lazy;

@PageCodeTag(LogPageType.ChClickInfo)
public final class ChannelBasicInfoActivity extends ChannelInfoActivity {
    public static final int BASIC_DEFAULT_TYPE = 0;

    @Override
    public final void bindProfile(ProfileModel profile) {
        final ChannelObject channel = profile.getChannelObject();
        ProfileStatusModel statusModel = profile.getStatusObjectModel();
        String channelName = profile.getDisplayName();

        // 채널명
        addToBasicContents(createDetailRow(R.string.channel_name, channelName, null));

        // 채널 상태메시지
        if (statusModel != null) {
            // Skipped entirely when the profile has no status object, whereas the other rows pass
            // their value to createDetailRow even when it is null.
            addToBasicContents(createDetailRow(R.string.label_channel_info_status, statusModel.getMessage(), null));
        }

        // 채널 URL (http/https 프로토콜 부분은 제외하고 표시)
        String channelUrl = profile.getPermalink();
        // URLUtil's checks are false for null and for other schemes, so such permalinks are shown
        // unchanged. For an http or https value, everything after the first "://" is kept, which
        // drops a scheme prefix of 7 or 8 characters.
        if (URLUtil.isHttpUrl(channelUrl) || URLUtil.isHttpsUrl(channelUrl)) {
            channelUrl = channelUrl.substring(channelUrl.indexOf("://") + 3);
        }
        addToBasicContents(createDetailRow(R.string.label_channel_info_url, channelUrl, null));

        // 카테고리
        addToBasicContents(createDetailRow(R.string.label_channel_info_category, channel != null ? channel.getCategory() : null, null));

        // 키워드
        String keywordList = null;
        final List<String> keywords = channel != null ? channel.keywords : null;
        // A null or empty keyword list leaves keywordList null. Otherwise the keywords are joined
        // one per line with no trailing break, so [a, b, c] becomes "a\nb\nc".
        if (keywords != null && !keywords.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            final int size = keywords.size();
            for (int i = 0; i < size; i++) {
                sb.append(keywords.get(i));
                if (size - 1 != i) {
                    sb.append("\n");
                }
            }
            keywordList = sb.toString();
        }
        addToBasicContents(createDetailRow(R.string.label_channel_info_keywords, keywordList, null));

        //채널 시작일
        String channelStartDate = DateTextUtils.formatRelativeTime(channel != null ? channel.startDate : null, true);
        RelativeLayout startDate = createDetailRow(R.string.label_channel_info_start_date, channelStartDate, null);
        // The start date is the last row of the basic section, so it shows the end divider instead
        // of the middle one. The null check guards only the divider lookup; the row is still
        // handed to addToBasicContents.
        if (startDate != null) {
            startDate.findViewById(R.id.middle_divider).setVisibility(View.GONE);
            startDate.findViewById(R.id.end_divider).setVisibility(View.VISIBLE);
        }
        addToBasicContents(startDate);

        final Lazy llContentsMore = this.llContentsMore;
        // Each check tolerates a null channel, so whenever hasContacts is true the channel is
        // known to be non-null, and the rows and lambdas below can dereference it directly.
        boolean hasContacts = !TextUtils.isEmpty(channel == null ? null : channel.siteUrl)
                || !TextUtils.isEmpty(channel == null ? null : channel.phone)
                || !TextUtils.isEmpty(channel == null ? null : channel.email)
                || !TextUtils.isEmpty(channel == null ? null : channel.notes);
        if (hasContacts) {
            ((LinearLayout) llContentsMore.getValue()).setVisibility(View.VISIBLE);

            // 채널 사이트 URL
            View urlRtn = createDetailRow(R.string.label_channel_info_site_url, channel.siteUrl, view -> {
                Activity context = self;
                Uri uri = Uri.parse(channel.siteUrl);
                Intent in = new Intent(context, StoryBrowserActivity.class);
                in.setData(uri);
                startActivity(in);
            });
            if (urlRtn != null) {
                ((LinearLayout) llContentsMore.getValue()).addView(urlRtn);
            }

            // 채널 전화번호
            View phoneRtn = createDetailRow(R.string.label_channel_info_phone_number, channel.phone, view -> {
                // ACTION_DIAL only pre-fills the dialer with the number; the user still has to
                // place the call.
                Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + channel.phone));
                startActivity(in);
            });
            if (phoneRtn != null) {
                ((LinearLayout) llContentsMore.getValue()).addView(phoneRtn);
                // urlRtn is reused to hold the most recently added row. After the address row it
                // points to whichever of the four rows came last, or it stays null if none was
                // created.
                urlRtn = phoneRtn;
            }

            // 채널 이메일
            View emailRtn = createDetailRow(R.string.label_channel_info_mail, channel.email, view -> {
                // ACTION_SENDTO with a mailto: URI restricts the choice to apps that handle email,
                // with the channel's address filled in.
                Intent in = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + channel.email));
                startActivity(in);
            });
            if (emailRtn != null) {
                ((LinearLayout) llContentsMore.getValue()).addView(emailRtn);
                urlRtn = emailRtn;
            }

            // 채널 주소(오프라인 주소)
            View notesRtn = createDetailRow(R.string.label_channel_info_address, channel.notes, null);
            if (notesRtn != null) {
                ((LinearLayout) llContentsMore.getValue()).addView(notesRtn);
                urlRtn = notesRtn;
            }

            // 마지막으로 추가된 항목에만 끝 구분선을 표시
            if (urlRtn != null) {
                urlRtn.findViewById(R.id.middle_divider).setVisibility(View.GONE);
                urlRtn.findViewById(R.id.end_divider).setVisibility(View.VISIBLE);
            }

        }

        // Unless bizinfo exists, the business-info row keeps whatever visibility it had.
        // ChannelMoreInfoActivity returns early without bizinfo, so the row is offered only when
        // that screen has rows to list.
        if ((channel != null ? channel.bizinfo : null) != null) {
            this.rlBizInfo.getValue().setVisibility(View.VISIBLE);
            this.rlBizInfo.getValue().setOnClickListener(view -> {
                Intent intent = new Intent(self, ChannelMoreInfoActivity.class);
                intent.putExtra("profile", profile);
                startActivity(intent);
            });
        }
    }

    /** Opens the channel's site URL in the in-app browser (site URL row). */
    public static void openSiteUrl(ChannelBasicInfoActivity activity, ChannelObject channel) {
        // Does the same work as the site URL row's click handler, with the activity passed in
        // explicitly instead of captured.
        Intent in = new Intent(activity, StoryBrowserActivity.class);
        in.setData(Uri.parse(channel.siteUrl));
        activity.startActivity(in);
    }

    /** Opens the business-info screen for the profile (business-info row). */
    public static void openMoreInfo(ChannelBasicInfoActivity activity, ProfileModel profile) {
        // Does the same work as the business-info row's click handler, putting the profile under
        // the same "profile" extra key.
        Intent intent = new Intent(activity, ChannelMoreInfoActivity.class);
        intent.putExtra("profile", profile);
        activity.startActivity(intent);
    }
}
