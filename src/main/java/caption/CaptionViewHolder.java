/*
 * One caption-editing page: it inflates and binds the page layout, exposes its views through lazy
 * getters, and wires listeners that share the holder's mutable fields. CaptionLayoutListener sets
 * keyboardOpened from layout changes. CaptionScrollListener reads that flag together with
 * editFocused and lastScrollY to hide the keyboard on upward scrolls. CaptionTextWatcher keeps the
 * caption on one line, copies it into the current CaptionItem and updates the character counter.
 * The scroll listener is attached only on the first global layout, after the constructor has
 * stored it.
 */
package caption;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.layout.KeyboardDetectorLayout;
import com.kakao.story.ui.widget.AspectRatioImageView;
import com.kakao.story.ui.widget.MultiLineEditTextWithActionDone;
import com.squareup.phrase.Phrase;

import app.feed.ui.BaseWriteFragment;
import app.ui.binding.CaptionBinding;
import inflater.Inflaters;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.text.StringsKt;

public final class CaptionViewHolder extends BaseWriteFragment<CaptionBinding> {
    /**
     * This must be true, along with keyboardOpened, for an upward scroll to hide the keyboard.
     */
    public boolean editFocused;
    /**
     * Set by CaptionLayoutListener and cleared by CaptionScrollListener after it hides the
     * keyboard.
     */
    public boolean keyboardOpened;
    /**
     * Scroll Y from the previous scroll-change event, starting at 0.
     */
    public int lastScrollY;
    /**
     * Each Lazy resolves its view from the binding on first access, through the provider classes
     * defined in the constructor.
     */
    public Lazy imageView;
    public Lazy loadFailedView;
    public Lazy editText;
    public Lazy scrollView;
    public Lazy countView;
    /**
     * The page's data item, assigned by CaptionPagerAdapter.createHolder; while it is null, the
     * text watcher only updates the counter.
     */
    public CaptionPagerAdapter.CaptionItem item;
    /**
     * Created last in the constructor and attached by the one-shot global layout listener.
     */
    public CaptionScrollListener scrollListener;


