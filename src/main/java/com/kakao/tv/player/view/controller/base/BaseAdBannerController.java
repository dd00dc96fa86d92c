/*
 * Extends the base player controller with ad banner handling. setPresenter first runs the base
 * wiring, then subscribes to three LiveData sources in the presenter's ad state. Banner data picks
 * one of the two abstract show methods by the ordinal of its type. Banner state (0, 1 or 2)
 * toggles the mid-text or remind views that subclasses supply through the abstract getters, chosen
 * by the current banner's type. The showing flag sets the outer view of that same type visible or
 * not. The shared initialized flag turns true after the first state change is handled, so that
 * first delivery only sets visibility while later ones animate.
 */
package com.kakao.tv.player.view.controller.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.datastore.preferences.protobuf.g1_2;
import androidx.lifecycle.Observer;

import com.kakao.tv.ad.model.ADBanner;
import com.kakao.tv.ad.model.AdBannerViewData;

import app.adbanner.MidTextBannerRunnable;
import app.player.VideoPlayerPresenter;
import lifecycle.LifecycleOwnerImpl;
import player.state.AdBannerState;
import util.CoroutineUtils;

/**
 * Abstract: subclasses provide the concrete banner views and the two show methods, and the view
 * getters may return null, which most callers here check before use.
 */
public abstract class BaseAdBannerController extends BaseSyriNiaController {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Stays false until onChangedAdBannerState has run once; from then on both state handlers take
     * their animated branches instead of setting visibility directly, and nothing in this class
     * resets it.
     */
    public boolean initialized;

    public BaseAdBannerController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdBannerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds the presenter's ad state; while it is null both change handlers resolve no banner
     * type, so no branch matches and no view is touched.
     */
    public AdBannerState bannerViewModel = null;

