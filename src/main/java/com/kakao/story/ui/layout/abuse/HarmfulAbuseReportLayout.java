/*
 * Base for the harmful-content report screens, generic over the report service it listens to and
 * the view binding of the subclass. The constructor takes a binding that is already built and
 * finds the subtitle and sub-message views in its root. It sets the action bar title when an
 * action bar exists, then fills the subtitle with a guide message that names the signed-in user.
 */
package com.kakao.story.ui.layout.abuse;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;
import com.kakao.story.data.model.AbuseReportCategoryItemModel;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.ui.layout.BaseLayout;

import account.AccountSession;

import service.FollowerListService;

import kotlin.jvm.internal.Intrinsics;

import text.StringFormatter;

public abstract class HarmfulAbuseReportLayout<T extends FollowerListService, B extends ViewBinding> extends BaseLayout<B> implements FollowerListService.OnUpdateListener<T> {

    /**
     * Callbacks for changes to the send button state, to the selected category and to the
     * block-user choice.
     */
    public interface HarmfulAbuseReportListener {
        public void onSendButtonStateChanged(final boolean enabled);

        public void onAbuseReportCategoryItemStateChanged(AbuseReportCategoryItemModel model);

        public void onBlockUserStateChanged(final boolean block);
    }

    public HarmfulAbuseReportListener listener;

    /**
     * Found with findViewById, so each is null if the subclass layout lacks it; the subtitle is
     * written only when it is present.
     */
    public final TextView subtitleView;
    public final TextView subMessageView;

    public HarmfulAbuseReportLayout(final Context context, final B binding) {
        super(context, binding);
        Intrinsics.checkNotNullParameter(context, "context");

        subtitleView = (TextView) getView().findViewById(R.id_2.tv_subtitle);
        subMessageView = (TextView) getView().findViewById(R.id_2.tv_sub_message);

        ActionBar actionbar = getActionBar();

        // Screens without an action bar skip the title.
        if (actionbar != null) {
            actionbar.B(R.string.title_for_abuse_type_harmful);
        }

        int session = AccountSession.flags;
        AccountModel accountModel = AccountSession.SessionInstance.get().getAccount();

        String displayName;
        String name;

        // With no account, or an account without a display name, the name becomes the empty
        // string, so the message is still built.
        if (accountModel != null) {
            displayName = accountModel.getDisplayName();
        } else {
            displayName = null;
        }
        if (displayName == null) {
            displayName = "";
        }

        // Puts the display name into the template's name key and renders the result as HTML in the
        // subtitle.
        StringFormatter textFormatter2 = StringFormatter.from(context.getResources(), R.string.message_guide_for_report_person);
        textFormatter2.put(displayName, "name");
        name = textFormatter2.build().toString();
        TextView textView = subtitleView;

        if (textView != null) {
            textView.setText(Html.fromHtml(name));
        }

    }

}
