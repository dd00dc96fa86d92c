/*
 * A list item view holder for a favorite-channel entry. It inflates the profile-article image row
 * binding, tags itself with the FAVORITE_CHANNEL_ITEM type, and turns profile taps and image taps
 * into calls on the supplied feed event listener. Each call carries its own click log code and
 * page metadata. It keeps no event bus subscription.
 */
package app.feed.ui;

import android.content.Context;
import android.view.LayoutInflater;

import app.ui.binding.ProfileArticleImageItemBinding;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageMeta;

import kakao.channel.category.ChannelItemViewHolder;

public final class FavoriteChannelFragment extends ChannelItemViewHolder<ProfileArticleImageItemBinding> {
    /**
     * May be null; both click handlers then do nothing.
     */
    public final BaseFeedItemLayout.FeedEventListener listener;

    public FavoriteChannelFragment(Context context, BaseFeedItemLayout.FeedEventListener listener) {
        super(context, ProfileArticleImageItemBinding.inflate(LayoutInflater.from(context)),
                ViewableData.Type.FAVORITE_CHANNEL_ITEM);
        this.listener = listener;
    }

    @Override
    public final boolean hasObserver() {
        // Reports no observer, matching the empty register and unregister methods below.
        return false;
    }

    @Override
    public final void registerEventBus() {

    }

    @Override
    public final void unRegisterEventBus() {

    }

    @Override
    public final void onProfileClick(ProfileModel profileModel, String i, String profileId) {
        if (listener != null) {
            // Passes the same item type that was given to the superclass, so the listener receives
            // the source of the tap along with the profile.
            listener.onGoToProfileHomeFromSuggest(
                    profileModel,
                    LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_214),
                    PageMeta.putMeta("i", i),
                    ViewableData.Type.FAVORITE_CHANNEL_ITEM);
        }
    }

    @Override
    public final void onImageClick(String i, String imageUrl) {
        if (listener != null) {
            // Passes i as the first argument and leaves the next two null. The image URL travels
            // in the page metadata under key "i".
            listener.onShowDetail(
                    i, null, null,
                    LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_71),
                    PageMeta.putMeta("i", imageUrl),
                    ViewableData.Type.FAVORITE_CHANNEL_ITEM);
        }
    }
}
