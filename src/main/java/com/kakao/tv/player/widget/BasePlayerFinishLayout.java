/*
 * Abstract base view for the screen shown when playback finishes: subclasses name their layout
 * resource and override the empty hooks for visibility, loading, clip links and messages.
 * setPlayerPresenter subscribes to six observable values on the presenter's header and related
 * state. Each value passes through a static helper that drops nulls, or for clip links swaps in an
 * empty list, before reaching a hook or the inherited screen-mode and fullscreen methods. The
 * click Listener is only stored and returned here.
 */
package com.kakao.tv.player.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.kakao.tv.player.common.SyriNiaEnums;
import com.kakao.tv.player.models.impression.ClipLink;
import com.kakao.tv.player.widget.screensize.KTVScreenSizeLayout;

import kotlin.collections.CollectionsKt;
import player.event.VisibilityListener;

import app.player.VideoPlayerPresenter;

import player.state.ClipLinkState;
import player.state.ScreenState;

import java.util.List;

public abstract class BasePlayerFinishLayout extends KTVScreenSizeLayout implements VisibilityListener {

    public static final int defaultStyle = 0;

    /**
     * Callbacks for the finish screen's buttons; nothing in this class calls them.
     */
    public interface Listener {

        void onClipLinkClick(ClipLink clipLink);

        void onReplayClick();

        void onLinkClick(String str);

        void onCloseClick();

        void onShareClick();
    }

    public interface LayoutProvider {
        BasePlayerFinishLayout create();
    }

    public Listener listener;

    public BasePlayerFinishLayout(Context context, AttributeSet attributeSet) {
        // Uses 0 as the default style attribute.
        this(context, attributeSet, 0);
    }

    public BasePlayerFinishLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Subclasses return the layout resource they inflate; this class never reads it.
     */
    public abstract int getLayoutResourceId();

    public final Listener getListener() {
        return this.listener;
    }

    /**
     * This and the three hooks below do nothing by default, so a subclass that doesn't override
     * one simply ignores that state.
     */
    public void setFinishVisible(boolean visible) {
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setLoading(boolean loading) {
    }

    public void showClipLinks(List<ClipLink> list) {
    }

    public void showMessage(String str) {
    }

    public final void setPlayerPresenter(VideoPlayerPresenter presenter) {
        // Mirror the presenter's state onto this layout for as long as its lifecycle owner is active.
        ScreenState headerState = presenter.headerState;
        headerState.screenMode.observe(getLifecycleOwner(), value -> onScreenModeChanged(this, value));
        // Muted values are forwarded to onFullscreenChanged, not to a mute-specific method.
        headerState.isMuted.observe(getLifecycleOwner(), value -> onMutedChanged(this, value));
        headerState.subtitle.observe(getLifecycleOwner(), value -> onSubtitleChanged(this, value));

        ClipLinkState relatedState = presenter.relatedState;
        // The raw List cast passes the observed value on without an element type check.
        relatedState.clipLinks.observe(getLifecycleOwner(), value -> onClipLinksChanged(this, (List) value));
        // isLoadingClips drives setFinishVisible and hasMoreClips drives setLoading, through the
        // helpers below.
        relatedState.isLoadingClips.observe(getLifecycleOwner(), value -> onLoadingClipsChanged(this, value));
        relatedState.hasMoreClips.observe(getLifecycleOwner(), value -> onMoreClipsChanged(this, value));
    }

    /**
     * The helpers take the layout explicitly; a null screen mode leaves the current mode
     * untouched.
     */
    private static final void onScreenModeChanged(BasePlayerFinishLayout basePlayerFinishLayout, SyriNiaEnums.ScreenMode screenMode) {
        if (screenMode != null) {
            basePlayerFinishLayout.applyScreenMode(screenMode);
        }
    }

    private static final void onMutedChanged(BasePlayerFinishLayout basePlayerFinishLayout, Boolean bool) {
        if (bool != null) {
            basePlayerFinishLayout.onFullscreenChanged(bool.booleanValue());
        }
    }

    private static final void onSubtitleChanged(BasePlayerFinishLayout basePlayerFinishLayout, String str) {
        // Unlike the other helpers this one forwards null, so showMessage may receive null when no
        // subtitle is set.
        basePlayerFinishLayout.showMessage(str);
    }

    /**
     * A null list is swapped for CollectionsKt.emptyList(), so showClipLinks is not handed null from here.
     */
    private static final void onClipLinksChanged(BasePlayerFinishLayout basePlayerFinishLayout, List list) {
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        basePlayerFinishLayout.showClipLinks(list);
    }

    private static final void onLoadingClipsChanged(BasePlayerFinishLayout basePlayerFinishLayout, Boolean bool) {
        if (bool != null) {
            basePlayerFinishLayout.setFinishVisible(bool.booleanValue());
        }
    }

    private static final void onMoreClipsChanged(BasePlayerFinishLayout basePlayerFinishLayout, Boolean bool) {
        if (bool != null) {
            basePlayerFinishLayout.setLoading(bool.booleanValue());
        }
    }
}
