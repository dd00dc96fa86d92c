/*
 * Shows one media item in a caption picker: an image with a caption field, inside a scroll view.
 * The constructor inflates the layout and checks it, then makes lazy getters that pull the image,
 * the load-failure icon, the caption field, the scroll view and the counter out of the binding on
 * first use. It then wires listeners: a text watcher on the caption, layout-change and touch
 * listeners on the scroll view, and a scroll listener. The scroll listener is attached on the
 * first global layout and removed again in onDetach. Per-item state lives in public fields, and
 * the text watcher copies each edit into captionState.
 */
package com.kakao.story.ui.caption;

import kotlin.Lazy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.j_2;

import binding.CaptionItemBinding;

import com.google.android.material.textfield.CaptionTouchListener;
import com.kakao.story.R;
import com.kakao.story.ui.layout.KeyboardDetectorLayout;
import com.kakao.story.ui.layout.MediaItemLayout;
import com.kakao.story.ui.widget.AspectRatioImageView;
import com.kakao.story.ui.widget.MultiLineEditTextWithActionDone;

import util.LazyFactory;

import kotlin.jvm.functions.Function0;

import listener.CaptionLayoutChangeListener;
import listener.CaptionScrollListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import views.ViewFinder;

public final class CaptionItemLayout extends MediaItemLayout<CaptionItemBinding> {
    /**
     * Each lazy is created in the constructor with an index into BindingViewGetter, and its value
     * is resolved from the binding the first time it is read.
     */
    public final Lazy etCaptionLazy;
    public final Lazy ivImageLazy;
    public final Lazy ivLoadFailedLazy;
    public final Lazy scrollViewLazy;
    public final CaptionScrollListener scrollListener;
    public int selectedIndex;
    public boolean isEnabled;
    public boolean isFocused = false;
    /**
     * The caption watcher writes the edited text into captionState.text, but only when this field
     * is non-null.
     */
    public CaptionData.CaptionState captionState;
    public final Lazy tvCountLazy;

    @Override
    public final void onDeselect() {
    }

