/*
 * Collects a user's report about a piece of content, a profile or a message and sends it. Launch
 * intents carry the target's ids, text and report type; setData reads them, initLayout picks one
 * of three report views by type and makes this activity its listener, and
 * initAbuseReportCategoryModel builds the category holder that the view observes. The view reports
 * category picks, the block-user checkbox and the send-button state back through the listener
 * methods, which update the holder and two flags. Tapping the send menu item runs send, which
 * passes the selected category and the stored extras to AbuseReportModel and closes the screen on
 * success.
 */
package com.kakao.story.ui.activity.abuse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.kakao.base.activity.BaseActivityDelegator;
import com.kakao.story.R;
import com.kakao.story.data.model.AbuseReportCategoryItemModel;
import com.kakao.story.data.model.AbuseReportModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.message.MessageBgModel;
import com.kakao.story.data.model.message.MessageModel;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.util.DialogHelper;

import app.feed.AbuseReportCategoryHolder;
import app.feed.AbuseReportCategoryLoadCallback;
import app.abusereport.AbuseReportBaseView;
import app.abusereport.HarmfulReportDetailView;
import app.abusereport.HarmfulReportView;
import app.abusereport.SingleChoiceReportView;
import app.api2.StoryApi;
import app.api3.AbuseReportApi;
import app.feed.ui.CheckedChangeListener;
import app.feed.ui.CustomToastView;
import app.ui.binding.AbuseReportMessageBinding;
import androidx.viewbinding.ViewBinding;
import retrofit2.Callback;

import java.io.Serializable;
import java.util.List;

@PageCodeTag(LogPageType.ReportPostConfirm)
public final class HarmfulAbuseReportActivity extends ToolbarFragmentActivity implements AbuseReportBaseView.ReportStateListener {

    /**
     * Single holder for the intent builders, reached as HarmfulAbuseReportActivity.Companion.
     */
    public static final Companion Companion = new Companion();
    private AbuseReportCategoryHolder categoryModel;
    private AbuseReportBaseView<AbuseReportCategoryHolder, ? extends ViewBinding> layout;
    /**
     * Starts false, so the send menu item stays disabled until the report view calls
     * onSendButtonStateChanged(true).
     */
    private boolean isSendButtonEnabled;
    /**
     * Set by onBlockUserStateChanged and passed with each report; in initLayout only the message
     * layout gets a block-user checkbox listener.
     */
    private boolean isBlockUser;
    private AbuseReportModel abuseReportModel;
    private AbuseReportModel.Type type;
    private String articleType;
    private String notifiableId;
    private String contentId;
    private String abuserId;
    private String originalText;
    private String imageUrl;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds a launch intent for non-message targets; content_id and image_url are not set
         * here, so setData reads them as null. SINGLE_TOP sends a repeat launch over this screen
         * to onNewIntent instead of stacking a second copy.
         */
        public final Intent getIntent(Context context, String notifiableId, String originalText, AbuseReportModel.Type type, String abuserId, String articleType) {
            return new Intent(context, HarmfulAbuseReportActivity.class)
                    .putExtra("notifiable_id", notifiableId)
                    .putExtra("original_text", originalText)
                    .putExtra("type", type)
                    .putExtra("abuser_id", abuserId)
                    .putExtra("articleType", articleType)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        public final Intent getIntent(Context context, MessageModel m) {
            Intent intent = new Intent(context, HarmfulAbuseReportActivity.class);
            // The image URL is kept only when the message has a background whose type is IMAGE;
            // with no background or any other type it stays null and the image_url extra is left
            // out.
            String url = MessageBgModel.Type.IMAGE == (m.getBackground() != null ? m.getBackground().getType() : null)
                    && m.getBackground() != null ? m.getBackground().getValue() : null;
            intent.putExtra("notifiable_id", String.valueOf(m.getId()));
            intent.putExtra("content_id", String.valueOf(m.getContentId()));
            intent.putExtra("original_text", m.getContent());
            ProfileModel sender = m.getSender();
            // A message without a sender yields a null abuser_id.
            String stringValue = sender != null ? Integer.valueOf(sender.getId()).toString() : null;
            intent.putExtra("abuser_id", stringValue);
            if (url != null) {
                intent.putExtra("image_url", url);
            }
            intent.putExtra("type", AbuseReportModel.Type.MESSAGE);
            intent.putExtra("articleType", "message");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return intent;
        }
    }

