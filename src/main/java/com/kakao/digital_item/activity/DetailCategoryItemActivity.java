/*
 * Shows the details of one store item as pages stacked in a ViewFlipper, with slide animations
 * between them. onCreate reads the item from the intent extras, builds an ItemDetailView page,
 * wires its child views and listeners, and inserts it after the displayed page. When a page
 * becomes visible, either directly or when a flip animation ends, showDetailView makes it the
 * current page in the shared detailView field. It then calls loadItemDetail, which requests the
 * item details. When the request completes, the callback either shows an error view with a reload
 * button or, for a page flagged for direct download, starts the download.
 */
package com.kakao.digital_item.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import net.HttpClient;

import com.kakao.digital_item.widget.DetailDownloadProgressBar;
import com.kakao.digital_item.widget.EmptyView;
import com.kakao.digital_item.widget.ItemDetailView;
import com.kakao.digital_item.widget.ProgressCancelForwarder;
import com.kakao.digital_item.widget.RelativeEmoticonView;
import com.kakao.digital_item.widget.StoreViewPager;
import com.kakao.digital_item.widget.ViewPagerIndicator;
import com.kakao.itemstore.data.CategoryItem;
import com.kakao.story.R;
import com.kakao.story.util.StringUtils;
import com.kakao.story.util.ToastUtils;

import store.api.EmoticonDetailRequest;
import store.api.ItemDetailCallback;
import store.api.ItemStoreClient;
import store.api.RequestExecutor;

import app.rensario.listener.ToggleOnClickListener;
import app.rensario.listener.ForwardClickListener;
import app.rensario.listener.ItemInfoCallback;
import app.rensario.listener.HideOnClickListener;

import app.rensario.data.ItemDetail;

import rensario.detail.BaseStoreActivity;
import rensario.detail.DetailMotionListener;
import rensario.detail.DownloadButtonListener;
import rensario.detail.DownloadCancelListener;
import rensario.detail.GiftButtonListener;
import rensario.detail.RelatedItemClickListener;

public final class DetailCategoryItemActivity extends BaseStoreActivity {
    public static final int DEFAULT_POSITION = 0;

    public ViewFlipper viewFlipper;
    public ImageButton closeButton;
    public EmptyView emptyView;
    /**
     * The page currently shown. Only showDetailView assigns it; loadItemDetail reads it, and its
     * completion callback compares against it to drop results for pages no longer shown.
     */
    public ItemDetailView detailView;
    /**
     * The exit transition that finish applies.
     */
    public int exitAnimation = R.anim.details_slide_out_to_bottom;

    /**
     * Set in onCreate and attached to the out animation by showNextPage, so the page that slides
     * in is loaded once the flip ends.
     */
    public Animation.AnimationListener nextAnimationListener;
    /**
     * Set in onCreate and attached to the out animation by showPreviousPage; besides loading the
     * page that slides in, it drops the page that was left.
     */
    public Animation.AnimationListener previousAnimationListener;

