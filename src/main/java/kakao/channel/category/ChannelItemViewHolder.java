/*
 * Binds a channel item to a card showing the actor's profile image, name, status message, follow
 * button and a grid of image thumbnails. bindItem stores the item in the shared channelItem field,
 * and the inner grid adapter, the profile click path and the image click listeners all read that
 * field when they run, so they follow whichever item was bound last. Subclasses decide what a
 * profile or image click does. Follow and unfollow callbacks write the new follower count into the
 * profile and rebind the follow button.
 */
package kakao.channel.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.t0_2;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ChannelItem;
import com.kakao.story.data.model.ImageItem;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.ProfileStatusModel;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.widget.ArticleImageView;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.FollowImageButton;
import com.kakao.story.ui.widget.FollowPresenterImpl;
import com.kakao.story.ui.widget.ProfileFollowable;
import com.kakao.story.ui.widget.ProfileNameTextView;

import app.ui.binding.ProfileArticleImageItemBinding;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import java.util.List;

import app.feed.ui.BaseLayout;

public abstract class ChannelItemViewHolder<B extends ViewBinding> extends BaseLayout<B> implements ProfileFollowable.FollowCallback {
	public final ProfileNameTextView profileName;
	public final CircleImageView profileImage;
	public final TextView description;
	public final ImageGridAdapter imageAdapter;
	public final FollowImageButton followButton;
	public final TextView articleCountText;
	public final ViewableData.Type viewableDataType;
	/**
	 * Last item passed to bindItem, null before the first bind or when null was bound; read lazily
	 * by the grid adapter and the click handlers.
	 */
	public ChannelItem channelItem;

	public ChannelItemViewHolder(Context context, B binding, ViewableData.Type viewableDataType) {
		super(context, binding);
		this.viewableDataType = viewableDataType;
		View view = (LinearLayout) t0_2.d(binding, R.id.ll_item_root, "findViewById(...)");
		profileImage = (CircleImageView) t0_2.d(binding, R.id.iv_profile_image, "findViewById(...)");
		profileName = (ProfileNameTextView) t0_2.d(binding, R.id.tv_channel_name, "findViewById(...)");
		description = (TextView) t0_2.d(binding, R.id.tv_channel_desc, "findViewById(...)");
		GridView imageGrids = (GridView) t0_2.d(binding, R.id.gv_images, "findViewById(...)");
		followButton = (FollowImageButton) t0_2.d(binding, R.id.ib_follow, "findViewById(...)");
		articleCountText = (TextView) t0_2.d(binding, R.id.tv_article_count_and_followers, "findViewById(...)");
		// The adapter is an inner class that reads channelItem, so it keeps no data of its own and
		// only needs a notify to pick up a new item.
		imageAdapter = new ImageGridAdapter();
		imageGrids.setAdapter(imageAdapter);
		// Root, image, name and description all open the profile through the same checks in
		// openProfile.
		view.setOnClickListener(v -> openProfile());
		profileImage.setOnClickListener(v -> openProfile());
		profileName.setOnClickListener(v -> openProfile());
		description.setOnClickListener(v -> openProfile());
	}

	public abstract void onProfileClick(ProfileModel profileInfo, String iid, String section);

	public abstract void onImageClick(String url, String iid);

	/**
	 * Does nothing until an item with an actor is bound; otherwise passes the actor with the
	 * item's iid and section, either of which may be null, to the subclass.
	 */
	public final void openProfile() {
		ChannelItem item = channelItem;
		if (item != null) {
			ProfileModel actor = item.getActor();
			if (actor != null) {
				ChannelItem current = channelItem;
				String iid = current != null ? current.getIid() : null;
				ChannelItem latest = channelItem;
				onProfileClick(actor, iid, latest != null ? latest.getSection() : null);
			}
		}
	}

	/**
	 * Stores the item before anything else so the adapter and later callbacks see it; a null item
	 * still loads the profile image, with a null URL, and empties the grid.
	 */
	public void bindItem(ChannelItem channelItem) {
		this.channelItem = channelItem;
		ProfileModel actor;
		String profileImageUrl;
		if (channelItem != null && (actor = channelItem.getActor()) != null) {
			profileImageUrl = actor.getProfileImageUrl();
		} else {
			profileImageUrl = null;
		}
		ImageLoader.loadImageDefaults(ImageLoader.INSTANCE, getContext(), profileImageUrl, profileImage, ImageOptions.rgb565CenterOptions, null, 112);
		if (channelItem != null) {
			ProfileModel profile = channelItem.getActor();
			if (profile != null) {
				String displayName = profile.getDisplayName();
				List<String> classes = profile.getClasses();
				boolean isBirthday = profile.getIsBirthday();
				profileName.bindName(displayName, classes, isBirthday);
				ProfileStatusModel statusObjectModel = profile.getStatusObjectModel();
				// The status message shows only when the actor has a status model; otherwise the
				// description is removed from the layout.
				if (statusObjectModel != null) {
					description.setVisibility(View.VISIBLE);
					description.setText(profile.getStatusObjectModel().getMessage());
				} else {
					description.setVisibility(View.GONE);
				}
				ChannelItem current = this.channelItem;
				String iid = current != null ? current.getIid() : null;
				String section = channelItem.getSection();
				// Passes this holder as the follow callback, so a follow or unfollow result comes
				// back to afterFollowRequest or afterUnfollowRequest.
				followButton.follow(profile, this, iid, section, viewableDataType, null);
			}
		}
		// Needed on every bind, including a null item, so the grid recounts from the new item;
		// with no item or no image list the count is 0.
		imageAdapter.notifyDataSetChanged();
	}

