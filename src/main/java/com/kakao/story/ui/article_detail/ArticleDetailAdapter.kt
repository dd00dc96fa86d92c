package com.kakao.story.ui.article_detail

import android.content.Context
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.kakao.adfit.ads.media.MediaAdView
import com.kakao.adfit.ads.media.NativeAdLayout
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.data.model.ScrapModel
import com.kakao.story.ui.widget.ContextMenuHelper
import com.kakao.story.ui.widget.FriendButtonPresenter
import com.kakao.story.ui.widget.ProfileView
import app.feed.ui.ArticleHeaderHolder
import app.feed.ui.SyriNiaFeedHolder

class ArticleDetailAdapter(
        context: Context,
        viewListener: ArticleDetailView.ArticleDetailViewListener?,
        articleLikesListener: PostCommentListLikeAdapter.OnPostCommentListLikeListener?,
        commentListListener: PostCommentListLikeAdapter.OnPostCommentListLikeListener?,
        mediaListener: OnRecyclerItemClickListener?,
        articleActionListener: ArticleActionListener?,
        commentListActionListener: CommentItemHolder.ListListener?,
        likeActionListener: LikeItemViewHolder.OnLikeActionListener?,
        friendButtonClickListener: FriendButtonPresenter.FriendButtonEventListener?,
        commentActionListener: OnCommentActionListener?,
        shareEndListener: ShareView.OnStoryShareEndListener?,
        activityModelClickListener: ArticleHeaderHolder.OnModelClickListener?,
        imageClickListener: OnModelClickListener?,
        templateButtonClickListener: BaseTemplateView.TemplateButtonClickListener?,
        likeButtonClickListener: BaseLikeHolder.OnLikeButtonClickListener?) : EndlessEachDataAdapter(context, viewListener) {

    /**
     * Kept so DateLayoutListener can convert its margin through this context.
     */
    val adapterContext: Context = context

    val articleActionListener: ArticleActionListener? = articleActionListener

    /**
     * 게시물 클릭, URL 복사 이벤트 리스너.
     */
    interface ArticleActionListener {
        fun onActivityClick(model: ActivityModel)

        fun onUrlClick(url: String?)
    }

    inner class ProfileViewHolder(
            itemView: View,
            val dateLayout: RelativeLayout,
            val partialFriendsLayout: View
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Exposes the enclosing adapter to code that holds only the holder, such as
         * DateLayoutListener.
         */
        val adapter: ArticleDetailAdapter
            get() = this@ArticleDetailAdapter
    }

    /**
     * 스크랩 컨텍스트 메뉴 리스너.
     */
    class ScrapMenuListener(
            private val adapter: ArticleDetailAdapter,
            private val model: ScrapModel
    ) : ContextMenuHelper.OnMenuActionListener {

        override fun onMenuItemSelected(item: MenuItem): Boolean {
            // Only url_copy is consumed and returns true. Any other item returns false.
            when (item.getItemId()) {
                R.id.url_copy -> {
                    val listener = adapter.articleActionListener
                    if (listener != null) {
                        // A null listener drops the click, but the item still counts as handled.
                        listener.onUrlClick(model.url)
                    }
                    return true
                }
            }
            return false
        }

        override fun onMenuCreate(menu: ContextMenu) {
            // Removes the copy entry from this context menu.
            menu.removeItem(R.id.copy)
        }
    }

    class ProfileRequestCallback : ProfileView.RequestCallback {
        override fun afterAcceptRequest(data: ProfileView.ProfileData?) {
            // A non-null value that is not a ProfileModel throws ClassCastException.
            val profileModel = data as ProfileModel?
        }

        override fun afterCancelRequest(data: ProfileView.ProfileData?, status: FriendButtonPresenter.RequestResult) {
            val profileModel = data as ProfileModel?
        }

        override fun afterSendRequest(data: ProfileView.ProfileData?, status: FriendButtonPresenter.RequestResult) {
            val profileModel = data as ProfileModel?
        }
    }

    /**
     * 게시물 클릭을 articleActionListener로 전달.
     */
    class ActivityModelCallback(private val adapter: ArticleDetailAdapter) :
            ArticleHeaderHolder.OnModelClickListener {

        override fun onModelClick(model: ActivityModel?) {
            val listener = adapter.articleActionListener
            if (listener != null) {
                // Nothing happens when either the listener or the model is null.
                if (model == null) {
                    return
                }
                listener.onActivityClick(model)
            }
        }
    }

    class EmptyAdCallback : SyriNiaFeedHolder.Target2

    /**
     * 미디어만 있는 광고 레이아웃 생성.
     */
    class NativeAdMediaOnly(private val view: View?) : Function0<Any> {

        override fun invoke(): Any {
            // Throws if view is null or not a ViewGroup. After the cast, view is non-null for the
            // lookups below.
            val containerView = view as ViewGroup
            // The layout must contain a MediaAdView with id v_media_ad.
            val mediaAdView = view.findViewById<MediaAdView>(R.id.v_media_ad)
            return NativeAdLayout.Builder(containerView)
                    .setMediaAdView(mediaAdView)
                    .setContainerViewClickable(true)
                    .build()
        }
    }

    // adfit

    /**
     * 미디어, 제목, 액션 버튼이 있는 광고 레이아웃 생성.
     */
    class NativeAdWithMediaAndCta(private val view: View?) : Function0<Any> {

        override fun invoke(): Any {
            val containerView = view as ViewGroup
            val mediaAdView = view.findViewById<MediaAdView>(R.id.v_media_ad)
            // Like NativeAdMediaOnly, but also binds tv_description as the title and
            // btn_call2action as the call-to-action button.
            return NativeAdLayout.Builder(containerView)
                    .setMediaAdView(mediaAdView)
                    .setTitleView(view.findViewById(R.id.tv_description))
                    .setCallToActionButton(view.findViewById(R.id.btn_call2action))
                    .setContainerViewClickable(true)
                    .build()
        }
    }
}
