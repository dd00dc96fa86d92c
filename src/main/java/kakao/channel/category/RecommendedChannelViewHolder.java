/*
 * Renders a recommended channel card for the channel category screen: it inflates its own layout,
 * adds an article and follower count line to the base binding, and forwards profile and image
 * clicks to an optional listener once the needed ids are present.
 */
package kakao.channel.category;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.model.ChannelItem;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.ViewableData;

import app.ui.binding.CardContainerBinding;

import java.text.NumberFormat;

import ui.recommendation.ProfileItem;

import text.StringFormatter;

import app.util.CommonUtilsKt;

public final class RecommendedChannelViewHolder extends ChannelItemViewHolder<CardContainerBinding> {
	public final OnChannelClickListener listener;

	public interface OnChannelClickListener {
		void onClickImage(String url, String iid);

		void onClickProfile(ProfileItem profileInfo, String iid, String section);
	}

	public RecommendedChannelViewHolder(Context context, OnChannelClickListener listener) {
		super(context, createBinding(context), ViewableData.Type.CHANNEL_CATEGORY);
		this.listener = listener;
	}

	/**
	 * Runs the base binding first, then fills the count line; a missing item or actor shows 0 for
	 * both counts.
	 */
	@Override
	public final void bindItem(ChannelItem channelItem) {
		super.bindItem(channelItem);
		TextView articleCountText = this.articleCountText;
		int followerCount = 0;
		articleCountText.setVisibility(View.VISIBLE);
		ProfileModel actor;
		int articleCount;
		if (channelItem != null && (actor = channelItem.getActor()) != null) {
			articleCount = actor.getArticleCount();
		} else {
			articleCount = 0;
		}
		if (channelItem != null) {
			ProfileModel profile = channelItem.getActor();
			if (profile != null) {
				followerCount = profile.getFollowerCount();
			}
		}
		// Counts are formatted for the default locale, e.g. 12345 becomes 12,345 in an English
		// locale, then placed into the string resource's article and follower slots.
		String articleText = NumberFormat.getInstance().format(articleCount);
		String followerText = NumberFormat.getInstance().format(followerCount);
		StringFormatter formatter = StringFormatter.create(getContext(), R.string.article_count_and_follower_count);
		formatter.put(articleText, "article");
		formatter.put(followerText, "follower");
		articleCountText.setText(formatter.build());
	}

	@Override
	public final void onImageClick(String url, String iid) {
		// Image clicks lacking either argument are dropped, as is any click when no listener was
		// given.
		if (url != null && iid != null) {
			OnChannelClickListener listener = this.listener;
			if (listener != null) {
				listener.onClickImage(url, iid);
			}
		}
	}

	@Override
	public final void onProfileClick(ProfileModel profileInfo, String iid, String section) {
		// Both iid and section must be non-null, so an item lacking a section never opens the
		// profile.
		if (iid != null && section != null) {
			OnChannelClickListener listener = this.listener;
			if (listener != null) {
				listener.onClickProfile(profileInfo, iid, section);
			}
		}
	}

	@Override
	public final boolean hasObserver() {
		return false;
	}

	@Override
	public final void registerEventBus() {
	}

	@Override
	public final void unRegisterEventBus() {
	}

	/**
	 * Inflates the card without a parent and requires the divider view; if the divider is missing,
	 * the thrown error names its resource id, and the root must be a LinearLayout.
	 */
	private static CardContainerBinding createBinding(Context context) {
		View view = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)")
				.inflate(R.layout.channel_category_recommended_item_layout, null, false);
		View divider = ViewBindings.findChildViewById(view, R.id.v_divider);
		if (divider == null) {
			String resourceName = view.getResources().getResourceName(R.id.v_divider);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}
		return new CardContainerBinding(0, divider, (LinearLayout) view);
	}
}