	/**
	 * Casts the returned profile info, so it must be a ProfileModel; stores the new follower count
	 * on it and rebinds the button with the current item's iid and section so the button shows the
	 * new state.
	 */
	@Override
	public final void afterFollowRequest(ProfileFollowable.ProfileInfo profileInfo, int followerCount, boolean isRelationshipDirty, FollowPresenterImpl.FollowResult result) {
		ProfileModel profile = (ProfileModel) profileInfo;
		profile.setFollowerCount(followerCount);
		ChannelItem current = channelItem;
		String iid = current != null ? current.getIid() : null;
		ChannelItem latest = channelItem;
		String section = latest != null ? latest.getSection() : null;
		followButton.follow(profile, this, iid, section, viewableDataType, null);
	}

	/**
	 * Mirrors afterFollowRequest for an unfollow: records the new follower count and rebinds the
	 * follow button.
	 */
	@Override
	public final void afterUnfollowRequest(ProfileFollowable.ProfileInfo profileInfo, int followerCount, FollowPresenterImpl.FollowResult result) {
		ProfileModel profile = (ProfileModel) profileInfo;
		profile.setFollowerCount(followerCount);
		ChannelItem current = channelItem;
		String iid = current != null ? current.getIid() : null;
		ChannelItem latest = channelItem;
		String section = latest != null ? latest.getSection() : null;
		followButton.follow(profile, this, iid, section, viewableDataType, null);
	}

	/**
	 * One grid cell: a bordered article image with a meta icon; it takes part in no event bus.
	 */
	public final class ImageItemViewHolder extends BaseLayout<ProfileArticleImageItemBinding> {
		public final ArticleImageView articleImage;
		public final ImageView metaImage;

		public ImageItemViewHolder(Context context) {
			super(context, ProfileArticleImageItemBinding.inflate(LayoutInflater.from(context)));
			ArticleImageView articleImage = getBinding().image;
			this.articleImage = articleImage;
			ImageView metaImage = getBinding().ivMeta;
			this.metaImage = metaImage;
			this.articleImage.setHasBorder(true);
		}

		@Override
		public final void registerEventBus() {
		}

		@Override
		public final void unRegisterEventBus() {
		}

		@Override
		public final boolean hasObserver() {
			return false;
		}
	}

	/**
	 * Serves the bound item's images to the grid, reading channelItem on each call rather than
	 * keeping its own copy.
	 */
	public final class ImageGridAdapter extends BaseAdapter {
		@Override
		public final int getCount() {
			ChannelItem item = channelItem;
			if (item != null) {
				List<ImageItem> images = item.getImages();
				if (images != null) {
					return images.size();
				}
			}
			return 0;
		}

		@Override
		public final Object getItem(int position) {
			ChannelItem item = channelItem;
			if (item != null) {
				List<ImageItem> images = item.getImages();
				if (images != null) {
					return images.get(position);
				}
			}
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is created only when the grid offers no view to reuse; its holder is kept
			// in the view's tag so a reused view can find it.
			if (convertView == null) {
				ImageItemViewHolder newHolder = new ImageItemViewHolder(getContext());
				View itemView = newHolder.getView();
				itemView.setTag(newHolder);
				convertView = itemView;
			}
			Object tag = convertView.getTag();
			ImageItemViewHolder holder;
			if (tag instanceof ChannelItemViewHolder.ImageItemViewHolder) {
				holder = (ImageItemViewHolder) tag;
			} else {
				holder = null;
			}
			// A reused view whose tag is not an image holder is returned untouched.
			if (holder != null) {
				Object item = getItem(position);
				final ImageItem imageItem;
				if (item instanceof ImageItem) {
					imageItem = (ImageItem) item;
				} else {
					imageItem = null;
				}
				String imageUrl = imageItem != null ? imageItem.getImageUrl() : null;
				ImageLoader.loadImageDefaults(ImageLoader.INSTANCE, holder.getContext(), imageUrl, holder.articleImage, ImageOptions.rgb565CenterOptions, null, 112);
				// Only a video media type shows the meta icon; any other type, or a missing item,
				// hides it.
				ActivityModel.MediaType mediaType = ActivityModel.MediaType.parse(imageItem != null ? imageItem.getType() : null);
				if (mediaType == ActivityModel.MediaType.VIDEO) {
					holder.metaImage.setVisibility(View.VISIBLE);
				} else {
					holder.metaImage.setVisibility(View.GONE);
				}
				// Replaced on every bind so a recycled cell never keeps an older image. The image's
				// post id is fixed at bind time (it opens the post), but the iid is read at click time.
				holder.articleImage.setOnClickListener(v -> onImageClick(imageItem != null ? imageItem.getId() : null, channelItem != null ? channelItem.getIid() : null));
			}
			return convertView;
		}
	}
}
