/*
 * Shows a music block made of a cover image, title and artist, filled from a MusicState, and hides
 * the whole block unless both a cover URL and a title are present. The constructor inflates the
 * layout and binds the views, so bind can be called any number of times afterwards with new state.
 * Tapping the cover passes the state's payload to the MusicListener.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.base.util.DisplayUtils;
import com.kakao.story.R;
import com.kakao.story.data.settings.StorySettings;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.glide.ImageOption;
import com.kakao.story.glide.ImageLoader;
import com.kakao.story.ui.layout.BaseLayout;

public class HighlightStatusMusicLayout extends BaseLayout {
  protected MusicListener listener;
  @BindView(R.id.ll_music)
  public LinearLayout llMusic;
  @BindView(R.id.iv_music_cover)
  public ImageView ivMusicCover;
  @BindView(R.id.tv_music_title)
  public TextView tvMusicTitle;
  @BindView(R.id.tv_music_artist)
  public TextView tvMusicArtist;

  public HighlightStatusMusicLayout(Context context, MusicListener listener) {
    super(context, R.layout.highlight_status_music_layout);
    // Binding runs right after the super constructor inflates the layout, so the four view fields
    // are set before any bind call.
    ButterKnife.bind(this, this.getView());
    this.listener = listener;
  }

  public final void bind(final MusicState state) {
    boolean hasMusic;
    // A cover is present when its URL is non-null; an empty URL still counts. The title, by
    // contrast, must be non-empty.
    boolean hasMusicCover = state.coverUrl != null;
    boolean hasMusicInfo = !TextUtils.isEmpty(state.title);

    // For example, a cover URL with an empty title hides the block, and so does a null URL with a
    // title.
    if (hasMusicCover && hasMusicInfo) {
      llMusic.setVisibility(View.VISIBLE);
      ImageLoader.INSTANCE.load(getContext(), state.coverUrl, ivMusicCover, ImageOption.DEFAULT);
      // The handler reads state.payload when clicked, so a payload changed on the same MusicState
      // after bind is the one delivered.
      ivMusicCover.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onMusicClick(state.payload);
        }
      });

      hasMusic = true;
      tvMusicTitle.setText(state.title);
      // The artist is not checked, so a null artist leaves the text empty.
      tvMusicArtist.setText(state.artist);
    } else {
      llMusic.setVisibility(View.GONE);
      hasMusic = false;
    }

    // The top padding is applied only when the block is shown; a later hidden bind leaves any
    // earlier padding in place.
    if (hasMusic) llMusic.setPadding(0, DisplayUtils.dpToPx(3f), 0, 0);
  }

  @Override
  public boolean hasObserver() {
    return false;
  }

  @Override
  public void registerEventBus() {
  }

  @Override
  public void unRegisterEventBus() {
  }

  public interface MusicListener {
    void onMusicClick(Object payload);
  }

  /**
   * Carries the music data for bind. Its type is status_music, the title resource is fixed, and
   * the button resource exists only when mine is true; otherwise the button resource is 0.
   */
  public static final class MusicState implements HighlightItem {
    public Object payload;
    public String title;
    public String artist;
    public String coverUrl;

    /**
     * The parameter order is title, coverUrl, artist, payload, which differs from the field order.
     */
    public final void setData(String title, String coverUrl, String artist, Object payload) {
      this.title = title;
      this.artist = artist;
      this.coverUrl = coverUrl;
      this.payload = payload;
    }

    @Override
    public final HighlightModel.Type getType() {
      return HighlightModel.Type.status_music;
    }

    @Override
    public final int getTitleRes(boolean mine) {
      return R.string.title_for_my_music;
    }

    @Override
    public final int getButtonRes(boolean mine) {
      return mine ? R.string.title_for_my_edit : 0;
    }

    @Override
    public final StorySettings.HighlightMode getMode() {
      return null;
    }

    @Override
    public final boolean isEnabled() {
      return false;
    }
  }
}
