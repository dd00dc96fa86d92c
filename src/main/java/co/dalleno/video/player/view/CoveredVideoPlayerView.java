/*
 * A video player view that lays an image cover over the player. The cover is inflated from a
 * layout in the constructor and added as a child. Shorter constructors funnel through a mask-based
 * constructor that fills in defaults, then into the main constructor, which also animates child
 * changes with a LayoutTransition and registers an observer on the play state. setCoverImageUrl
 * loads a URL into that cover through Glide with the default image transition.
 */
package co.dalleno.video.player.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import co.dalleno.grip.android.R;

import com.bumptech.glide.Glide;

import databinding.VideoPlayerViewCoverBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import observable.ObservableValue;

import observers.CallbackObserver;

import playback.PlayState;
import playback.PlayStateCallback;

import playerview.VideoPlayerView;

import transitions.ImageTransitions;

public final class CoveredVideoPlayerView extends VideoPlayerView {
    public final VideoPlayerViewCoverBinding binding;

    public CoveredVideoPlayerView(Context context, AttributeSet attributeSet, int i, int i1, DefaultConstructorMarker marker) {
        // Bit 2 of the mask replaces attributeSet with null and bit 4 replaces the style value
        // with 0. The one-argument constructor passes 6, so both defaults apply; the two-argument
        // one passes 4, so only the style is defaulted.
        this(context, (i1 & 2) != 0 ? null : attributeSet, (i1 & 4) != 0 ? 0 : i);
    }

    public CoveredVideoPlayerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        isActivated();
        setLayoutTransition(new LayoutTransition());
        View inflate = LayoutInflater.from(context).inflate(R.layout.video_player_view_cover, this, false);
        // Inflating with attachToRoot false returns the layout root itself, and the cast below
        // requires that root to be an ImageView.
        if (inflate == null) throw new NullPointerException("rootView");
        ImageView imageView = (ImageView) inflate;
        // The same ImageView serves as both the binding's root and its cover field.
        this.binding = new VideoPlayerViewCoverBinding(imageView, imageView);
        addView(imageView);
        ObservableValue<PlayState> playState = getPlayState();
        PlayStateCallback playStateCallback = new PlayStateCallback(0, this);
        playState.addObserver(new CallbackObserver(0, playStateCallback));
    }

    public CoveredVideoPlayerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public CoveredVideoPlayerView(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Static helper that forwards a single value to the given Function1.
     */
    public static final void invokeCallback(Function1 callback, Object value) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(value);
    }

    public final void setCoverImageUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "imageUrl");
        // The request is tied to this view's context, the ImageTransitions default goes through N,
        // and the cover ImageView is the target.
        Glide.with(getContext()).load(str).N(ImageTransitions.defaultTransition()).into(this.binding.cover);
    }
}
