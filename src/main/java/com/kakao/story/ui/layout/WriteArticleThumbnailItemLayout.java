/*
 * Builds one thumbnail item for the article writing screen. It binds the item's views by ID, loads
 * the delete-confirmation messages for media, GIF and video, and keeps the listener that receives
 * remove, preview and caption actions. It also formats a video duration as minutes and seconds and
 * disposes any pending subscriptions when the activity is destroyed.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.ui.widget.SquareImageView;

import binding.WriteArticleThumbnailItemBinding;

import image.ImageLoader;

import io.reactivex.disposables.CompositeDisposable;

public class WriteArticleThumbnailItemLayout extends BaseLayout<WriteArticleThumbnailItemBinding> {

	public MediaItem mediaItem;
	public int position;
	public final String mediaDeleteMessage;
	public final String gifDeleteMessage;
	public final String videoDeleteMessage;
	public final WriteArticleThumbnailListener listener;

	/**
	 * Callbacks for actions on a thumbnail; onClickCaption receives the item's position rather
	 * than its media item.
	 */
	public interface WriteArticleThumbnailListener {
		public void onRemoveMedia(MediaItem mediaItem);

		public void onClickUnEditableObject();

		public void onPreviewImageObject(MediaItem mediaItem);

		public void onPreviewVideoObject(MediaItem mediaItem);

		void onClickCaption(int position);
	}

	/**
	 * Null until something assigns it; onActivityDestroy disposes it only when it is present.
	 */
	public CompositeDisposable disposable;

	public WriteArticleThumbnailItemLayout(final Context context,
			final ViewGroup viewGroup, final WriteArticleThumbnailListener listener) {
		// Inflates against the parent without attaching to it, so the root gets the parent's
		// layout params; bindView then checks the children.
		super(context, bindView(LayoutInflater.from(context).inflate(R.layout.write_article_thumbnail_item,
				viewGroup, false)));
		mediaDeleteMessage = context.getString(R.string.message_media_delete);
		gifDeleteMessage = context.getString(R.string.message_gif_delete);
		videoDeleteMessage = context.getString(R.string.message_video_delete);

		this.listener = listener;

		ImageLoader.init(context);
	}

	/**
	 * Looks up each required child in a fixed order, with i holding the ID of the latest lookup,
	 * so the first missing view falls through to an exception that names that ID. The icon view
	 * must exist but is not kept in the binding.
	 */
	private static WriteArticleThumbnailItemBinding bindView(View rootView) {
		int i = R.id_2.fl_contents;
		LinearLayout flContents = (LinearLayout) a2.a_2.S(i, rootView);

		if (flContents != null) {
			i = R.id_2.fl_thumbnail;
			FrameLayout flThumbnail = (FrameLayout) a2.a_2.S(i, rootView);

			if (flThumbnail != null) {
				i = R.id_2.iv_delete;
				ImageView ivDelete = (ImageView) a2.a_2.S(i, rootView);

				if (ivDelete != null) {
					i = R.id_2.iv_icon;
					ImageView ivIcon = (ImageView) a2.a_2.S(i, rootView);

					if (ivIcon != null) {
						i = R.id_2.iv_thumbnail;
						SquareImageView ivThumbnail = (SquareImageView) a2.a_2.S(i, rootView);

						if (ivThumbnail != null) {
							i = R.id_2.rl_thumbnail;
							RelativeLayout rlThumbnail = (RelativeLayout) a2.a_2.S(i, rootView);

							if (rlThumbnail != null) {
								i = R.id_2.tv_caption;
								TextView tvCaption = (TextView) a2.a_2.S(i, rootView);

								if (tvCaption != null) {
									i = R.id_2.tv_duration;
									TextView tvDuration = (TextView) a2.a_2.S(i, rootView);

									if (tvDuration != null) {
										i = R.id_2.v_gif_icon;
										ImageView vGifIcon = (ImageView) a2.a_2.S(i, rootView);

										if (vGifIcon != null) {
											return new WriteArticleThumbnailItemBinding((FrameLayout) rootView,
													flContents, ivDelete, ivThumbnail, rlThumbnail, tvCaption,
													tvDuration, vGifIcon);
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Reached only when a lookup returned null; getResourceName turns the numeric ID into a
		// readable name for the message.
		String missingId = rootView.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@Override
	public final void registerEventBus() {

	}

	@Override
	public final void unRegisterEventBus() {

	}

	/**
	 * This item reports no observer.
	 */
	@Override
	public final boolean hasObserver() {
		return false;
	}

	/**
	 * Treats the argument as milliseconds and rounds it to whole seconds: 125400 becomes 125 s,
	 * shown as "2:05". Minutes are not carried into hours, so 3725000 shows as "62:05".
	 */
	public final void showDuration(long duration) {
		duration = Math.round((float) duration / 1000);
		final int minute = (int) (duration / 60);
		duration = duration - (minute * 60);
		final TextView durationView = getBinding().durationView;
		durationView.setText(String.format("%d:%02d", minute, duration));
	}

	@Override
	public final void onActivityDestroy() {
		super.onActivityDestroy();
		if (disposable != null) {
			disposable.dispose();
		}
	}

}
