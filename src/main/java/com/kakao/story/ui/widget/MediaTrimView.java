/*
 * A horizontal trim control for a video or GIF: a loader supplies the media length and frame
 * bitmaps, a RecyclerView shows square thumbnails across a timeline, and a ruler shows seconds.
 * Two padding views beside draggable handles mark the selected range in pixels. The range is
 * turned into microsecond times from scrollOffset, contentWidth and mediaDuration. Durations are
 * kept in milliseconds and are divided by timelapseSpeed wherever they are compared with the trim
 * limits. Sizing needs a measured width, so loading media before layout only updates the ruler,
 * and thumbnails and progress follow once getWidth() is non-zero.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.ui.binding.CategoryItemBinding;

import com.kakao.story.R;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.util.GifFrameSource;
import com.kakao.story.util.ImageLoader;
import com.kakao.story.util.VideoFrameLoader;

public class MediaTrimView extends FrameLayout {

    public enum TrimSide {LEFT, RIGHT, BOTH}

    public CategoryItemBinding binding;
    public TrimListener listener;

    public ImageLoader mediaLoader;
    public SafeLinearLayoutManager layoutManager;

    /**
     * Shortest allowed selection in playback milliseconds, meaning media time divided by
     * timelapseSpeed.
     */
    public final long minTrimDuration = 1000;
    /**
     * Longest allowed selection in playback milliseconds. It is also the span that fills viewWidth
     * when the media plays for longer than this.
     */
    public long maxTrimDuration = 180000;
    public long mediaDuration;
    /**
     * Playback length in milliseconds, mediaDuration / timelapseSpeed; 60000 ms at speed 2 gives
     * 30000.
     */
    public long trimmedDuration;

    public int viewWidth;
    /**
     * Pixel width of the whole timeline; times map to pixels as timeMs / mediaDuration *
     * contentWidth.
     */
    public int contentWidth;
    /**
     * Pixels of the timeline scrolled past the left edge of the visible area.
     */
    public float scrollOffset;

    public int thumbnailCount;
    public long thumbnailTimeInterval;

    public int handleWidth;
    /**
     * Pixel distance of each trim edge from its side of the visible area; each padding view is
     * handleWidth plus this value.
     */
    public float leftTrimOffset;
    public float rightTrimOffset;

    /**
     * Last requested playhead time in microseconds, stored even when the bar cannot be placed yet.
     */
    public long progressUS;

    public float timelapseSpeed = 1.f;

    public MediaTrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MediaTrimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void setMediaLoader(ImageLoader loader) {
        // The previous loader is released before it is replaced, so only one loader holds media at
        // a time.
        if (this.mediaLoader != null) this.mediaLoader.release();
        this.mediaLoader = loader;
        mediaDuration = loader.getDuration();
        trimmedDuration = (long) (mediaDuration / timelapseSpeed);

        updateRuler();

        binding.ivProgressbar.setVisibility(View.VISIBLE);

        // Thumbnail and progress sizes depend on measured widths, so they are computed only after
        // layout.
        if (getWidth() != 0) {
            refreshThumbnails();
            setProgress(0);
        }
    }

    public void setMaxTrimDuration(long duration) {
        this.maxTrimDuration = duration;
        // A zero mediaDuration means no media yet, so the ruler is left alone. refreshThumbnails
        // returns early in that case as well.
        if (mediaDuration != 0) {
            updateRuler();
        }
        if (getWidth() != 0) {
            refreshThumbnails();
        }
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.media_trim_view, this);

        View rootView = this;
        int id;
        id = R.id.fl_thumbnail_view_container;
        // Each required child is looked up in turn. On the first one missing, the nested checks
        // fall through with id still holding that view's ID, and the exception below names it.
        FrameLayout flThumbnailViewContainer = ViewBindings.findChildViewById(rootView, id);
        if (flThumbnailViewContainer != null) {
            id = R.id.iv_left_handle;
            ImageView ivLeftHandle = ViewBindings.findChildViewById(rootView, id);
            if (ivLeftHandle != null) {
                id = R.id.iv_progressbar;
                ImageView ivProgressbar = ViewBindings.findChildViewById(rootView, id);
                if (ivProgressbar != null) {
                    id = R.id.iv_right_handle;
                    ImageView ivRightHandle = ViewBindings.findChildViewById(rootView, id);
                    if (ivRightHandle != null) {
                        id = R.id.ll_trim_bar;
                        LinearLayout llTrimBar = ViewBindings.findChildViewById(rootView, id);
                        if (llTrimBar != null) {
                            id = R.id.rv_thumbnail_view;
                            RecyclerView rvThumbnailView = ViewBindings.findChildViewById(rootView, id);
                            if (rvThumbnailView != null) {
                                id = R.id.trv_ruler_view;
                                TimeRulerView trvRulerView = ViewBindings.findChildViewById(rootView, id);
                                if (trvRulerView != null) {
                                    id = R.id.v_left_padding;
                                    View vLeftPadding = ViewBindings.findChildViewById(rootView, id);
                                    if (vLeftPadding != null) {
                                        id = R.id.v_right_padding;
                                        View vRightPadding = ViewBindings.findChildViewById(rootView, id);
                                        if (vRightPadding != null) {
                                            binding = new CategoryItemBinding(this, flThumbnailViewContainer,
                                                    ivLeftHandle, ivProgressbar, ivRightHandle, llTrimBar,
                                                    rvThumbnailView, trvRulerView, vLeftPadding, vRightPadding);
                                            // A 12dp margin that the trim padding views never go
                                            // below. It is also used to offset every pixel-to-time
                                            // conversion.
                                            handleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                                                    getResources().getDisplayMetrics());

                                            // Each handle resizes its own padding view, limited by
                                            // the trim bar, the opposite handle and the opposite
                                            // padding. The boolean tells it which direction of
                                            // drag widens the padding.
                                            binding.ivLeftHandle.setOnTouchListener(
                                                    new HandleTouchListener(binding.vLeftPadding, binding.llTrimBar, binding.ivRightHandle, binding.vRightPadding, true,
                                                            new LeftTrimListener(this)));
                                            binding.ivRightHandle.setOnTouchListener(
                                                    new HandleTouchListener(binding.vRightPadding, binding.llTrimBar, binding.ivLeftHandle, binding.vLeftPadding, false,
                                                            new RightTrimListener(this)));

                                            // Hidden until setMediaLoader shows it.
                                            binding.ivProgressbar.setVisibility(View.INVISIBLE);

                                            layoutManager = new SafeLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                                            binding.rvThumbnailView.setLayoutManager(layoutManager);
                                            binding.rvThumbnailView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                                            binding.rvThumbnailView.addOnScrollListener(new MediaTrimScrollListener(this));
                                            binding.rvThumbnailView.setAdapter(new ThumbnailAdapter());
                                            binding.rvThumbnailView.setRecyclerListener(new MediaTrimRecycleListener(this));

                                            getViewTreeObserver().addOnGlobalLayoutListener(new MediaTrimLayoutListener(this));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public void setVideo(Uri uri) {
        setMediaLoader(new VideoFrameLoader(uri));
    }

    public void setGif(Uri uri) {
        setMediaLoader(new GifFrameSource(uri));
    }

    public final void refreshThumbnails() {
        if (mediaDuration == 0) return;

        if (trimmedDuration > maxTrimDuration) {
            // When playback exceeds the limit, the timeline is stretched so viewWidth covers
            // maxTrimDuration. For example, 360000 ms at speed 1 with a 180000 ms limit and
            // viewWidth 1000 gives contentWidth 2000.
            this.contentWidth = (int) (trimmedDuration / (float) maxTrimDuration * viewWidth);
            // Thumbnails are square with side equal to the list height, so the interval is media
            // milliseconds per thumbnail. With contentWidth 2000, height 100 and 360000 ms, that
            // is 20 thumbnails of 18000 ms each.
            thumbnailTimeInterval = (long) (mediaDuration / ((float) contentWidth /
                    binding.rvThumbnailView.getHeight()));
            // Rounded up so the last, narrower thumbnail covers the remainder. For 1050 px at
            // height 100 this gives 11.
            thumbnailCount = (int) Math.ceil(((double) contentWidth / binding.rvThumbnailView.getHeight()));
        } else {
            this.contentWidth = viewWidth;
            thumbnailTimeInterval = (long) (mediaDuration / ((float) contentWidth /
                    binding.rvThumbnailView.getHeight()));
            thumbnailCount = (int) Math.ceil(((double) viewWidth / binding.rvThumbnailView.getHeight()));
        }

        binding.rvThumbnailView.getAdapter().notifyDataSetChanged();

        // The list and ruler are returned to the start of the timeline.
        binding.rvThumbnailView.scrollToPosition(0);
        binding.trvRulerView.setScrollOffset(0);
    }

    public final void updateRuler() {
        TimeRulerView ruler = binding.trvRulerView;
        if (trimmedDuration > maxTrimDuration) {
            // The ruler works in seconds. Only the visible span differs between the two branches.
            ruler.totalDuration = trimmedDuration / 1000f;
            ruler.visibleDuration = maxTrimDuration / 1000f;
        } else {
            ruler.totalDuration = trimmedDuration / 1000f;
            ruler.visibleDuration = ruler.totalDuration;
        }
        ruler.updateTickLayout();
    }

    public void setProgress(long timeUS) {
        if (mediaDuration == 0) return;

        progressUS = timeUS;
        int pos;
        // The bar cannot be centred until it has a measured width.
        if (binding.ivProgressbar.getWidth() == 0) return;

        // Media milliseconds are mapped to timeline pixels, then shifted by the scroll and by the
        // leading handle margin. The margin subtracts half the bar width so the bar's centre sits
        // on that position.
        pos = (int) (((int) ((timeUS / 1000) / (float) mediaDuration * contentWidth)
                - scrollOffset + handleWidth + binding.ivLeftHandle.getWidth()));
        ((MarginLayoutParams) binding.ivProgressbar.getLayoutParams())
                .leftMargin = pos - binding.ivProgressbar.getWidth() / 2;
        binding.ivProgressbar.requestLayout();
    }

    public void setTimelapse(float timelapse) {
        // The current range is read under the old speed, before any field changes.
        long timeLeftUS = getLeftTimePostionUS();
        long timeRightUS = getRightTimePositionUS();

        // keep the selected range within the allowed trim durations at the new speed
        if ((long) ((timeRightUS - timeLeftUS) / 1000 / timelapse) > maxTrimDuration) {
            timeRightUS = (long) (timeLeftUS + maxTrimDuration * 1000 * timelapse);
        } else if ((long) ((timeRightUS - timeLeftUS) / 1000 / timelapse) < minTrimDuration) {
            timeRightUS = (long) (timeLeftUS + minTrimDuration * 1000 * timelapse);
        }

        timelapseSpeed = timelapse;
        trimmedDuration = (long) (mediaDuration / timelapse);
        updateRuler();

        if (getWidth() != 0) {
            refreshThumbnails();

            // The range is converted to pixels on the timeline that refreshThumbnails just rebuilt
            // for the new speed.
            int pos = (int) ((timeLeftUS / 1000 / (float) mediaDuration) * contentWidth);
            int length = (int) ((timeRightUS / 1000 / (float) mediaDuration) * contentWidth) - pos;
            int visLength = viewWidth;
            // center the selected range in the visible area
            int offset = pos - (visLength - length) / 2;

            // The offset is clamped so the view never scrolls past the end of the timeline, then
            // floored at zero.
            if (contentWidth - offset < visLength) {
                offset = contentWidth - visLength;
            }
            offset = offset < 0 ? 0 : offset;
            scrollOffset = offset;

            binding.trvRulerView.setScrollOffset((int) scrollOffset);

            // The +1 skips the leading edge item. The item offset places thumbnail offset / height
            // so that the part scrolled off is hidden, past the edge width.
            layoutManager.scrollToPositionWithOffset(offset / binding.rvThumbnailView.getHeight() + 1,
                    -(offset % binding.rvThumbnailView.getHeight()) +
                            handleWidth + binding.ivLeftHandle.getWidth());

            // The trim offsets are the range's pixel distances from each side of the visible area,
            // and they become the padding widths.
            leftTrimOffset = pos - offset;
            binding.vLeftPadding.getLayoutParams().width = (int) (handleWidth + leftTrimOffset);
            rightTrimOffset = visLength - length - (pos - offset);
            binding.vRightPadding.getLayoutParams().width = (int) (handleWidth + rightTrimOffset);

            binding.vLeftPadding.requestLayout();
            binding.vRightPadding.requestLayout();

            // The playhead is moved to the start of the range.
            setProgress(getLeftTimePostionUS());
        }
    }

    public long getLeftTimePostionUS() {
        // With no media loaded, zero is returned instead of converting through an unset timeline.
        // For example, with scrollOffset 200, leftTrimOffset 300, contentWidth 2000 and 360000 ms,
        // the result is 90000000 µs.
        if (trimmedDuration == 0) return 0;
        return (long) ((scrollOffset + leftTrimOffset) / contentWidth * mediaDuration * 1000);
    }

    public long getRightTimePositionUS() {
        if (trimmedDuration == 0) return 0;
        // The right edge is the visible width plus the scroll, minus the right trim offset,
        // converted the same way as the left.
        return (long) ((viewWidth + scrollOffset - rightTrimOffset) / contentWidth *
                mediaDuration * 1000);
    }

    public long getTrimDuration() {
        return getRightTimePositionUS() - getLeftTimePostionUS();
    }

    public void setListener(TrimListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The loader is released when the view leaves the window.
        if (mediaLoader != null) mediaLoader.release();
    }

    public interface TrimListener {
        void onTrimStart();

        void onTrimEnd();

        void onTrimChanged(long leftTimeMS, long rightTimeMS, TrimSide side);
    }

    /**
     * Handles drag on one handle by resizing the padding view beside it. Widening the padding
     * moves that trim edge inward, and the drag keeps the minimum-duration limit.
     */
    public final class HandleTouchListener implements OnTouchListener {

        public final View targetView;
        public final View handleView;
        public final View arrowView;
        public final View siblingView;
        public final boolean isLeft;
        public final HandleListener callback;

        /**
         * Padding width and raw X recorded on ACTION_DOWN. Moves are measured from these values,
         * not step by step.
         */
        public int startWidth;

        public float downX;

        public HandleTouchListener(View targetView,
                                   LinearLayout handleView,
                                   ImageView arrowView,
                                   View siblingView,
                                   boolean left, HandleListener callback) {
            this.targetView = targetView;
            this.handleView = handleView;
            this.arrowView = arrowView;
            this.siblingView = siblingView;
            this.isLeft = left;
            this.callback = callback;
            // Sets the enclosing view's handleWidth to the same 12dp used in initViews.
            handleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    targetView.getResources().getDisplayMetrics());
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getRawX();
                startWidth = targetView.getWidth();
                if (callback != null) callback.onHandlePressed();
                handleView.setSelected(true);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                int offset = (int) (event.getRawX() - downX);

                // Largest allowed width: the trim bar minus both handles, the opposite padding and
                // 1dp, so the two edges cannot meet.
                int newWidth = handleView.getWidth() - v.getWidth() - arrowView.getWidth() - siblingView.getWidth() -
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                                v.getResources().getDisplayMetrics());
                // A left handle widens when dragged right, and a right handle widens when dragged
                // left.
                int tmp = isLeft ? (startWidth + offset) : (startWidth - offset);
                if (tmp <= newWidth) {
                    newWidth = tmp;
                }
                // The width is floored at handleWidth, which means a trim offset of zero.
                if (newWidth < handleWidth) {
                    newWidth = handleWidth;
                }
                // the selection may not shrink below the minimum trim duration
                if (targetView.getLayoutParams().width < newWidth &&
                        getTrimDuration() / 1000 / timelapseSpeed <= minTrimDuration) {
                    return true;
                }
                if (targetView.getLayoutParams().width < newWidth) {
                    if (isLeft) {
                        // If the new edge would leave less than minTrimDuration of playback, the
                        // width snaps to exactly that distance. For example, with 3600 px for
                        // 360000 ms (100 ms per px), scroll 0, speed 1 and right at 20000 ms, the
                        // left edge stops at 190 px, giving width 190 + handleWidth.
                        if ((long) ((getRightTimePositionUS() - (long) ((newWidth - handleWidth +
                                scrollOffset) / contentWidth * mediaDuration * 1000)) / 1000 / timelapseSpeed)
                                < minTrimDuration) {
                            newWidth = (int) ((getRightTimePositionUS() - minTrimDuration * 1000
                                    * timelapseSpeed) / 1000f / mediaDuration * contentWidth - scrollOffset
                                    + handleWidth);
                        }
                    } else {
                        // Mirror of the left case: the new right time is measured from the visible
                        // right edge. The width is set so the right edge lands at left +
                        // minTrimDuration * timelapseSpeed.
                        if ((long) (((long) ((scrollOffset + viewWidth - (newWidth - handleWidth)) /
                                contentWidth * mediaDuration * 1000) -
                                getLeftTimePostionUS()) / 1000 / timelapseSpeed) < minTrimDuration) {
                            newWidth = -(int) ((getLeftTimePostionUS() + minTrimDuration *
                                    1000 * timelapseSpeed) / 1000f / mediaDuration * contentWidth -
                                    scrollOffset - viewWidth - handleWidth);
                        }
                    }
                }
                targetView.getLayoutParams().width = newWidth;
                targetView.requestLayout();
                // The callback receives the trim offset in pixels, which is the padding width
                // without the handleWidth margin.
                if (callback != null) callback.onHandleMoved(newWidth - handleWidth);

                Log.i("MediaTrimView", "Time Left : " + (getLeftTimePostionUS() / 1000000f) +
                        ", Time Right : " + (getRightTimePositionUS() / 1000000f));
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (callback != null) callback.onHandleReleased();
                handleView.setSelected(false);
            }
            // Every event is consumed so the handle keeps receiving the rest of the gesture.
            return true;
        }
    }

    public interface HandleListener {
        void onHandlePressed();

        void onHandleMoved(float offset);

        void onHandleReleased();
    }

    public final class ThumbnailAdapter extends RecyclerView.Adapter {

        public final int edgeViewType = 1;
        public final int thumbnailViewType = 2;

        @Override
        public final int getItemCount() {
            // Two edge items frame the thumbnails. With no thumbnails the list is empty, and no
            // edge items are shown either.
            return thumbnailCount == 0 ? 0 : thumbnailCount + 2;
        }

        @Override
        public final int getItemViewType(int position) {
            // The first and last positions are spacers as wide as the handle margin plus the left
            // handle, so thumbnail 0 starts at the left trim edge.
            if (position == 0 || position == thumbnailCount + 1) return edgeViewType;
            return thumbnailViewType;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = MediaTrimView.this.getContext();
            ImageView imageView = new ImageView(context);
            ViewGroup.LayoutParams lp;

            if (viewType == edgeViewType) {
                lp = new ViewGroup.LayoutParams(
                        handleWidth + binding.ivLeftHandle.getWidth(), binding.rvThumbnailView.getHeight());
            } else {
                lp = new ViewGroup.LayoutParams(binding.rvThumbnailView.getHeight(),
                        binding.rvThumbnailView.getHeight());
            }
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new ThumbnailViewHolder(imageView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0 || position == thumbnailCount + 1) {
                holder.itemView.getLayoutParams().width = handleWidth +
                        binding.ivLeftHandle.getWidth();
                return;
            }

            int index = position - 1;
            // Each thumbnail shows the frame at the middle of its interval, clamped to the media
            // length. With an interval of 18000, index 2 loads 45000 ms.
            long frameTime = thumbnailTimeInterval * index + (thumbnailTimeInterval / 2);
            if (frameTime > mediaDuration) {
                frameTime = mediaDuration;
            }

            // The last thumbnail is cut to the remaining width, so the thumbnails together equal
            // contentWidth exactly. For 1050 px at height 100 it is 50 px.
            if (index == thumbnailCount - 1) {
                int paddingWidth = contentWidth - binding.rvThumbnailView.getHeight() * (thumbnailCount - 1);
                holder.itemView.getLayoutParams().width = paddingWidth;
            } else {
                holder.itemView.getLayoutParams().width = binding.rvThumbnailView.getHeight();
            }

            ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder) holder;
            // The recycled image is cleared so a stale frame is not shown while the loader works.
            thumbnailHolder.imageView.setImageBitmap(null);
            mediaLoader.load(frameTime, thumbnailHolder.imageView);
        }
    }

    public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;

        public ThumbnailViewHolder(ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }
}