    /**
     * Registers the layout as the holder's observer, so it must run after initLayout has created
     * the view; the holder ends up in categoryModel, which send and
     * onAbuseReportCategoryItemStateChanged read.
     */
    private final void initAbuseReportCategoryModel() {
        AbuseReportCategoryHolder model = new AbuseReportCategoryHolder(this.articleType);
        model.registerObserver(this.layout);
        // PROFILE reports skip the category request: the holder's etc item is selected at once and
        // mirrored into the single-choice view, so send has a category without any user choice.
        if (type == AbuseReportModel.Type.PROFILE) {
            AbuseReportCategoryItemModel item = model.etcItem;
            model.selectCategory(item);
            AbuseReportBaseView<AbuseReportCategoryHolder, ? extends ViewBinding> abuseReportBaseView = layout;
            SingleChoiceReportView realView = (abuseReportBaseView instanceof SingleChoiceReportView)
                    ? (SingleChoiceReportView) abuseReportBaseView : null;
            if (realView != null) {
                realView.selectedCategory = item;
            }
        } else {
            // The waiting dialog is hidden by both the success and the failure callback, so a
            // failed load does not leave it on screen.
            if (layout != null) {
                layout.showWaitingDialog();
            }
            AbuseReportCategoryHolder.AbuseReportCallback callback = new AbuseReportCategoryHolder.AbuseReportCallback() {
                @Override
                public void onSuccess() {
                    if (layout != null) {
                        layout.hideWaitingDialog();
                    }
                }

                @Override
                public void onFailure() {
                    if (layout != null) {
                        layout.hideWaitingDialog();
                    }
                }
            };
            // Load the categories only once per holder
            if (!model.hasSelection) {
                // The flag is set before the request is queued, so a second call on the same
                // holder cannot queue another request while the first is pending.
                model.hasSelection = true;
                // The raw cast lets AbuseReportCategoryLoadCallback, built from the holder and the
                // dialog callback, stand in for the list callback that enqueue expects.
                StoryApi.apiRetrofit.create(AbuseReportApi.class)
                        .getAbuseReportCategories(model.label)
                        .enqueue((Callback<List<AbuseReportCategoryItemModel>>) (Callback)
                                new AbuseReportCategoryLoadCallback(model, callback));
            }
        }
        this.categoryModel = model;
    }

    /**
     * Chooses the view by type: PROFILE gets a single-choice view, MESSAGE a detail view with a
     * block-user checkbox, and every other type, null included, the general harmful-content view.
     */
    private final void initLayout(AbuseReportModel.Type type) {
        if (type == AbuseReportModel.Type.PROFILE) {
            this.layout = new SingleChoiceReportView(this);
        } else if (type == AbuseReportModel.Type.MESSAGE) {
            HarmfulReportDetailView detailReportView = new HarmfulReportDetailView(this);
            AbuseReportMessageBinding abuseReportMessageBinding = (AbuseReportMessageBinding) detailReportView.getBinding();
            abuseReportMessageBinding.cbBlockUser.setOnCheckedChangeListener(new CheckedChangeListener(detailReportView, 1));
            this.layout = detailReportView;
        } else {
            this.layout = new HarmfulReportView(this);
        }
        AbuseReportBaseView<AbuseReportCategoryHolder, ? extends ViewBinding> reportView = layout;
        if (reportView == null) {
            return;
        }
        TextView subtitle = reportView.subtitle;
        if (subtitle != null) {
            // The subtitle text comes from the case the type maps to; a null type maps to -1,
            // matches no case and leaves the subtitle as the layout defines it. Only case 4 also
            // fills the sub-message line.
            switch (type == null ? -1 : AbuseReportBaseView.ReportTypeMapping.typeSwitchMap[type.ordinal()]) {
                case 1: {
                    subtitle.setText(R.string.title_for_abuse_report_activity);
                    break;
                }
                case 2: {
                    subtitle.setText(R.string.title_for_abuse_report_comment);
                    break;
                }
                case 3: {
                    subtitle.setText(R.string.title_for_abuse_report_profile);
                    break;
                }
                case 4: {
                    subtitle.setText(R.string.title_for_abuse_report_message);
                    TextView subMessage = reportView.subMessage;
                    if (subMessage != null) {
                        subMessage.setText(R.string.message_for_abuse_report_message);
                    }
                    break;
                }
            }
        }
        // Makes the view send its category, block-user and send-button events to the listener
        // methods below, set before the view is shown.
        reportView.listener = this;
        setContentView(reportView.getView());
    }

