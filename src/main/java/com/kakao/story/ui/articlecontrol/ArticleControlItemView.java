/*
 * Shows one post as a grid card for multi-post management. It reuses the profile-home card but
 * forces a white background, shows the checkbox and preview image, hides the date and meta icon,
 * and picks a privacy icon from the post's permission. The owning adapter sets checked before each
 * bind, and detail taps are forwarded to the adapter listener.
 */
package com.kakao.story.ui.articlecontrol;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.feed.ui.ProfileHomeArticleViewHolder;
import app.ui.click.ClickDispatcher;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;

public final class ArticleControlItemView extends ProfileHomeArticleViewHolder {

    public final int backgroundColor;
    public final ArticleControlAdapter.ArticleControlAdapterListener listener;
    public boolean checked;

    public ArticleControlItemView(Context context, ArticleControlAdapter.ArticleControlAdapterListener listener) {
        super(context);
        this.listener = listener;
        // The colour is resolved once here and reapplied on every bind, so recycled cards never
        // keep another background.
        this.backgroundColor = ContextCompat.getColor(context, R.color.white_100);
    }

    @Override
    public void bind(int position, ActivityModel model) {
        super.bind(position, model);

        getRootView().setBackgroundColor(backgroundColor);
        CheckBox checkBox = this.checkBox;
        checkBox.setVisibility(View.VISIBLE);
        // Uses the value the adapter stored just before this bind.
        checkBox.setChecked(checked);
        dateView.setVisibility(View.GONE);
        ImageView image = previewImage;
        image.setVisibility(View.VISIBLE);
        // Taps on the preview are routed through a ClickDispatcher that carries this card, the
        // code 2 and the bound post.
        image.setOnClickListener(new ClickDispatcher(this, 2, model));
        metaIcon.setVisibility(View.GONE);
        ImageView permissionIcon = this.permissionIcon;
        permissionIcon.setVisibility(View.VISIBLE);
        ActivityModel.Permission permission = model.getPermission();
        permissionIcon.setVisibility(View.VISIBLE);
        // Each of the four known permissions gets its own privacy icon; any other value hides the
        // icon.
        switch (permission) {
            case PUBLIC:
                permissionIcon.setImageResource(R.drawable.ico_thumbnail_privacy_all);
                break;
            case FRIEND_ONLY:
                permissionIcon.setImageResource(R.drawable.ico_thumbnail_privacy_friends);
                break;
            case PARTIAL:
                permissionIcon.setImageResource(R.drawable.ico_thumbnail_privacy_chosen);
                break;
            case ME:
                permissionIcon.setImageResource(R.drawable.ico_thumbnail_privacy_locked);
                break;
            default:
                permissionIcon.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void bindDetails(ActivityModel model) {
        ArticleControlAdapter.ArticleControlAdapterListener l = listener;

        if (l != null) {
            l.onActivityChanged(model);

        }
    }
}
