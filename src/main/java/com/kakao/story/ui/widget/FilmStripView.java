/*
 * Shows a strip of video frames under a seek bar so the user can pick a time range: the list's
 * scroll offset sets the start, and the seek bar's progress sets the length, clamped between
 * minValue and maxValue. When the view gets its size, it derives the frame slot size, the time
 * between frames and the frame count, hands them to the shared VideoSnapshotExtractor and starts
 * it. Each onSnapshotsReady callback fills or refreshes the list adapter from the extracted files.
 * Every progress change moves the anchor, the progress bar, the list's right padding and the
 * punch-hole rectangle together, and RangeListener receives the range as start and end times.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.kakao.base.logging.Logger;
import com.kakao.story.R;
import com.kakao.story.data.preferences.AppConfig;
import com.kakao.story.media.VideoSnapshotExtractor;
import util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class FilmStripView extends LinearLayout implements VideoSnapshotExtractor.SnapshotListener {


    private ImageView anchorView;
    private View progressView;
    private HorizontalListView listView;
    private PunchHoleView punchHoleView;

    public SeekBar seekBar;

    private RangeListener rangeListener;
    private TrackingListener trackingListener;

    /**
     * Frames are cached in memory only, never on disk.
     */
    private static final DisplayImageOptions displayOptions;

    static {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(false);
        displayOptions = builder.build();
    }

    /**
     * Bounds of the selectable length, in the same units as the seek bar and the video duration;
     * onProgressChanged clamps to them, and several pixel formulas divide by maxValue.
     */
    public int minValue;
    public int maxValue;

    /**
     * Width and height of one frame slot in pixels, taken from the list's layout height.
     */
    private int snapshotSize;
    /**
     * Time covered by one slot, in the units of maxValue.
     */
    private int snapshotInterval;
    private int snapshotCount;
    /**
     * Width in pixels of the final slot, which may be narrower than the others.
     */
    private int lastSnapshotSize;

    private LoadCompleteListener loadCompleteListener;
    public void setOnLoadCompleteListener(LoadCompleteListener onLoadCompleteListener){
        this.loadCompleteListener = onLoadCompleteListener;
    }

    public FilmStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Goes to super because this class's own setOrientation override ignores every call, which
        // keeps the strip vertical.
        super.setOrientation(VERTICAL);
        // The extractor comes from the application context and is shared, so only one view at a
        // time can be its snapshot listener.
        mediaSource = VideoSnapshotExtractor.getInstance(getContext().getApplicationContext());
        mediaSource.snapshotListener = this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflates the strip's children into this view; the lookups below and every later method
        // depend on this having run.
        LayoutInflater.from(getContext()).inflate(R.layout.film_strip_view, this);
        anchorView = (ImageView) findViewById(R.id.iv_anchor);
        progressView = findViewById(R.id.v_progress);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        listView = (HorizontalListView) findViewById(R.id.listview);
        punchHoleView = (PunchHoleView) findViewById(R.id.punchhole);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reports the range once the thumb is released, then tells the tracking listener
                // that tracking stopped.
                notifyRangeChanged();

                if (trackingListener != null) {
                    int width = listView.getWidth();
                    int progress = seekBar.getProgress();
                    int max = seekBar.getMax();

                    TrackingListener trackingListener = FilmStripView.this.trackingListener;
                    seekBar.getProgress();
                    int maxValue = FilmStripView.this.maxValue;

                    trackingListener.onTrackingStopped();
                }
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                if (trackingListener != null) {
                    int width = listView.getWidth();
                    int progress = seekBar.getProgress();
                    int max = seekBar.getMax();

                    FilmStripView.TrackingListener trackingListener = FilmStripView.this.trackingListener;
                    seekBar.getProgress();
                    int maxValue = FilmStripView.this.maxValue;
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the length within minValue..maxValue even when the seek bar's own max
                // allows more; setProgressValue then moves the seek bar itself to the clamped
                // value, so with minValue 3000 a drag to 1000 snaps to 3000.
                if (progress < minValue) {
                    progress = minValue;
                } else if (progress > maxValue) {
                    progress = maxValue;
                }

                setProgressValue(progress);

            }
        });

        listView.setOnScrollStateChangedListener(new HorizontalListView.OnScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged(HorizontalListView.OnScrollStateChangedListener.ScrollState scrollState) {
                // The start time only changes through scrolling, so the range is reported once,
                // when scrolling comes to rest.
                if (scrollState == HorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE) {
                    notifyRangeChanged();
                }
            }
        });

        punchHoleView.setHoleDrawable(getContext().getResources().getDrawable(R.drawable.img_video_edit_1));

        DensityUtil.runAfterLayout(seekBar, new Runnable() {
            @Override
            public void run() {
                // Sets the right padding to the share of the width beyond minValue; for example,
                // width 600, minValue 3000 and maxValue 15000 give 600 * 12000 / 15000 = 480 px.
                // This runs after layout because the width is zero before then.
                listView.setPadding(0, 0, listView.getWidth() * (maxValue - minValue) / maxValue, 0);
            }
        });
    }


    /**
     * Ignores every orientation request so the strip always stays vertical.
     */
    @Override
    public void setOrientation(int orientation) {
        //do nothing
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Takes the shared extractor's listener back on attach, since another strip may have
        // claimed it while this one was detached.
        mediaSource.snapshotListener = this;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the listener only if it still points here, so a strip attached in the meantime
        // keeps its registration.
        if (mediaSource.snapshotListener == this) {
            mediaSource.snapshotListener = null;
        }
        super.onDetachedFromWindow();
    }

    public void setOnRangeChangeListener(RangeListener listener) {
        this.rangeListener = listener;
    }

    public void setOnTrackingListener(TrackingListener listener) {
        this.trackingListener = listener;
    }

    public final void setDataSource(Uri uri) {
        // onSizeChanged reads the duration from this source, so the slot math uses whatever source
        // is set when the size arrives.
        mediaSource.setDataSource(uri);
    }

    public interface TrackingListener {
        void onTrackingStopped();

        /**
         * left is the thumb's x position in pixels within the list.
         */
        void onTrackingUpdated(int progress, int max, int left);
    }

    public interface LoadCompleteListener {
    }

    public interface RangeListener {
        void onRangeChanged(int min, int max);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        final ViewGroup.LayoutParams listViewLayoutParams = this.listView.getLayoutParams();
        // The usable width is the view's width minus the list's left and right margins.
        int viewWidth = w - ((MarginLayoutParams) listViewLayoutParams).leftMargin -((MarginLayoutParams) listViewLayoutParams).rightMargin;

        int duration = (int) mediaSource.getDuration();

        /*
         * 1. 한 slot 의 사이즈
         */
        this.snapshotSize = listViewLayoutParams.height;


        // viewWidth / snapshotSize slots fit across the strip, and each slot covers maxValue
        // divided by that count, so a full-width selection spans exactly maxValue; for example,
        // width 600, slot 60 and maxValue 15000 give 10 slots of 1500 each.
        this.snapshotInterval = (int) (this.maxValue / (((float) viewWidth) / this.snapshotSize));

        // Continuing the example, a duration of 7000 needs ceil(7000 / 1500) = 5 slots, and the
        // last one covers 7000 % 1500 = 1000, so it is ceil(60 * 1000 / 1500) = 40 px wide.
        this.snapshotCount = (int) Math.ceil((float) duration / this.snapshotInterval);

        int intervalLast = duration % snapshotInterval;
        this.lastSnapshotSize = (int) Math.ceil(this.snapshotSize * ((float) intervalLast / this.snapshotInterval));

        if (this.snapshotCount > 0) {
            // When the count minus one slots exactly fill the width, as with 11 slots of 60 px in
            // a 600 px view, one slot is dropped and the last is drawn full width.
            if ((this.snapshotCount - 1) * this.snapshotSize == viewWidth) {
                this.snapshotCount--;
                this.lastSnapshotSize = this.snapshotSize;
            }
        }

        // A duration that divides evenly, such as 6000 / 1500, leaves a remainder of 0 and would
        // make the last slot 0 px wide, so it gets a full slot instead.
        if (this.lastSnapshotSize == 0) {
            this.lastSnapshotSize = this.snapshotSize;
        }

        Logger.log("view width : " + viewWidth);
        Logger.log("duration : " + mediaSource.getDuration());
        Logger.log("snapshotSize : " + this.snapshotSize);
        Logger.log("snapshotInterval : " + this.snapshotInterval);
        Logger.log("snapshotCount : " + this.snapshotCount);
        Logger.log("snapshotLastInterval : " + intervalLast);
        Logger.log("snapshotLastSize : " + this.lastSnapshotSize);

        // Hands the computed layout to the extractor before starting it, so frames are produced at
        // this interval and count.
        mediaSource.snapshotSize = this.snapshotSize;
        mediaSource.snapshotInterval = this.snapshotInterval;
        mediaSource.snapshotCount = this.snapshotCount;
        mediaSource.start();
    }

    @Override
    public final void onSnapshotsReady(int position) {
        // The first callback creates and attaches the adapter, which reads the extractor's
        // snapshot list on every call, so later callbacks only need to refresh it.
        if (adapter == null) {
            adapter = new BaseAdapter() {

                @Override
                public int getCount() {
                    return mediaSource.getSnapshots().size();
                }

                private File a(int position) {
                    return (File) mediaSource.getSnapshots().get(position);
                }

                @Override
                public Object getItem(int position) {
                    return a(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @SuppressWarnings("deprecation")
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getContext()).inflate(
                                R.layout.film_strip_item, parent, false);
                    }
                    AspectRatioImageView aspectRatioImageView = (AspectRatioImageView) convertView.findViewById(R.id.iv_image);
                    final ViewGroup.LayoutParams layoutParams = aspectRatioImageView.getLayoutParams();
                    // Only the last slot uses the narrower width, so a final partial interval
                    // shows as a partial frame.
                    if (position != snapshotCount - 1) {
                        layoutParams.width = snapshotSize;
                    } else {
                        layoutParams.width = lastSnapshotSize;
                    }
                    layoutParams.height = snapshotSize;
                    aspectRatioImageView.setLayoutParams(layoutParams);
                    // The ratio matches the slot; for example, a 40 by 60 px slot gives about
                    // 0.67.
                    aspectRatioImageView.setAspectRatio((float) layoutParams.width / layoutParams.height);

                    File data = a(position);
                    // A null entry skips image loading for that slot.
                    if (data != null) {
                        ImageLoader.getInstance().displayImage(Uri.fromFile(data).toString(), aspectRatioImageView, displayOptions);
                    }

                    return convertView;
                }
            };

            listView.setAdapter(adapter);

            updateHoleRect();
            notifyRangeChanged();

        } else {
            adapter.notifyDataSetChanged();
        }

        // On the first snapshot, the selection is set to the full duration, capped at the
        // configured maximum times 1000; for example, a duration of 20000 with a maximum of 15
        // gives 15000.
        if (position == 0) {
            final int duration = Math.min((int) mediaSource.getDuration(), AppConfig.getInstance().getMaxVideoDuration() * 1000);
            setProgressValue(duration);

            notifyRangeChanged();
        }
    }

    public VideoSnapshotExtractor mediaSource;
    private BaseAdapter adapter;

    public File getThumbnail() {
        if (this.mediaSource != null && this.mediaSource.getSnapshots() != null && !this.mediaSource.getSnapshots().isEmpty()) {
            // Returns the frame at the list's left edge, which is where the selection starts.
            int position = listView.getFirstVisiblePosition();
            return (File) mediaSource.getSnapshots().get(position);
        }
        return null;
    }

    private void updateHoleRect() {
        int left = 0;
        // The hole spans from the left edge to the thumb; for example, width 600 with progress
        // 10000 of 15000 gives right = 400.
        int right = listView.getWidth() * seekBar.getProgress() / (seekBar.getMax());
        punchHoleView.setHoleRect(new Rect(left, 0, right, punchHoleView.getHeight()));
    }

    private void notifyRangeChanged() {
        if (rangeListener != null) {
            // Converts scrolled pixels to time through the slot size and interval: 90 px scrolled
            // with 60 px slots of 1500 each gives a start of 2250, and a progress of 10000 makes
            // the end 12250.
            int min = (int) ((float) listView.getCurrentX() / snapshotSize * snapshotInterval);
            int max = min + seekBar.getProgress();
            rangeListener.onRangeChanged(min, max);
        }
    }

    public final void setProgressValue(final int progress) {
        try {
            // setProgress reports through onProgressChanged, which clamps the value and calls back
            // into this method.
            this.seekBar.setProgress(progress);
        } catch (StackOverflowError e) {
            e.printStackTrace();
        }

        final int leftPosition = listView.getWidth() * progress / (maxValue);

        // A zero position, as when the list is not laid out yet and its width is still zero,
        // defers the update until after layout so the width is known.
        if (leftPosition == 0) {
            DensityUtil.runAfterLayout(listView, new Runnable() {
                @Override
                public void run() {
                    updateThumbPosition(progress);
                }
            });
        } else {
            updateThumbPosition(progress);
        }
    }

    private void updateThumbPosition(int progress) {
        int leftPosition;
        // Same pixel position as in setProgressValue, but computed with a float ratio so the
        // division isn't truncated early.
        leftPosition = (int) (listView.getWidth() * ((float) progress / maxValue));

        MarginLayoutParams params = (MarginLayoutParams) anchorView.getLayoutParams();
        // Centers the anchor image on the thumb position.
        params.leftMargin = leftPosition - anchorView.getWidth() / 2;
        anchorView.setLayoutParams(params);

        MarginLayoutParams layoutParams = (MarginLayoutParams) progressView.getLayoutParams();
        layoutParams.width = leftPosition;
        progressView.setLayoutParams(layoutParams);
        // The right padding equals the unselected part of the width, for example 200 px for width
        // 600 and progress 10000 of 15000, which adds that much scroll room after the last frame.
        listView.setPadding(0, 0, (int) (((float) listView.getWidth() * (maxValue - progress) / maxValue)), 0);

        updateHoleRect();
        if (trackingListener != null) {
            int width = listView.getWidth();
            int max = seekBar.getMax();
            // The second argument is maxValue, while the pixel offset divides by the seek bar's
            // own max.
            trackingListener.onTrackingUpdated(seekBar.getProgress(), maxValue, width * progress / max);
        }
    }
}
