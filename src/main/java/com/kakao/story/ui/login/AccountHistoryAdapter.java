/*
 * Shows previously used login email addresses in a RecyclerView, one row per email plus a footer
 * row. setData replaces the whole list from a content holder and redraws it. Each bind attaches
 * new click listeners to the email text and its delete icon, and each listener carries the row's
 * holder, this adapter and the email. The footer's text gets a listener of its own. Row and footer
 * views are inflated and checked for their required child views, and a missing one fails with a
 * NullPointerException that names its id.
 */
package com.kakao.story.ui.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.widget.adapter.ContentList;
import app.widget.adapter.PagingBaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import app.article.ui.MultiActionClickListener;

import app.ui.binding.LinearTextBinding;
import app.ui.binding.MixedViewBinding;

import com.kakao.story.R;

import app.exploration.RecommendClickListener;

import app.feed.activity.ViewClickDispatcher;

import java.util.ArrayList;

import app.signup.ArrayListHolder;

public final class AccountHistoryAdapter extends PagingBaseAdapter<RecyclerView.ViewHolder> {
    /**
     * Presenter passed in at construction. The bound click listeners receive this adapter, and
     * this public field is on it.
     */
    public final AccountHistoryContract.Presenter listener;
    /**
     * Raw list whose entries are read back as String in onBindContentViewHolder. It starts empty,
     * so the content count is 0 until setData runs.
     */
    public final ArrayList emails;

    public AccountHistoryAdapter(Context context, AccountHistoryContract.Presenter listener) {
        super(context, false, true, false, 8, null);
        this.listener = listener;
        emails = new ArrayList<>();
    }

    @Override
    public final int getContentItemCount() {
        // Counts content rows only; the footer is handled through the separate footer callbacks.
        return emails.size();
    }

    @Override
    public final int getContentItemViewType(int position) {
        // A single content layout is used, so every row reports type 0.
        return 0;
    }

    @Override
    public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        // The cast holds because onCreateContentViewHolder only returns ContentViewHolder or
        // throws.
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        String email = (String) emails.get(position);
        TextView tvEmail = contentViewHolder.tvEmail;
        tvEmail.setText(email);
        AccountHistoryAdapter adapter = AccountHistoryAdapter.this;
        // Listeners are rebuilt on every bind, so a recycled row carries the email of its new
        // position rather than the one it showed before.
        tvEmail.setOnClickListener(new RecommendClickListener(2, contentViewHolder, adapter, email));
        MultiActionClickListener deleteListener = new MultiActionClickListener(1, contentViewHolder, adapter, email);
        View ivDelete = contentViewHolder.ivDelete;
        ivDelete.setOnClickListener(deleteListener);
        // The delete icon is set to half opacity on each bind, whatever state the recycled view
        // had.
        ivDelete.setAlpha(0.5F);
    }

    @Override
    public final void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        // The footer listener carries only this adapter, not any email.
        ViewClickDispatcher clickListener = new ViewClickDispatcher(3, AccountHistoryAdapter.this);
        footerViewHolder.tvOtherLogin.setOnClickListener(clickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.account_history_item, viewGroup, false);
        // Tracks which id is being looked up, so the exception names the first one that is absent.
        // For example, if iv_delete is found but ll_account is not, the message names ll_account.
        int missingId = R.id.iv_delete;
        ImageView ivDelete = ViewBindings.findChildViewById(view, R.id.iv_delete);
        if (ivDelete != null) {
            missingId = R.id.ll_account;
            RelativeLayout llAccount = ViewBindings.findChildViewById(view, R.id.ll_account);
            if (llAccount != null) {
                missingId = R.id.tv_email;
                TextView tvEmail = ViewBindings.findChildViewById(view, R.id.tv_email);
                if (tvEmail != null) {
                    // Assumes the inflated layout's root is a FrameLayout; any other root type
                    // throws ClassCastException here.
                    FrameLayout root = (FrameLayout) view;
                    MixedViewBinding binding = new MixedViewBinding(root, ivDelete, llAccount, tvEmail, 0);
                    return new ContentViewHolder(binding);
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.account_history_item_footer, viewGroup, false);
        TextView tvOtherLogin = ViewBindings.findChildViewById(view, R.id.tv_other_login);
        if (tvOtherLogin == null) {
            String message = "Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.tv_other_login));
            throw new NullPointerException(message);
        }
        // Assumes the footer layout's root is a LinearLayout.
        LinearLayout root = (LinearLayout) view;
        LinearTextBinding binding = new LinearTextBinding(root, tvOtherLogin, 0);
        return new FooterViewHolder(binding);
    }

    @Override
    public final void setData(ContentList contents) {
        // Clears the list and then copies the entries in, so the adapter keeps its own list and
        // later changes to the holder's list do not show up here. Any ContentList that is not an
        // ArrayListHolder throws ClassCastException.
        ArrayList items = emails;
        items.clear();
        items.addAll(((ArrayListHolder) contents).items);
        // The whole list may change, so every row is redrawn instead of being updated item by
        // item.
        notifyDataSetChanged();
    }

    @Override
    public final void setLoadingFooterVisibility(boolean z) {
    }

    public final class FooterViewHolder extends RecyclerView.ViewHolder {
        public static final int $stable = 0;
        public final TextView tvOtherLogin;

        public FooterViewHolder(LinearTextBinding binding) {
            super(binding.container);
            TextView textView = binding.textView;
            this.tvOtherLogin = textView;
        }
    }

    public final class ContentViewHolder extends RecyclerView.ViewHolder {
        public static final int $stable = 0;
        /** View type of every content row, as returned by getContentItemViewType. */
        public static final int CONTENT_VIEW_TYPE = 0;
        public final TextView tvEmail;
        public final ImageView ivDelete;

        public ContentViewHolder(MixedViewBinding binding) {
            super(binding.getRoot());
            tvEmail = (TextView) binding.second;
            ivDelete = (ImageView) binding.first;
        }
    }
}
