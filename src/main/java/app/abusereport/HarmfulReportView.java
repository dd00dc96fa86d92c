/*
 * Lists report categories and tracks the chosen one. onUpdated, given an
 * AbuseReportCategoryHolder, builds the adapter on its first call and rebuilds the category
 * container each time: header first, then one row per adapter item, each with a shared click
 * listener. A row click reaches onCategoryItemClick, which reads the model from the row's tag,
 * reports it to the listener and says whether send may be enabled.
 */
package app.abusereport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.model.AbuseReportCategoryItemModel;
import com.kakao.story.ui.widget.DividedLinearLayout;

import app.adapter.AbuseReportCategoryAdapter;
import app.clicks.ClickRouter;
import app.feed.AbuseReportCategoryHolder;
import app.feed.BundleBuilder;
import app.feed.ObservableViewModel;
import app.ui.binding.AbuseReportMessageBinding;

public class HarmfulReportView extends AbuseReportBaseView {
    /**
     * Created on the first onUpdated and kept, so later updates reuse the item list of the first
     * holder.
     */
    public AbuseReportCategoryAdapter categoryAdapter;

    public HarmfulReportView(Context context) {
        super(context, inflateBinding(context));
    }

    /**
     * The subtitle and sub message views are checked here though not stored, because the base
     * constructor looks them up by id.
     */
    public static AbuseReportMessageBinding inflateBinding(Context context) {
        LayoutInflater from = LayoutInflater.from(context);
        View inflate = from.inflate(R.layout.harmful_abuse_report_activity, null, false);
        int i2 = R.id.cb_block_user;
        CheckBox checkBox = ViewBindings.findChildViewById(inflate, i2);
        if (checkBox != null) {
            i2 = R.id.ll_abuse_report_category_items;
            DividedLinearLayout dividedLinearLayout = ViewBindings.findChildViewById(inflate, i2);
            if (dividedLinearLayout != null) {
                i2 = R.id.rl_block_user;
                RelativeLayout relativeLayout = ViewBindings.findChildViewById(inflate, i2);
                if (relativeLayout != null) {
                    i2 = R.id.sv_scroll;
                    ScrollView scrollView = ViewBindings.findChildViewById(inflate, i2);
                    if (scrollView != null) {
                        i2 = R.id.tv_block_user;
                        TextView textView = ViewBindings.findChildViewById(inflate, i2);
                        if (textView != null) {
                            i2 = R.id.tv_sub_message;
                            TextView textView2 = ViewBindings.findChildViewById(inflate, i2);
                            if (textView2 != null) {
                                i2 = R.id.tv_subtitle;
                                TextView textView3 = ViewBindings.findChildViewById(inflate, i2);
                                if (textView3 != null) {
                                    return new AbuseReportMessageBinding((LinearLayout) inflate, checkBox, dividedLinearLayout, relativeLayout, scrollView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // i2 holds the last id looked for, which is the first one missing.
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    public void onCategoryItemClick(View view) {
        AbuseReportCategoryItemModel abuseReportCategoryItemModel;
        // Without a listener nothing is reported, not even the send state.
        if (this.listener == null) {
            return;
        }
        // A row whose tag is not an AbuseReportCategoryViewHolder, or a holder with no model,
        // gives a null model.
        AbuseReportCategoryViewHolder tag = view.getTag() instanceof AbuseReportCategoryViewHolder ? (AbuseReportCategoryViewHolder) view.getTag() : null;
        if (tag == null || (abuseReportCategoryItemModel = tag.getModel()) == null) {
            abuseReportCategoryItemModel = null;
        }
        if (abuseReportCategoryItemModel != null) {
            ReportStateListener itemListener = this.listener;
            if (itemListener != null) {
                itemListener.onAbuseReportCategoryItemStateChanged(abuseReportCategoryItemModel);
            }
        }
        // Send is enabled unless the item is the etc category and its description is null or
        // shorter than 2; here the description is not trimmed. Example: etc with " a" has length 2
        // and enables send; any other category enables send, and so does a null model.
        boolean sendEnabled = true;
        if (abuseReportCategoryItemModel != null) {
            if (AbuseReportCategoryHolder.EtcCategoryChecker.isEtcCategory(abuseReportCategoryItemModel)) {
                String description = abuseReportCategoryItemModel.getDescription();
                if (!(description != null && description.length() >= 2)) {
                    sendEnabled = false;
                }
            }
        }
        ReportStateListener sendListener = this.listener;
        if (sendListener != null) {
            sendListener.onSendButtonStateChanged(sendEnabled);
        }
    }

    @Override
    public final void onUpdated(ObservableViewModel observableViewModel, BundleBuilder bundleBuilder) {
        int i;
        // The cast requires the model to be an AbuseReportCategoryHolder.
        AbuseReportCategoryHolder abuseReportCategoryHolder = (AbuseReportCategoryHolder) observableViewModel;
        if (this.categoryAdapter == null) {
            this.categoryAdapter = new AbuseReportCategoryAdapter(getContext(), abuseReportCategoryHolder.categoryItems);
        }
        AbuseReportCategoryAdapter abuseReportCategoryAdapter = this.categoryAdapter;
        if (abuseReportCategoryAdapter != null) {
            // Reassigned on every update, so a listener set after the first update still reaches
            // the adapter.
            abuseReportCategoryAdapter.setListener(this.listener);
        }
        ClickRouter clickRouter = new ClickRouter(22, this);
        if (abuseReportCategoryAdapter != null) {
            i = abuseReportCategoryAdapter.getCount();
        } else {
            i = 0;
        }
        ((AbuseReportMessageBinding) getBinding()).categoryItems.removeAllViews();
        // attachToRoot true adds the header as the first child, ahead of the rows.
        LayoutInflater.from(getContext()).inflate(R.layout.abuse_report_category_list_header, ((AbuseReportMessageBinding) getBinding()).categoryItems, true);
        for (int i2 = 0; i2 < i; i2++) {
            AbuseReportCategoryAdapter abuseReportCategoryAdapter2 = this.categoryAdapter;
            View view = null;
            if (abuseReportCategoryAdapter2 != null) {
                // No convert view is passed, so there is no old row for the adapter to reuse.
                view = abuseReportCategoryAdapter2.getView(i2, null, ((AbuseReportMessageBinding) getBinding()).categoryItems);
            }
            if (view != null) {
                view.setOnClickListener(clickRouter);
            }
            ((AbuseReportMessageBinding) getBinding()).categoryItems.addView(view);
        }
    }

    /**
     * No event bus is used; both register methods are empty.
     */
    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
