package com.google.android.material.textfield;

import android.view.View;
import android.widget.CheckBox;

import com.kakao.story.R;
import app.feed.ui.LoginSelectorViewHolder;
import app.feed.ui.MusicListView;
import app.feed.ui.PhotoListView;
import app.feed.ui.ScrapViewHolder;
import app.abusereport.HarmfulReportView;
import app.followee.MyFollowerListView;
import ui.recommendation.RecommendedChannelsView;
import app.click.WriteMessageView;
import com.kakao.story.util.IntentUtils;
import com.kakao.story.util.ToastUtils;

import app.api2.ApiCallback;
import binding.StoryProfileSettingLayoutBinding;

/**
 * Click listener shared by many layouts: type picks the handler, and target is the object that
 * handler belongs to. A target of another type than its case casts to fails with
 * ClassCastException on the click.
 */
public final class c_2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public c_2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 12:
                ((LoginSelectorViewHolder) this.target).viewListener.onGoToKakaoTalk();
                return;
            case 14:
                // Retry loads the first page again.
                ((PhotoListView) this.target).presenter.fetchFirst();
                return;
            case 15: {
                // The site name opens the scrap's site.
                ScrapViewHolder layout = (ScrapViewHolder) this.target;
                view.getContext().startActivity(IntentUtils.viewIntent(layout.scrapModel.richscrap.siteInfo.url));
                return;
            }
            case 17:
                new listener.DispatchClickListener(20, this.target).onClick(view);
                return;
            case 21: {
                MyFollowerListView followers = (MyFollowerListView) this.target;
                if (followers.listener != null) {
                    followers.listener.onLoadMoreItems();
                }
                return;
            }
            case 22: {
                RecommendedChannelsView channels = (RecommendedChannelsView) this.target;
                if (channels.listener != null) {
                    channels.listener.onLoadMoreItems();
                }
                return;
            }
            case 13: {
                // Friend request from the empty view of a stranger's music list; once sent, the
                // button goes and a toast says so.
                final MusicListView layout = (MusicListView) this.target;
                if (layout.listener != null) {
                    layout.listener.onFriendshipRequest(new ApiCallback<Void>() {
                        @Override
                        public void onApiSuccess(Void result) {
                            layout.getEmptyMessage().setButtonText(null);
                            ToastUtils.showResourceToast(R.string.friendship_request_sent);
                        }
                    });
                }
                return;
            }
            case 16: {
                // A tap on the promotions row toggles its checkbox.
                CheckBox agreement = ((StoryProfileSettingLayoutBinding) this.target).cbPromotionsAgreement;
                agreement.setChecked(!agreement.isChecked());
                return;
            }
            case 19:
                ((HarmfulReportView) this.target).onCategoryItemClick(view);
                return;
            case 26: {
                // The background button: focus leaves the editor, and the background panel
                // toggles.
                WriteMessageView layout = (WriteMessageView) this.target;
                layout.getBinding().mactMessage.clearFocus();
                layout.getView().requestFocus();
                layout.setBgMode(!layout.bgMode);
                return;
            }
            default:
                throw new IllegalStateException("No click handler for type " + this.type);
        }
    }
}
