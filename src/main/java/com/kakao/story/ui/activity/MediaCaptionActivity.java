/*
 * Lets the user write a caption for each of a list of selected media items, one pager page per
 * item, and returns the list to the caller. Callers build the launch intent with
 * Companion.getIntent. onCreate inflates the layout into the binding and sizes the pager, then
 * parseIntent reads the items and start position, and init wraps each MediaItem in a CaptionItem
 * for a CaptionPagerAdapter. While editing, captions live on the adapter's CaptionItems and
 * survive recreation through the "save_caption" bundle list. They are copied onto the MediaItems
 * only in onCompleted, while back and the home button ask for confirmation and finish without
 * setting a result.
 */
package com.kakao.story.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import binding.MediaCaptionBinding;

import caption.CaptionPagerAdapter;
import caption.CaptionViewHolder;

import com.google.android.material.datepicker.r_2;
import com.kakao.story.R;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.SafeViewPager;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.ViewUtils;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.feed.ui.ItemPagerAdapter;

@PageCodeTag(LogPageType.AutoTagSelect)
public final class MediaCaptionActivity extends ToolbarFragmentActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Assigned in onCreate after setContentView; the pager lazy reads it on first use and throws
     * an uninitialized-property exception if that happens earlier.
     */
    private MediaCaptionBinding binding;

    /**
     * Created on the first init call and reused on later calls; null until then, which the save,
     * restore and done paths all allow for.
     */
    private CaptionPagerAdapter adapter;

    /**
     * Page to open on, from the "position" extra; 0 when the intent has no extras.
     */
    private int currentPosition;

    /**
     * Resolves vpImages from the binding once and caches it, so every later getPager call returns
     * the same view without touching the binding.
     */
    private final Lazy pager$delegate = LazyKt.lazy(new Function0<SafeViewPager>() {
        @Override
        public SafeViewPager invoke() {
            MediaCaptionBinding binding = MediaCaptionActivity.this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            SafeViewPager pager = binding.vpImages;
            Intrinsics.checkNotNullExpressionValue(pager, "vpImages");
            return pager;
        }
    });

    /**
     * The list received under "selections" and returned under the same key by onCompleted; null
     * when extras are missing, in which case init builds no pages.
     */
    private ArrayList<MediaItem> selectionInfo;

    public MediaCaptionActivity() {
    }

    // Entry point for the alert's confirm callback
    public static void onCancelConfirmed(MediaCaptionActivity activity) {
        showAlertToSave$lambda$3(activity);
    }

    private final SafeViewPager getPager() {
        return (SafeViewPager) this.pager$delegate.getValue();
    }

    /**
     * Copies each page's caption onto that page's MediaItem, then returns selectionInfo with
     * RESULT_OK and finishes. Pages whose item or MediaItem is null are skipped, and with no
     * adapter the list goes back as it came in.
     */
    private final void onCompleted() {
        ItemPagerAdapter adapter = this.adapter;
        if (adapter != null) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                CaptionPagerAdapter.CaptionItem item = (CaptionPagerAdapter.CaptionItem) adapter.getItem(i);
                MediaItem mediaItem;
                if (item != null) {
                    mediaItem = item.mediaItem;
                } else {
                    mediaItem = null;
                }
                // mediaItem is non-null only when item was non-null, so item cannot be null on the
                // next line.
                if (mediaItem != null) {
                    mediaItem.caption = item.caption;
                }
            }
        }

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selections", this.selectionInfo);
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    private static final void onCreateOptionsMenu$lambda$2(MediaCaptionActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onCompleted();
    }

    /**
     * Missing extras leave selectionInfo null and currentPosition 0 instead of failing.
     */
    private final void parseIntent() {
        Bundle extras = this.getIntent().getExtras();
        this.selectionInfo = extras != null ? extras.getParcelableArrayList("selections") : null;
        this.currentPosition = extras != null ? extras.getInt("position") : 0;
    }

    // Entry point for the done button's click callback
    public static void onDoneClicked(MediaCaptionActivity activity, View view) {
        onCreateOptionsMenu$lambda$2(activity, view);
    }

    /**
     * Asks the user to confirm leaving; confirming runs showAlertToSave$lambda$3, which only
     * finishes, so caption edits are not handed back.
     */
    private final void showAlertToSave() {
        DialogUtilsKt.showConfirmDialog(this, 0, R.string.text_for_alert_caption_cancel, () -> showAlertToSave$lambda$3(this), null, 0, 0, 240);
    }

    private static final void showAlertToSave$lambda$3(MediaCaptionActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    /**
     * Wires the page listener, sets the title and builds one CaptionItem per MediaItem. A second
     * call reuses the existing adapter and only replaces its items and position, so setAdapter
     * runs just once.
     */
    public final void init() {
        this.getPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Gives edit focus to the selected page's caption field and makes every other bound
            // page's field unfocusable, so only one page's field can take focus.
            @Override
            public void onPageSelected(int position) {
                ItemPagerAdapter adapter = MediaCaptionActivity.this.adapter;
                if (adapter != null) {
                    // holders maps page positions to bound views; entries that are not
                    // CaptionViewHolder are ignored both here and in the loop below.
                    SparseArray holders = adapter.holders;
                    Object selected = holders.get(position);
                    CaptionViewHolder holder;
                    if (selected instanceof CaptionViewHolder) {
                        holder = (CaptionViewHolder) selected;
                    } else {
                        holder = null;
                    }

                    if (holder != null) {
                        holder.getEditText().setFocusable(true);
                        holder.getEditText().setFocusableInTouchMode(true);
                        holder.getEditText().requestFocus();
                        // Integer math: with heightPixels 1920 the limit is 1920 / 3 * 2 = 1280,
                        // and a shorter scroll view is scrolled to its bottom (130 is
                        // View.FOCUS_DOWN).
                        if (holder.getScrollView().getHeight()
                                < holder.getContext().getResources().getDisplayMetrics().heightPixels / 3 * 2) {
                            holder.getScrollView().fullScroll(130);
                        }
                    }

                    int size = holders.size();
                    for (int i = 0; i < size; i++) {
                        int key = holders.keyAt(i);
                        Object value = holders.valueAt(i);
                        CaptionViewHolder other;
                        if (value instanceof CaptionViewHolder) {
                            other = (CaptionViewHolder) value;
                        } else {
                            other = null;
                        }

                        // The selected page is skipped so the focus requested above is kept.
                        if (key != position && other != null) {
                            other.getEditText().setFocusable(false);
                        }
                    }
                }
            }
        });
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.write_image_caption_hint);
        }

        ArrayList<CaptionPagerAdapter.CaptionItem> items = new ArrayList<>();
        ArrayList<MediaItem> selectionInfo = this.selectionInfo;
        if (selectionInfo != null) {
            for (MediaItem mediaItem : selectionInfo) {
                items.add(new CaptionPagerAdapter.CaptionItem(mediaItem));
            }
        }

        CaptionPagerAdapter adapter = this.adapter;
        if (adapter == null) {
            adapter = new CaptionPagerAdapter(this);
            this.adapter = adapter;
            // The position goes to the adapter first and to the pager only after setItems, because
            // ViewPager clamps setCurrentItem to the adapter's item count.
            adapter.selectedPosition = this.currentPosition;
            adapter.setItems(items);
            // Attached only on the first call; later calls keep the adapter already on the pager.
            this.getPager().setAdapter(this.adapter);
            this.getPager().setCurrentItem(this.currentPosition);
        } else {
            adapter.selectedPosition = this.currentPosition;
            adapter.setItems(items);
            this.getPager().setCurrentItem(this.currentPosition);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int lightGray = R.color.light_gray;
        this.setStatusBarColor(ContextCompat.getColor(this, lightGray));
        // The layout is inflated by hand and checked for vp_images; a missing pager fails at once
        // with the resource name.
        View view = this.getLayoutInflater().inflate(R.layout.media_caption_activity, null, false);
        int pagerId = R.id.vp_images;
        SafeViewPager pager = ViewBindings.findChildViewById(view, pagerId);
        if (pager == null) {
            String resourceName = view.getResources().getResourceName(pagerId);
            throw new NullPointerException("Missing required view with ID: " + resourceName);
        }

        FrameLayout root = (FrameLayout) view;
        MediaCaptionBinding binding = new MediaCaptionBinding(root, pager);
        this.setContentView(root);
        this.binding = binding;
        // Gap between pages: 11 converted to pixels by ViewUtils.toPixels.
        this.getPager().setPageMargin(ViewUtils.toPixels(this.getApplicationContext(), 1, 11.0f));
        ViewTreeObserver viewTreeObserver = this.getPager().getViewTreeObserver();
        if (viewTreeObserver != null) {
            // Runs after the first layout, when the pager width is known, and then removes itself.
            // Pages are centred at image_caption_edit_view_width: a 1080 px pager with an 800 px
            // edit width gets (1080 - 800) / 2 = 140 px on each side, while a pager no wider than
            // that gets a fixed 10-unit padding.
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int editViewWidth = MediaCaptionActivity.this.getResources().getDimensionPixelSize(R.dimen.image_caption_edit_view_width);
                        int width = MediaCaptionActivity.this.getPager().getWidth();
                        if (width > editViewWidth) {
                            MediaCaptionActivity.this.getPager().setPadding((width - editViewWidth) / 2, 0, (width - editViewWidth) / 2, 0);
                        } else {
                            MediaCaptionActivity.this.getPager().setPadding(ViewUtils.toPixels(MediaCaptionActivity.this, 1, 10.0f), 0, ViewUtils.toPixels(MediaCaptionActivity.this, 1, 10.0f), 0);
                        }

                        ViewTreeObserver observer = MediaCaptionActivity.this.getPager().getViewTreeObserver();
                        if (observer != null) {
                            observer.removeOnGlobalLayoutListener(this);
                        }
                    }
                });
        }

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, lightGray)));
        }

        // parseIntent must run before init, which reads selectionInfo and currentPosition.
        this.parseIntent();
        this.init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        this.getMenuInflater().inflate(R.menu.media_caption_activity, menu);
        MenuItem item = menu.findItem(R.id.action_complete);
        if (item != null) {
            View actionView = item.getActionView();
            if (actionView != null) {
                View doneView = actionView.findViewById(R.id.tv_done);
                if (doneView != null) {
                    doneView.setOnClickListener(new r_2(8, this));
                }
            }
        }

        return true;
    }

    @Override
    public void onHandleBackPressed() {
        this.showAlertToSave();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The up arrow goes through the same confirmation as back; other items return false for
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            this.showAlertToSave();
            return true;
        }

        return false;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        ArrayList<String> captions = savedInstanceState.getStringArrayList("save_caption");
        if (captions != null) {
            ItemPagerAdapter adapter = this.adapter;
            if (adapter != null) {
                int count = adapter.getCount();
                for (int i = 0; i < count; ++i) {
                    if (captions.size() <= i) {
                        break;
                    }

                    CaptionPagerAdapter.CaptionItem item = (CaptionPagerAdapter.CaptionItem) adapter.getItem(i);
                    if (item != null) {
                        item.caption = captions.get(i);
                    }
                }
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        ArrayList<String> captions = null;
        ItemPagerAdapter adapter = this.adapter;
        if (adapter != null) {
            ArrayList<String> collected = new ArrayList<>();
            int count = adapter.getCount();
            for (int i = 0; i < count; ++i) {
                CaptionPagerAdapter.CaptionItem item = (CaptionPagerAdapter.CaptionItem) adapter.getItem(i);
                collected.add(item != null ? item.caption : null);
            }

            captions = collected;
        }

        outState.putStringArrayList("save_caption", captions);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Position and list go under the keys parseIntent reads; FLAG_ACTIVITY_SINGLE_TOP reuses
         * an instance already on top of the task instead of stacking a second one.
         */
        public final Intent getIntent(Context context, ArrayList<MediaItem> selectionInfo, int position) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(selectionInfo, "selectionInfo");
            Intent intent = new Intent(context, MediaCaptionActivity.class).putExtra("position", position)
                    .putParcelableArrayListExtra("selections", selectionInfo).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intrinsics.checkNotNullExpressionValue(intent, "addFlags(...)");
            return intent;
        }
    }
}