    /**
     * Needs loaded detail info. Without it, a toast is shown and the page returns to its idle
     * state; otherwise the item's id, name, download URL and extras are queued on the tracker.
     */
    public static void startDownload(final DetailCategoryItemActivity activity) {
        final ItemDetail item = activity.detailView.getItemDetailInfo();
        final String itemId = activity.detailView.getItemId();
        if (item == null) {
            ToastUtils.showToast("Item info not exists.");
            activity.detailView.showIdleState();
        } else {
            activity.tracker.enqueue(itemId, item.name, item.downloadUrl, item.extras);
            // Switches the page to its progress state with zero counts before the tracker reports
            // any progress.
            activity.detailView.onProgress(null, 0L, 0L);
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Applied after super.finish so this screen slides out to the bottom while the screen
        // beneath holds still.
        overridePendingTransition(R.anim.activity_hold, exitAnimation);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The mirror of finish: this screen slides in from the bottom over a held screen.
        overridePendingTransition(R.anim.details_slide_in_from_bottom, R.anim.activity_hold);

        setContentView(R.layout.activity_detail_category);

        // Tapping the content root, the close layout or the close button all close the screen.
        findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        emptyView = (EmptyView) findViewById(R.id.empty_error_view);

        View closeLayout = findViewById(R.id.close_layout);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        closeButton = (ImageButton) findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nextAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The out animation has ended, so the flipper already displays the new page; that
                // page becomes current and is loaded. Every child added in this class is an
                // ItemDetailView.
                showDetailView((ItemDetailView) viewFlipper.getChildAt(viewFlipper.getDisplayedChild()));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        };

        previousAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                showDetailView((ItemDetailView) viewFlipper.getChildAt(viewFlipper.getDisplayedChild()));

                // Removes the page that was left behind, taken to be the last child. With pages A
                // and B and B displayed, showPrevious displays A, and B at index 1 is removed.
                viewFlipper.removeViewAt(viewFlipper.getChildCount() - 1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        };

        Intent intent = getIntent();
        CategoryItem item = (CategoryItem) intent.getParcelableExtra("EXTRA_CATEGORY_ITEM");

        // When no parcel is given, the id and type come from string extras; with a parcel, every
        // field comes from the parcel, so the EMOTICON default is overwritten either way.
        String itemId = "";
        ItemStoreClient.ProductKind type = ItemStoreClient.ProductKind.EMOTICON;
        if (item == null) {
            itemId = intent.getStringExtra("EXTRA_CATEGORY_ITEM_ID");
            type = ItemStoreClient.ProductKind.getValue(intent.getStringExtra("EXTRA_CATEGORY_ITEM_TYPE"));
        }

        boolean flagged = intent.getBooleanExtra("EXTRA_CATEGORY_ITEM_DOWNLOAD_DIRECTLY", false);
        String referrer = intent.getStringExtra("EXTRA_CATEGORY_REFERRER");

        String itemTitle = "";
        String imageUrl = "";
        String description = "";
        if (item != null) {
            itemId = item.itemId;
            type = item.itemType;
            itemTitle = item.title;
            imageUrl = item.imageUrl;
            description = item.description;
        }

        // A blank id closes the screen. finish does not return, so execution continues to hiding
        // the action bar.
        if (StringUtils.isBlank(itemId)) {
            ToastUtils.showToast(getString(R.string.error_message_for_fail_to_get_data));
            finish();
        } else {
            ItemDetailView newDetailView = new ItemDetailView(this);
            newDetailView.itemId = itemId;
            newDetailView.itemType = type;
            newDetailView.referrer = referrer;
            newDetailView.flagged = flagged;
            // The page shares the activity's tracker, so download state checked in loadItemDetail
            // and used by startDownload is the same.
            newDetailView.itemDownloadService = tracker;

            // 상세 화면 레이아웃을 붙이고 하위 뷰와 리스너를 연결한다.
            View.inflate(newDetailView.getContext(), R.layout.detail_flipper_contents, newDetailView);
            newDetailView.findViewById(R.id.info_layout).setOnTouchListener(newDetailView);
            newDetailView.titleView = (TextView) newDetailView.findViewById(R.id.title);
            newDetailView.descriptionView = (TextView) newDetailView.findViewById(R.id.duration);
            newDetailView.contentView = newDetailView.findViewById(R.id.content_layout);
            newDetailView.indicator = (ViewPagerIndicator) newDetailView.findViewById(R.id.indicator);
            newDetailView.viewPager = (StoreViewPager) newDetailView.findViewById(R.id.contents_pager);
            newDetailView.thumbnail = (ImageView) newDetailView.findViewById(R.id.icon_image);
            newDetailView.idleView = newDetailView.findViewById(R.id.purchase_layout);
            newDetailView.downloadButton = (Button) newDetailView.findViewById(R.id.download_button);
            newDetailView.downloadProgressBar = (DetailDownloadProgressBar) newDetailView.findViewById(R.id.progress_bar);
            newDetailView.actionButton = (Button) newDetailView.findViewById(R.id.gift_button);
            newDetailView.emoticonOverlay = newDetailView.findViewById(R.id.tone_down_view);
            newDetailView.relativeEmoticonView = (RelativeEmoticonView) newDetailView.findViewById(R.id.emoticon_preview_layout);
            newDetailView.relativeEmoticonView.setOnClickListener(new HideOnClickListener());
            newDetailView.downloadButton.setOnClickListener(new ToggleOnClickListener(newDetailView));
            newDetailView.actionButton.setOnClickListener(new ForwardClickListener(newDetailView));
            newDetailView.downloadProgressBar.setOnCancelClickListener(new ProgressCancelForwarder(newDetailView));
            newDetailView.animation = AnimationUtils.loadAnimation(newDetailView.getContext(), R.anim.scale_fade_in);

            // Inserts right after the displayed page, capped at the child count. With an empty
            // flipper the index is min(1, 0) = 0; with one child displayed at 0 it is min(1, 1) =
            // 1, so the page is appended.
            int displayedChild = Math.min(viewFlipper.getDisplayedChild() + 1, viewFlipper.getChildCount());
            viewFlipper.addView(newDetailView, displayedChild);

            newDetailView.bindItemInfo(itemTitle, imageUrl, description);

            newDetailView.setOnDownloadCancelListener(new DownloadCancelListener(this, newDetailView));

            newDetailView.setOnDownloadButtonClickListener(new DownloadButtonListener(this));

            newDetailView.setOnGiftButtonClickListener(new GiftButtonListener());

            newDetailView.setOnRelatedItemClickListener(new RelatedItemClickListener());

            newDetailView.setLayoutMotionListener(new DetailMotionListener(this));

            // A lone page has no flip animation to fire nextAnimationListener, so it is shown and
            // loaded directly; otherwise flipping to it triggers the load when the animation ends.
            if (viewFlipper.getChildCount() <= 1) {
                showDetailView(newDetailView);
            } else {
                showNextPage();
            }
        }

        getSupportActionBar().hide();
    }