    /**
     * Returns without action when there is no holder, no selected category, or a report still in
     * progress, so a tap during a running report does not start a second one. The soft keyboard is
     * hidden before the request begins.
     */
    private final void send() {
        AbuseReportCategoryHolder holder = categoryModel;
        if (holder != null) {
            AbuseReportCategoryItemModel category = holder.selectedItem;
            if (category == null) {
                return;
            }
            if (abuseReportModel != null && abuseReportModel.isReporting()) {
                return;
            }

            BaseActivityDelegator delegator = getDelegator();
            delegator.hideSoftInput(layout != null ? layout.getView() : null);

            if (abuseReportModel != null) {
                abuseReportModel.report(category, notifiableId,
                        originalText, type, abuserId, imageUrl, isBlockUser, contentId, new AbuseReportModel.Listener() {
                            // On success a report toast is shown, RESULT_OK is set for the caller
                            // and the screen closes.
                            @Override
                            public void onSuccess(String nId, String usId, String tpe) {
                                if (layout != null) {
                                    CustomToastView customToastView = new CustomToastView(layout.getContext());
                                    customToastView.setIconResource(R.drawable.icon_popup_report_spam);
                                    customToastView.setNoticeText(R.string.notify_confirm_abuse_report);
                                    customToastView.showToast(0);
                                }
                                setResult(Activity.RESULT_OK);
                                finish();
                            }

                            // On failure an error dialog appears and the activity stays open, so
                            // the user can tap send again.
                            @Override
                            public void onFail(String message) {
                                if (layout != null) {
                                    DialogHelper.showMessageWithAction(layout.getContext(), R.string.notify_error_abuse_report, null);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Finishes at once when the intent lacks a type extra. Otherwise every extra is read into its
     * field; absent strings become null and a type extra that is not an AbuseReportModel.Type
     * becomes null. The order matters: initLayout creates the view that
     * initAbuseReportCategoryModel registers as an observer, and the report model is made last.
     */
    private final void setData() {
        Intent intent = getIntent();
        if (intent != null && !intent.hasExtra("type")) {
            finish();
            return;
        }
        Serializable serializableExtra = getIntent().getSerializableExtra("type");
        type = serializableExtra instanceof AbuseReportModel.Type ?
                (AbuseReportModel.Type) serializableExtra : null;
        articleType = getIntent().getStringExtra("articleType");
        notifiableId = getIntent().getStringExtra("notifiable_id");
        contentId = getIntent().getStringExtra("content_id");
        abuserId = getIntent().getStringExtra("abuser_id");
        originalText = getIntent().getStringExtra("original_text");
        imageUrl = getIntent().getStringExtra("image_url");
        initLayout(type);
        initAbuseReportCategoryModel();
        abuseReportModel = new AbuseReportModel();
    }

    /**
     * Forwards each category the user picks to the holder, which the layout observes and from
     * which send reads selectedItem.
     */
    @Override
    public void onAbuseReportCategoryItemStateChanged(AbuseReportCategoryItemModel item) {
        AbuseReportCategoryHolder holder = categoryModel;
        if (holder != null) {
            holder.selectCategory(item);
        }
    }

    @Override
    public void onBlockUserStateChanged(boolean z) {
        isBlockUser = z;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.harmful_abuse_report_activity, menu);
        return true;
    }

    /**
     * With SINGLE_TOP, a new launch while this screen is on top arrives here; setIntent must come
     * before setData because setData reads getIntent(). The layout, holder and report model are
     * rebuilt, while isBlockUser and isSendButtonEnabled keep their current values.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        setData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_send) {
            send();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs again after each supportInvalidateOptionsMenu, so the send item's enabled state tracks
     * isSendButtonEnabled.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem sendMenuItem = menu != null ? menu.findItem(R.id.action_send) : null;
        if (sendMenuItem != null) {
            sendMenuItem.setEnabled(isSendButtonEnabled);
        }
        return true;
    }

    /**
     * Stores the flag and invalidates the menu so onPrepareOptionsMenu applies it.
     */
    @Override
    public void onSendButtonStateChanged(boolean z) {
        isSendButtonEnabled = z;
        supportInvalidateOptionsMenu();
    }
}