    @Override
    public void setPresenter(VideoPlayerPresenter presenter) {
        // Base wiring runs first, so the loading, header and controller observers are registered
        // before the ad ones.
        super.setPresenter(presenter);
        AdBannerState adState = presenter.adState;
        // Assigned before the observers are registered, since registering with an active owner
        // delivers the current state and visibility at once, and those read the model.
        bannerViewModel = adState;

        adState.bannerData.observe(getLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object obj) {
                AdBannerViewData adBannerViewData = (AdBannerViewData) obj;
                if (adBannerViewData == null) {
                    return;
                }
                // Null data was dropped above; ordinal 1 goes to showBannerLink with the title,
                // ordinal 2 goes to showBannerText with the image URL, and any other ordinal,
                // including 0, does nothing.
                switch (adBannerViewData.type.ordinal()) {
                    case 1:
                        showBannerLink(adBannerViewData.title);
                        break;
                    case 2:
                        showBannerText(adBannerViewData.imageUrl);
                        break;
                }
            }
        });

        LifecycleOwnerImpl lifecycleOwner = getLifecycleOwner();
        // Null states are skipped so the boxed value can be unboxed into the int parameter of
        // onChangedAdBannerState.
        Observer<Integer> stateObserver = new Observer<Integer>() {
            @Override
            public final void onChanged(Integer state) {
                if (state == null) {
                    return;
                }
                onChangedAdBannerState(state);
            }
        };
        adState.bannerState.observe(lifecycleOwner, stateObserver);

        LifecycleOwnerImpl lifecycleOwner2 = getLifecycleOwner();
        // Null flags are skipped for the same unboxing reason before reaching
        // onChangedVisibleAdBanner.
        Observer<Boolean> visibleObserver = new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean visible) {
                if (visible == null) {
                    return;
                }
                onChangedVisibleAdBanner(visible);
            }
        };
        adState.showing.observe(lifecycleOwner2, visibleObserver);
    }

    public abstract void showBannerText(String imageUrl);

    public abstract void showBannerLink(String linkText);

    public abstract View getMidTextBannerView();

    public abstract View getMidTextBannerInfoView();

    public abstract View getMidTextBannerContentView();

    public abstract View getRemindBannerView();

    public abstract View getRemindBannerContentView();


    /**
     * A model whose banner or type is missing counts as OTHER_BANNER, and a missing model gives
     * null; both match neither handler. initialized is set after dispatch even when no handler
     * ran, so the first call of any kind ends the non-animated phase.
     */
    private void onChangedAdBannerState(int state) {
        g1_2.l("onChangedAdBannerState(state: " + state + ')');
        ADBanner.BannerType bannerType;
        if (bannerViewModel != null) {
            ADBanner aDBanner = bannerViewModel.banner;
            if (aDBanner != null && aDBanner.bannerType != null) {
                bannerType = aDBanner.bannerType;
            } else {
                bannerType = ADBanner.BannerType.OTHER_BANNER;
            }
        } else {
            bannerType = null;
        }
        if (bannerType == ADBanner.BannerType.MID_TEXT_BANNER) {
            handleMidTextBannerView(state);
        } else if (bannerType == ADBanner.BannerType.REMIND_BANNER) {
            handleRemindBannerView(state);
        }
        initialized = true;
    }

    /**
     * State 0 hides content and info. State 1 shows info and hides content on the first call; once
     * initialized, it shows content and slides it left by its own width, then runs
     * MidTextBannerRunnable at the end. State 2 shows content, hides info and, once initialized,
     * slides content back to translation 0. Other states do nothing. Example: content 320 px wide,
     * state 1 after init animates translationX to -320.
     */
    private void handleMidTextBannerView(int state) {
        g1_2.l("handleMidTextBannerView");
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    View contentView = getMidTextBannerContentView();
                    if (contentView != null) {
                        CoroutineUtils.setVisible(contentView, true);
                    }
                    View infoView = getMidTextBannerInfoView();
                    if (infoView != null) {
                        CoroutineUtils.setVisible(infoView, false);
                    }
                    // Visibility is set before the animation, so the slide back to 0 is seen on a
                    // visible view.
                    if (initialized == true) {
                        View animatedView = getMidTextBannerContentView();
                        ViewPropertyAnimator animate;
                        if (animatedView != null && (animate = animatedView.animate()) != null) {
                            ViewPropertyAnimator translationX = animate.translationX(0.0f);
                            if (translationX != null) {
                                translationX.start();
                                return;
                            } else {
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            if (initialized == true) {
                View infoView = getMidTextBannerInfoView();
                if (infoView != null) {
                    CoroutineUtils.setVisible(infoView, false);
                }
                View contentView = getMidTextBannerContentView();
                if (contentView != null) {
                    CoroutineUtils.setVisible(contentView, true);
                }
                View animatedView = getMidTextBannerContentView();
                ViewPropertyAnimator animate2 = animatedView == null ? null : animatedView.animate();
                if (animate2 != null) {
                    View widthView = getMidTextBannerContentView();
                    // If this getter returns null the width counts as 0, making the target -0f, so
                    // the view does not move.
                    ViewPropertyAnimator translationX = animate2.translationX(-(float) (widthView == null ? 0 : widthView.getWidth()));
                    if (translationX != null) {
                        ViewPropertyAnimator withEndAction = translationX.withEndAction(new MidTextBannerRunnable(this));
                        if (withEndAction != null) {
                            withEndAction.start();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            // First delivery of state 1: no animation, just the info view shown and the content
            // hidden.
            View infoView = getMidTextBannerInfoView();
            if (infoView != null) {
                CoroutineUtils.setVisible(infoView, true);
            }
            View contentView = getMidTextBannerContentView();
            if (contentView != null) {
                CoroutineUtils.setVisible(contentView, false);
                return;
            }
            return;
        }
        View contentView = getMidTextBannerContentView();
        if (contentView != null) {
            CoroutineUtils.setVisible(contentView, false);
        }
        View infoView = getMidTextBannerInfoView();
        if (infoView != null) {
            CoroutineUtils.setVisible(infoView, false);
        }
    }

    /**
     * Handles the remind banner content view. State 0 always hides it. States 1 and 2 hide or show
     * it directly before initialization; after it, they pass the view to g1_2.u or g1_2.t with
     * DEFAULT_VALUE and 3 instead. Other states do nothing.
     */
    private void handleRemindBannerView(int state) {
        g1_2.l("handleRemindBannerView");
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    if (initialized) {
                        g1_2.t(getRemindBannerContentView(), DEFAULT_VALUE, 3);
                        return;
                    }
                    View view = getRemindBannerContentView();
                    if (view != null) {
                        CoroutineUtils.setVisible(view, true);
                        return;
                    }

                }
            } else if (initialized == true) {
                g1_2.u(getRemindBannerContentView(), DEFAULT_VALUE, 3);
                return;
            } else {
                View view = getRemindBannerContentView();
                if (view != null) {
                    CoroutineUtils.setVisible(view, false);
                    return;
                }

            }
        } else {
            View view = getRemindBannerContentView();
            if (view != null) {
                CoroutineUtils.setVisible(view, false);
                return;
            }
        }
    }

    /**
     * Applies the showing flag only to the outer view of the current banner type; OTHER_BANNER or
     * a missing model leaves both outer views untouched.
     */
    private final void onChangedVisibleAdBanner(boolean visible) {
        g1_2.l("onChangedVisibleAdBanner(visible " + visible + ')');
        ADBanner.BannerType bannerType;
        if (bannerViewModel == null) {
            bannerType = null;
        } else {
            ADBanner aDBanner = bannerViewModel.banner;
            bannerType = aDBanner != null ? aDBanner.bannerType : null;
            if (bannerType == null) {
                bannerType = ADBanner.BannerType.OTHER_BANNER;
            }
        }
        if (bannerType != ADBanner.BannerType.MID_TEXT_BANNER) {
            if (bannerType == ADBanner.BannerType.REMIND_BANNER) {

                View remindBannerView = getRemindBannerView();
                if (remindBannerView != null) {
                    CoroutineUtils.setVisible(remindBannerView, visible);
                    return;
                }

            }
            return;
        }
        View midTextBannerView = getMidTextBannerView();
        if (midTextBannerView != null) {
            CoroutineUtils.setVisible(midTextBannerView, visible);
        }
        return;
    }
}
