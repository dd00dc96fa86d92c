/*
 * Binds an already inflated feed ad layout to typed, final fields: bind looks up seven child views
 * by id in declaration order, throws on the first one missing, then casts the root to LinearLayout
 * and hands all of them to the private constructor. The fields keep pointing at the views of the
 * layout that was bound, so a new view needs a new bind.
 */
package com.kakao.story.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.adfit.ads.media.MediaAdView;
import com.kakao.story.R;

/**
 * Binding of feed_adfit_item, a native ad in the feed: the advertiser's icon and name, the menu
 * button, the ad's description, its media view with the loading progress over it, and the call-to-
 * action button.
 */
public final class FeedAdfitItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivIcon;
    public final TextView tvName;
    public final ImageView ivMenu;
    public final TextView tvDescription;
    public final MediaAdView vMediaAd;
    /**
     * Typed as plain View, so callers cast it when they need anything more specific.
     */
    public final View pbMediaLoading;
    public final Button btnCall2action;

    private FeedAdfitItemBinding(LinearLayout rootView, ImageView ivIcon, TextView tvName, ImageView ivMenu,
            TextView tvDescription, MediaAdView vMediaAd, View pbMediaLoading, Button btnCall2action) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
        this.ivMenu = ivMenu;
        this.tvDescription = tvDescription;
        this.vMediaAd = vMediaAd;
        this.pbMediaLoading = pbMediaLoading;
        this.btnCall2action = btnCall2action;
    }

    /**
     * Returns the same view that was passed to bind, as the cast LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Takes the layout's root; each lookup searches beneath it.
     */
    public static FeedAdfitItemBinding bind(View view) {
        // One variable is reused for every lookup, so the message built on failure names the id
        // that was just looked up.
        int id;
        id = R.id.iv_icon;
        ImageView ivIcon = ViewBindings.findChildViewById(view, id);
        if (ivIcon == null) {
            // The message carries the full resource name of the missing id, so a layout that drops
            // or renames one of these views fails at bind time rather than on first use.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_name;
        TextView tvName = ViewBindings.findChildViewById(view, id);
        if (tvName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_menu;
        ImageView ivMenu = ViewBindings.findChildViewById(view, id);
        if (ivMenu == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_description;
        TextView tvDescription = ViewBindings.findChildViewById(view, id);
        if (tvDescription == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.v_media_ad;
        MediaAdView vMediaAd = ViewBindings.findChildViewById(view, id);
        if (vMediaAd == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.pb_media_loading;
        View pbMediaLoading = ViewBindings.findChildViewById(view, id);
        if (pbMediaLoading == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btn_call2action;
        Button btnCall2action = ViewBindings.findChildViewById(view, id);
        if (btnCall2action == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root's type is not checked by id; the cast throws ClassCastException if the view is
        // not a LinearLayout.
        return new FeedAdfitItemBinding((LinearLayout) view, ivIcon, tvName, ivMenu, tvDescription,
                vMediaAd, pbMediaLoading, btnCall2action);
    }
}
