/*
 * Base for the report screens. The constructor looks up the subtitle and sub message views by id,
 * titles the action bar and fills the subtitle with a guide message that names the signed-in
 * account. Subclasses get model updates through OnUpdateListener. They report the chosen category,
 * the blocking choice and the send state through the public listener, which starts null.
 */
package app.abusereport;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.kakao.story.R;
import com.kakao.story.data.model.AbuseReportCategoryItemModel;
import com.kakao.story.data.model.AccountModel;

import app.feed.ObservableViewModel;
import app.feed.ui.BaseLayout;
import app.prefs.AccountPreference;
import text.StringFormatter;
import androidx.viewbinding.ViewBinding;

public abstract class AbuseReportBaseView<T extends ObservableViewModel, B extends ViewBinding> extends BaseLayout<B> implements ObservableViewModel.OnUpdateListener<T> {
    public ReportStateListener listener;
    public final TextView subMessage;
    public final TextView subtitle;

    public AbuseReportBaseView(Context context, B binding) {
        super(context, binding);
        // These views are looked up by id rather than through B, so any subclass layout with these
        // ids gets them. findViewById gives null when an id is absent, which the null check below
        // allows for.
        this.subtitle = (TextView) getView().findViewById(R.id.tv_subtitle);
        this.subMessage = (TextView) getView().findViewById(R.id.tv_sub_message);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.title_for_abuse_type_harmful);
        }
        AccountModel account = AccountPreference.Companion.getInstance().getAccount();
        String displayName = account != null ? account.getDisplayName() : null;
        // A missing account or display name becomes an empty string, so the name placeholder is
        // still filled.
        if (displayName == null) {
            displayName = "";
        }
        StringFormatter phrase = StringFormatter.from(context.getResources(), R.string.message_guide_for_report_person);
        // The name is HTML-encoded because the result is parsed by Html.fromHtml. A name like
        // "A<b>" is inserted as "A&lt;b&gt;" and shows literally.
        phrase.put(TextUtils.htmlEncode(displayName), "name");
        String string = phrase.format().toString();
        TextView textView = this.subtitle;
        if (textView != null) {
            textView.setText(Html.fromHtml(string));
        }
    }

    /**
     * Case numbers of AbuseReportModel.Type for switches over the report type: 1 activity,
     * 2 comment, 3 profile, 4 message.
     */
    public static final class ReportTypeMapping {
        /**
         * Sized by the number of Type constants and indexed by ordinal; a constant not assigned
         * below keeps 0.
         */
        public static final int[] typeSwitchMap = new int[com.kakao.story.data.model.AbuseReportModel.Type.values().length];

        static {
            typeSwitchMap[com.kakao.story.data.model.AbuseReportModel.Type.ACTIVITY.ordinal()] = 1;
            typeSwitchMap[com.kakao.story.data.model.AbuseReportModel.Type.COMMENT.ordinal()] = 2;
            typeSwitchMap[com.kakao.story.data.model.AbuseReportModel.Type.PROFILE.ordinal()] = 3;
            typeSwitchMap[com.kakao.story.data.model.AbuseReportModel.Type.MESSAGE.ordinal()] = 4;
        }
    }

    /**
     * The views call it with the chosen category, the block-user choice and whether send may be
     * enabled.
     */
    public interface ReportStateListener {
        void onAbuseReportCategoryItemStateChanged(AbuseReportCategoryItemModel item);

        void onBlockUserStateChanged(boolean blocked);

        void onSendButtonStateChanged(boolean enabled);
    }
}