    @Override
    public final void onDetach() {
        // Pairs with the scroll listener added on the first global layout, so a detached item no
        // longer receives scroll callbacks.
        getScrollView().getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    public final EditText getCaptionEditText() {
        // Reading the lazy resolves the binding field once, and the check fails fast if that field
        // is null.
        Object value = this.etCaptionLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-etCaption>(...)");
        return (EditText) value;
    }

    public final ImageView getImageView() {
        Object value = this.ivImageLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-ivImage>(...)");
        return (ImageView) value;
    }

    public final ScrollView getScrollView() {
        // There is no null check here because case 3 of BindingViewGetter already checks the
        // scroll view.
        return (ScrollView) this.scrollViewLazy.getValue();
    }

    public CaptionItemLayout(Context context, ViewGroup viewGroup) {
        // The binding is built before super runs, so a missing child view fails before any field
        // is set. The lazies can only be created after super because they capture this.
        super(context, viewGroup, createBinding(context, viewGroup));
        this.ivImageLazy = LazyFactory.lazy(new BindingViewGetter(0));
        this.ivLoadFailedLazy = LazyFactory.lazy(new BindingViewGetter(1));
        this.etCaptionLazy = LazyFactory.lazy(new BindingViewGetter(2));
        this.scrollViewLazy = LazyFactory.lazy(new BindingViewGetter(3));
        this.tvCountLazy = LazyFactory.lazy(new BindingViewGetter(4));
        // The scroll listener is added on the first global layout rather than now, and by then the
        // constructor has finished, so scrollListener (assigned last) is non-null. The callback
        // removes itself, so the listener is added only once.
        getScrollView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                CaptionItemLayout captionItemLayout = CaptionItemLayout.this;
                captionItemLayout.getScrollView().getViewTreeObserver().addOnScrollChangedListener(captionItemLayout.scrollListener);
                captionItemLayout.getScrollView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        getScrollView().setSmoothScrollingEnabled(false);
        getScrollView().addOnLayoutChangeListener(new CaptionLayoutChangeListener(context, this));
        getCaptionEditText().addTextChangedListener(new CaptionTextWatcher(context, this));
        getScrollView().setOnTouchListener(new CaptionTouchListener(1, this));
        this.scrollListener = new CaptionScrollListener(context, this);
    }

    // Inflates the item view and binds its required children; a missing child fails with its resource name.
    private static CaptionItemBinding createBinding(Context context, ViewGroup viewGroup) {
        View root = j_2.f("context", context, context, "layoutInflater", R.layout.caption_media_picker_item, viewGroup, false);
        // i always holds the ID currently being looked up. When a lookup returns null, the chain
        // stops and the error below names that resource.
        int i = R.id.detect_layout;
        KeyboardDetectorLayout keyboardDetectorLayout = (KeyboardDetectorLayout) ViewFinder.find(R.id.detect_layout, root);
        if (keyboardDetectorLayout != null) {
            i = R.id.empty_bottom;
            View emptyBottom = ViewFinder.find(R.id.empty_bottom, root);
            if (emptyBottom != null) {
                i = R.id.empty_top;
                View emptyTop = ViewFinder.find(R.id.empty_top, root);
                if (emptyTop != null) {
                    i = R.id.et_caption;
                    MultiLineEditTextWithActionDone multiLineEditTextWithActionDone = (MultiLineEditTextWithActionDone) ViewFinder.find(R.id.et_caption, root);
                    if (multiLineEditTextWithActionDone != null) {
                        i = R.id.iv_image;
                        AspectRatioImageView aspectRatioImageView = (AspectRatioImageView) ViewFinder.find(R.id.iv_image, root);
                        if (aspectRatioImageView != null) {
                            i = R.id.iv_load_failed;
                            ImageView imageView = (ImageView) ViewFinder.find(R.id.iv_load_failed, root);
                            if (imageView != null) {
                                i = R.id.ll_media;
                                LinearLayout linearLayout = (LinearLayout) ViewFinder.find(R.id.ll_media, root);
                                if (linearLayout != null) {
                                    // The inflated root is itself the scroll view and is passed in
                                    // two argument positions. The keyboard detector and ll_media
                                    // are looked up only to prove they exist; they are not handed
                                    // to the binding.
                                    ScrollView scrollView = (ScrollView) root;
                                    i = R.id.tv_count;
                                    TextView textView = (TextView) ViewFinder.find(R.id.tv_count, root);
                                    if (textView != null) {
                                        return new CaptionItemBinding(scrollView, emptyBottom, emptyTop, multiLineEditTextWithActionDone, aspectRatioImageView, imageView, scrollView, textView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. For example, a layout without tv_count fails with a
        // message naming tv_count's resource.
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Lazily resolves one of the bound child views, chosen by index.
    private final class BindingViewGetter extends Lambda implements Function0 {
        /**
         * 0 is the image, 1 the load-failed icon, 2 the caption field and 3 the scroll view; any
         * other value yields the counter, which the constructor requests with 4.
         */
        private final int which;

        BindingViewGetter(int which) {
            super(0);
            this.which = which;
        }

        @Override
        public final Object invoke() {
            CaptionItemLayout layout = CaptionItemLayout.this;
            switch (which) {
                case 0:
                    // Cases 0 and 2 return the field unchecked, and the public getters check those
                    // two instead. The other cases are checked here.
                    return ((CaptionItemBinding) layout.getBinding()).ivImage;
                case 1:
                    ImageView ivLoadFailed = ((CaptionItemBinding) layout.getBinding()).ivLoadFailed;
                    Intrinsics.checkNotNullExpressionValue(ivLoadFailed, "binding.ivLoadFailed");
                    return ivLoadFailed;
                case 2:
                    return ((CaptionItemBinding) layout.getBinding()).etCaption;
                case 3:
                    ScrollView scrollView = ((CaptionItemBinding) layout.getBinding()).scrollView;
                    Intrinsics.checkNotNullExpressionValue(scrollView, "binding.scrollView");
                    return scrollView;
                default:
                    TextView tvCount = ((CaptionItemBinding) layout.getBinding()).tvCount;
                    Intrinsics.checkNotNullExpressionValue(tvCount, "binding.tvCount");
                    return tvCount;
            }
        }
    }
}