    public CaptionViewHolder(Context context, ViewGroup group) {
        // The layout is inflated without being attached to the container, and the binding is built
        // before super runs because the base class receives it.
        super(context, group, CaptionViewHolder.createBinding(Inflaters.from("context", context, context, "from(...)").inflate(R.layout.caption_media_picker_item, group, false)));

        class ImageViewProvider extends Lambda implements Function0 {
            ImageViewProvider() {
                super(0);
            }

            @Override  // kotlin.jvm.functions.Function0
            public final Object invoke() {
                return CaptionViewHolder.this.getBinding().ivImage;
            }
        }

        class LoadFailedViewProvider extends Lambda implements Function0 {
            LoadFailedViewProvider() {
                super(0);
            }

            @Override  // kotlin.jvm.functions.Function0
            public final Object invoke() {
                ImageView ivLoadFailed = CaptionViewHolder.this.getBinding().ivLoadFailed;
                Intrinsics.checkNotNullExpressionValue(ivLoadFailed, "ivLoadFailed");
                return ivLoadFailed;
            }
        }

        class EditTextProvider extends Lambda implements Function0 {
            EditTextProvider() {
                super(0);
            }

            @Override  // kotlin.jvm.functions.Function0
            public final Object invoke() {
                return CaptionViewHolder.this.getBinding().etCaption;
            }
        }

        class ScrollViewProvider extends Lambda implements Function0 {
            ScrollViewProvider() {
                super(0);
            }

            @Override  // kotlin.jvm.functions.Function0
            public final Object invoke() {
                ScrollView scrollView = CaptionViewHolder.this.getBinding().scrollView;
                Intrinsics.checkNotNullExpressionValue(scrollView, "scrollView");
                return scrollView;
            }
        }

        class CountViewProvider extends Lambda implements Function0 {
            CountViewProvider() {
                super(0);
            }

            @Override  // kotlin.jvm.functions.Function0
            public final Object invoke() {
                TextView tvCount = CaptionViewHolder.this.getBinding().tvCount;
                Intrinsics.checkNotNullExpressionValue(tvCount, "tvCount");
                return tvCount;
            }
        }

        // The five lazies must be assigned before the getScrollView and getEditText calls below,
        // which read them.
        Lazy imageLazy = LazyKt.lazy(new ImageViewProvider());
        this.imageView = imageLazy;
        this.loadFailedView = LazyKt.lazy(new LoadFailedViewProvider());
        this.editText = LazyKt.lazy(new EditTextProvider());
        this.scrollView = LazyKt.lazy(new ScrollViewProvider());
        this.countView = LazyKt.lazy(new CountViewProvider());
        // This call forces the scroll view lazy. The layout callback removes itself after its
        // first run, so the scroll listener is added once, and because layout happens after
        // construction, scrollListener is already set by then.
        this.getScrollView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override  // android.view.ViewTreeObserver$OnGlobalLayoutListener
            public final void onGlobalLayout() {
                CaptionViewHolder owner = CaptionViewHolder.this;
                owner.getScrollView().getViewTreeObserver().addOnScrollChangedListener(owner.scrollListener);
                owner.getScrollView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        this.getScrollView().setSmoothScrollingEnabled(false);
        CaptionLayoutListener captionLayoutListener = new CaptionLayoutListener(context, this);
        // Layout changes of the scroll view drive keyboard detection through keyboardOpened.
        this.getScrollView().addOnLayoutChangeListener(captionLayoutListener);
        CaptionTextWatcher captionTextWatcher = new CaptionTextWatcher(context, this);
        this.getEditText().addTextChangedListener(captionTextWatcher);
        ViewTouchListener viewTouchListener = new ViewTouchListener(this, 0);
        this.getScrollView().setOnTouchListener(viewTouchListener);
        CaptionScrollListener captionScrollListener = new CaptionScrollListener(context, this);
        this.scrollListener = captionScrollListener;
    }

    /**
     * Looks up each required child in turn, with i always holding the id searched last, so the
     * thrown exception names the missing view. The root view itself is the ScrollView and fills
     * two binding slots; the detect layout and ll_media views are checked but not kept.
     */
    private static CaptionBinding createBinding(View view) {
        int i = R.id.detect_layout;
        if((KeyboardDetectorLayout)ViewBindings.findChildViewById(view, i) != null) {
            i = R.id.empty_bottom;
            View emptyBottom = ViewBindings.findChildViewById(view, i);
            if(emptyBottom != null) {
                i = R.id.empty_top;
                View emptyTop = ViewBindings.findChildViewById(view, i);
                if(emptyTop != null) {
                    i = R.id.et_caption;
                    MultiLineEditTextWithActionDone editTextWithActionDone = ViewBindings.findChildViewById(view, i);
                    if(editTextWithActionDone != null) {
                        i = R.id.iv_image;
                        AspectRatioImageView aspectRatioImageView = ViewBindings.findChildViewById(view, i);
                        if(aspectRatioImageView != null) {
                            i = R.id.iv_load_failed;
                            ImageView imageView = ViewBindings.findChildViewById(view, i);
                            if(imageView != null) {
                                i = R.id.ll_media;
                                if(((LinearLayout)ViewBindings.findChildViewById(view, i)) != null) {
                                    ScrollView scrollView = (ScrollView)view;
                                    i = R.id.tv_count;
                                    TextView textView = ViewBindings.findChildViewById(view, i);
                                    if(textView != null) {
                                        return new CaptionBinding(scrollView, emptyBottom, emptyTop, editTextWithActionDone, aspectRatioImageView, imageView, scrollView, textView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    /**
     * Lazy-backed getters; getScrollView skips the non-null check that the other two make.
     */
    public final EditText getEditText() {
        Object obj = this.editText.getValue();
        Intrinsics.checkNotNullExpressionValue(obj, "getValue(...)");
        return (EditText)obj;
    }

    public final ImageView getImageView() {
        Object obj = this.imageView.getValue();
        Intrinsics.checkNotNullExpressionValue(obj, "getValue(...)");
        return (ImageView)obj;
    }

    public final ScrollView getScrollView() {
        return (ScrollView)this.scrollView.getValue();
    }

    @Override  // app.feed.ui.BaseWriteFragment
    public final boolean hasObserver() {
        return false;
    }

    @Override  // app.feed.ui.BaseWriteFragment
    public final void onPlay() {
    }

    @Override  // app.feed.ui.BaseWriteFragment
    public final void onPause() {
    }


    /**
     * Keeps the caption on one line and mirrors it into the page item, with a live length counter.
     */
    public static final class CaptionTextWatcher implements TextWatcher {
        public final CaptionViewHolder holder;
        public final Context context;

        public CaptionTextWatcher(Context context, CaptionViewHolder holder) {
            this.holder = holder;
            this.context = context;
        }

        @Override  // android.text.TextWatcher
        public final void afterTextChanged(Editable editable) {
            if(editable != null) {
                String s = editable.toString();
                if(s != null && StringsKt.contains(s, "\n", false)) {
                    // Newlines become spaces. setText re-enters this watcher, and the second pass
                    // finds no newline, so the recursion stops after one level; for example,
                    // "a\nb" becomes "a b".
                    this.holder.getEditText().setText(StringsKt.replace(editable.toString(), "\n", " ", false));
                }
            }
        }

        @Override  // android.text.TextWatcher
        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override  // android.text.TextWatcher
        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            CaptionViewHolder owner = this.holder;
            CaptionPagerAdapter.CaptionItem captionItem = owner.item;
            Context context = this.context;
            // With no item assigned yet, only the counter is refreshed.
            if(captionItem != null) {
                Editable text = owner.getEditText().getText();
                captionItem.caption = (text == null ? null : text.toString());
            }
            TextView value = (TextView)owner.countView.getValue();
            Phrase formatter = Phrase.from(context, R.string.image_caption_count);
            // Integer.toHexString gives the full ARGB int, so an opaque color renders as eight
            // digits starting with ff.
            formatter.put("color", Integer.toHexString(ContextCompat.getColor(context, R.color.dark_gray)));
            // The count is the current text length shown against a fixed 80, so "Hi" shows 2 of
            // 80; this only displays the limit and does not enforce it.
            formatter.put("count", (charSequence == null ? 0 : charSequence.length()));
            formatter.put("max_count", 80);
            // The formatted string is parsed as HTML before display.
            value.setText(Html.fromHtml(formatter.format().toString()));
        }
    }

}
