/*
 * Lists the abuse categories for a harmful-content report and reacts to taps on them. Each
 * onUpdated from the report service rebuilds the category container: a header, then one view per
 * adapter item, all sharing one click listener. A tap reads the item layout stored in the view's
 * tag and tells the listener which category changed. It then tells the listener whether sending is
 * allowed, based on whether the category needs a description and how long that description is.
 */
package com.kakao.story.ui.layout.abuse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.model.AbuseReportCategoryItemModel;
import com.kakao.story.ui.widget.DividedLinearLayout;

import adapter.AbuseReportCategoryAdapter;

import binding.HarmfulAbuseReportActivityBinding;

import service.FollowerListService;
import service.ReportServiceImpl;
import service.ServiceParam;

import kotlin.jvm.internal.Intrinsics;

/**
 * Extends the base without type arguments, so onUpdated takes the plain service type and casts it.
 */
public class HarmfulAbuseReportMultiChoiceLayout extends HarmfulAbuseReportLayout {

    /**
     * Created on the first update from that service's category list and reused on later updates.
     */
    public AbuseReportCategoryAdapter categoryAdapter;

    public HarmfulAbuseReportMultiChoiceLayout(final Context context) {
        super(context, BindView(LayoutInflater.from(context).inflate(R.layout.harmful_abuse_report_activity, null, false)));
        Intrinsics.checkNotNullParameter(context, "context");

    }

    /**
     * This screen reports no observer.
     */
    @Override
    public final boolean hasObserver() {
        return false;
    }

    /**
     * Seven views are required. Only the root, checkbox, category container, block row and scroll
     * view go into the binding; the base class finds the subtitle and sub-message again by ID.
     */
    private static HarmfulAbuseReportActivityBinding BindView(View rootView) {
        int id = R.id_2.cb_block_user;
        CheckBox cbBlockUser = (CheckBox) a2.a_2.S(id, rootView);
        if (cbBlockUser != null) {
            id = R.id_2.ll_abuse_report_category_items;
            DividedLinearLayout llCategoryItems = (DividedLinearLayout) a2.a_2.S(id, rootView);
            if (llCategoryItems != null) {
                id = R.id_2.rl_block_user;
                RelativeLayout rlBlockUser = (RelativeLayout) a2.a_2.S(id, rootView);
                if (rlBlockUser != null) {
                    id = R.id_2.sv_scroll;
                    ScrollView svScroll = (ScrollView) a2.a_2.S(id, rootView);
                    if (svScroll != null) {
                        id = R.id_2.tv_block_user;
                        TextView tvBlockUser = (TextView) a2.a_2.S(id, rootView);
                        if (tvBlockUser != null) {
                            id = R.id_2.tv_sub_message;
                            TextView tvSubMessage = (TextView) a2.a_2.S(id, rootView);
                            if (tvSubMessage != null) {
                                id = R.id_2.tv_subtitle;
                                TextView tvSubtitle = (TextView) a2.a_2.S(id, rootView);
                                if (tvSubtitle != null) {
                                    return new HarmfulAbuseReportActivityBinding((LinearLayout) rootView, cbBlockUser,
                                            llCategoryItems, rlBlockUser, svScroll);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails; id still holds the ID of that lookup.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void onCategoryItemClick(final View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Without a listener there is no one to inform, so neither the category change nor the
        // send state is reported.
        if (listener == null) {
            return;
        }
        Object tag = v.getTag();
        AbuseReportCategoryItemLayout itemLayout = null;

        // Only a tag that is an item layout yields a model; any other tag, or no tag, leaves the
        // model null.
        if (tag instanceof AbuseReportCategoryItemLayout) {
            itemLayout = (AbuseReportCategoryItemLayout) tag;
        }
        AbuseReportCategoryItemModel model = null;

        if (itemLayout != null) {
            model = itemLayout.model;
        }
        if (model != null) {
            HarmfulAbuseReportLayout.HarmfulAbuseReportListener harmfulListener = listener;
            if (harmfulListener != null) {
                harmfulListener.onAbuseReportCategoryItemStateChanged(model);
            }
        }
        // Sending stays disabled while a category that needs a description has less than two characters.
        boolean sendEnabled;
        // Examples: a required description "a" has length 1 and disables sending, "ab" enables it,
        // and null counts as length 0. A category without that requirement, or a tap with no
        // model, enables sending.
        if (model != null) {
            int reportFlags = ReportServiceImpl.reportFlags;
            if (ReportServiceImpl.ReportPolicy.requiresDescription(model)) {
                String description = model.getDescription();
                int length;

                if (description != null) {
                    length = description.length();
                } else {
                    length = 0;
                }

                if (length >= 2) {
                    sendEnabled = true;
                } else {
                    sendEnabled = false;
                }
            } else {
                sendEnabled = true;
            }
        } else {
            sendEnabled = true;
        }

        HarmfulAbuseReportLayout.HarmfulAbuseReportListener harmfulListener = listener;
        if (harmfulListener != null) {
            harmfulListener.onSendButtonStateChanged(sendEnabled);
        }
    }

    @Override
    public final void onUpdated(final FollowerListService service, final ServiceParam params) {
        // The cast comes first, so a service of another type throws ClassCastException before the
        // null check runs.
        ReportServiceImpl reportService = (ReportServiceImpl) service;
        Intrinsics.checkNotNullParameter(reportService, "service");
        if (categoryAdapter == null) {
            categoryAdapter = new AbuseReportCategoryAdapter(getContext(), reportService.categoryList);
        }

        AbuseReportCategoryAdapter adapter = categoryAdapter;
        if (adapter != null) {
            // The listener is copied to the adapter on every update, so a listener set after the
            // first update still reaches it.
            adapter.listener = listener;
        }

        com.google.android.material.textfield.c_2 clickListener =
                new com.google.android.material.textfield.c_2(19, this);
        int count = adapter != null ? adapter.getCount() : 0;

        ((HarmfulAbuseReportActivityBinding) getBinding()).llAbuseReportCategoryItems.removeAllViews();
        // attachToRoot is true, so the header joins the container at once, ahead of the item rows.
        LayoutInflater.from(getContext())
                .inflate(R.layout.abuse_report_category_list_header, ((HarmfulAbuseReportActivityBinding) getBinding()).llAbuseReportCategoryItems, true);

        for (int i = 0; i < count; ++i) {
            AbuseReportCategoryAdapter currentAdapter = categoryAdapter;
            View itemView;

            if (currentAdapter != null) {
                // Passes no convertView, so no earlier row view is reused.
                itemView = currentAdapter.getView(i, null, ((HarmfulAbuseReportActivityBinding) this.getBinding()).llAbuseReportCategoryItems);
            } else {
                itemView = null;
            }
            if (itemView != null) {
                // All rows share one click listener built with this layout.
                itemView.setOnClickListener(clickListener);
            }

            ((HarmfulAbuseReportActivityBinding) this.getBinding()).llAbuseReportCategoryItems.addView(itemView);
        }
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