    /**
     * 백 키는 해당 화면에서 뒤로가기.
     */
    @Override
    public final void onHandleBackPressed() {
        // On the first page, back leaves the screen; on any later page it slides back one page,
        // and that flip removes the page being left.
        if (viewFlipper.getDisplayedChild() == 0) {
            super.onHandleBackPressed();
        } else {
            showPreviousPage();
        }
    }

    public final void showNextPage() {
        int count = viewFlipper.getChildCount();

        // With zero or one page there is nothing to flip to.
        if (count <= 1) {
            return;
        }

        // Only flips when a later page exists.
        if (viewFlipper.getDisplayedChild() < count - 1) {
            Animation in = AnimationUtils.loadAnimation(this, R.anim.appear_from_right);
            viewFlipper.setInAnimation(in);
            Animation out = AnimationUtils.loadAnimation(this, R.anim.disappear_to_left);
            out.setAnimationListener(nextAnimationListener);
            viewFlipper.setOutAnimation(out);
            viewFlipper.showNext();
        }
    }

    public final void showPreviousPage() {
        int count = viewFlipper.getChildCount();
        if (count <= 1) {
            return;
        }

        // Only flips when an earlier page exists; the flip itself removes the last child through
        // previousAnimationListener.
        if (viewFlipper.getDisplayedChild() != 0) {
            Animation in = AnimationUtils.loadAnimation(this, R.anim.appear_from_left);
            viewFlipper.setInAnimation(in);
            Animation out = AnimationUtils.loadAnimation(this, R.anim.disappear_to_right);
            out.setAnimationListener(previousAnimationListener);
            viewFlipper.setOutAnimation(out);
            viewFlipper.showPrevious();
        }
    }


    /**
     * Hides any earlier error view, then requests details for the current page. The result goes
     * through ItemDetailCallback and then ItemInfoCallback, which finishes by running onLoaded.
     */
    public final void loadItemDetail() {
        emptyView.setVisibility(View.GONE);
        viewFlipper.setVisibility(View.VISIBLE);

        final String itemId = detailView.getItemId();
        final ItemStoreClient.ProductKind type = detailView.getItemType();
        final ItemDetailView currentView = detailView;
        final boolean flagged = currentView.flagged;
        ItemStoreClient client = controller;

        Runnable onLoaded = new Runnable() {
            @Override
            public void run() {

                DetailCategoryItemActivity thiz = DetailCategoryItemActivity.this;
                // A page left before its request finished is loaded again when shown, so its
                // result is not shown over the current page.
                if (currentView != detailView) {
                    return;
                }
                // A non-null error message marks a failed request. The flipper is hidden and the
                // error view offers a reload button that calls loadItemDetail again for the same
                // page.
                final String reflash = currentView.getErrorMessage();
                if (reflash != null) {
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadItemDetail();
                        }
                    };

                    viewFlipper.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setImageResource(R.drawable.img_floating_fail_alert);
                    emptyView.setMainText(getString(R.string.error_message_for_fail_to_get_data));
                    emptyView.setSubText(reflash);
                    emptyView.updateReloadButton(true, clickListener);
                } else {
                    // The item already counts as handled when it is a downloaded emoticon or is
                    // known to the tracker. For example, flagged true, not downloaded and not in
                    // the tracker gives show false, so the download starts.
                    boolean show = (tracker.isDownloaded(itemId) && type == ItemStoreClient.ProductKind.EMOTICON) || tracker.contains(itemId);
                    if (flagged && !show) {
                        // 바로 다운로드 플래그가 있고 아직 다운로드되지 않은 아이템이면 다운로드를 바로 시작.
                        startDownload(thiz);
                    }
                }
            }
        };

        // Cleared before the request, so onLoaded only sees an error set for this request and not
        // one left from an earlier try.
        currentView.errorMessage = null;
        ItemInfoCallback infoCallback = new ItemInfoCallback(currentView, onLoaded);
        EmoticonDetailRequest request = new EmoticonDetailRequest(client, currentView.itemId);
        RequestExecutor executor = client.executor;
        ItemDetailCallback detailCallback = new ItemDetailCallback(infoCallback);
        ((HttpClient) executor).execute(request, detailCallback);
    }

    public final void showDetailView(final ItemDetailView itemDetailView) {
        // A null page leaves nothing to show, so the screen reports the failure and closes.
        if (itemDetailView == null) {
            ToastUtils.showToast(getString(R.string.error_message_for_fail_to_get_data));
            finish();
            return;
        }
        // Must be set before loadItemDetail, which reads the page id and type from detailView and
        // compares its callback result against it.
        this.detailView = itemDetailView;
        loadItemDetail();

        ItemStoreClient.ProductKind type = itemDetailView.getItemType();

        closeButton.setImageResource(R.drawable.btn_emotion_close_selector);
    }
}
