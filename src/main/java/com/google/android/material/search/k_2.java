package com.google.android.material.search;

import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import com.kakao.story.ui.actiontag.ActionTagChildItemView;
import com.kakao.story.ui.activity.policy.UnregisterAgreementActivity;
import com.kakao.story.ui.activity.policy.UnregisterAgreementActivity$initViews$2;
import com.kakao.story.ui.article_detail.permission.ArticlePermissionView;
import com.kakao.story.ui.article_detail.permission.PermissionSettingActivity;
import com.kakao.story.ui.browser.SharePopupMenu;
import com.kakao.story.ui.finger_draw.FingerDrawPanel;
import com.kakao.story.ui.finger_draw.FingerDrawView;
import com.kakao.story.ui.layout.main.feed.FeedBaseRecommededFollowItemLayout;

import app.feed.ui.ImageEditorPageView;
import app.feed.ui.PermissionAdapter;
import app.feed.ui.VideoListView;
import app.feed3.ProfileViewHolder;
import app.followee.MyFollowerListView;

/**
 * Click listener shared by many screens: type picks the handler, and target is the object that
 * handler belongs to (the screen, layout or holder that made the listener). A target of another
 * type than its case casts to fails with ClassCastException on the click.
 */
public final class k_2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public k_2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 5: {
                // The write button of an action tag row acts as a tap on the tag itself.
                ActionTagChildItemView item = (ActionTagChildItemView) this.target;
                if (item.listener != null && item.model != null) {
                    item.listener.onTagClicked(item.model.name, item.model.actionUrl);
                }
                return;
            }
            case 8:
                UnregisterAgreementActivity$initViews$2.onCheckboxRowClicked((UnregisterAgreementActivity) this.target, view);
                return;
            case 9: {
                // Toggles whether friends may comment on a public post: the switch flips first and
                // the presenter gets the new state.
                PermissionSettingActivity activity = (PermissionSettingActivity) this.target;
                View commentSwitch = activity.getBinding().ivPermissionPublicFriendCommentSwitch;
                boolean selected = !commentSwitch.isSelected();
                commentSwitch.setSelected(selected);
                ((ArticlePermissionView.ArticlePermissionPresenterContract) activity.getViewListener()).updateCommentWritable(selected);
                return;
            }
            case 10:
                ((SharePopupMenu) this.target).onMenuClick(view);
                return;
            case 14: {
                // Undo: one stroke fewer is applied, and the drawing layer is rebuilt from the
                // flattened base layer and the strokes still applied.
                FingerDrawView drawView = ((FingerDrawPanel) this.target).drawView;
                if (drawView.stackIndex <= 0) {
                    return;
                }
                drawView.stackIndex--;
                drawView.canvasBitmap.eraseColor(0);
                Canvas drawCanvas = drawView.drawCanvas;
                drawCanvas.drawBitmap(drawView.baseBitmap, 0.0f, 0.0f, drawView.bitmapPaint);
                for (int i = 0; i < drawView.stackIndex; i++) {
                    drawView.strokes.get(i).draw(drawCanvas);
                }
                drawView.invalidate();
                drawView.notifyStateChanged();
                return;
            }
            case 15: {
                // Cancel on the intensity bar: the intensity chosen with the filter comes back and
                // the bar closes.
                ImageEditorPageView editor = (ImageEditorPageView) this.target;
                float intensity = editor.intensity;
                if (intensity >= 0.0f) {
                    editor.setIntensityProgress(intensity);
                    editor.setIntensity(intensity);
                }
                ((LinearLayout) editor.intensityContainerLazy.getValue()).setVisibility(View.GONE);
                return;
            }
            case 16: {
                PermissionAdapter.PermissionViewHolder holder = (PermissionAdapter.PermissionViewHolder) this.target;
                if (holder.listener != null) {
                    holder.listener.onSelectMoreMedia();
                }
                return;
            }
            case 19:
                // Retry after a failed first load.
                ((VideoListView) this.target).presenter.firstFetch();
                return;
            case 21: {
                // The friendship button's click is logged besides its own action.
                ProfileViewHolder holder = (ProfileViewHolder) this.target;
                if (holder.listener != null) {
                    holder.listener.onLogFriendshipButton();
                }
                return;
            }
            case 24: {
                MyFollowerListView followers = (MyFollowerListView) this.target;
                if (followers.listener != null) {
                    followers.listener.onRefresh();
                }
                return;
            }
            case 26: {
                FeedBaseRecommededFollowItemLayout layout = (FeedBaseRecommededFollowItemLayout) this.target;
                if (layout.eventListener != null) {
                    layout.eventListener.onGoToChannelCategory();
                }
                return;
            }
            default:
                throw new IllegalStateException("No click handler for type " + this.type);
        }
    }
}
