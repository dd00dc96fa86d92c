/*
 * Shows a horizontally scrolling strip of video thumbnails with a seek bar that sets the length of
 * a time range, and reports the range start and end in milliseconds to a RangeListener. setup must
 * run first: it sizes the strip, creates the ThumbnailProvider that feeds thumbnails back through
 * addThumbnail and refresh, and wires three listeners. When scrolling comes to rest, startTime is
 * set from the first visible thumbnail. The seek bar's progress is the range length, so endTime is
 * startTime plus progress. Each seek update clamps the progress, resizes the punch-hole and moves
 * the time label. The range is reported when scrolling stops, when a drag ends, and once on the
 * first draw.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.media.ThumbnailProvider;
import com.kakao.story.ui.widget.HorizontalListView;
import com.kakao.story.ui.widget.PunchHoleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public
final class FilmStripLayout extends BaseLayout implements ThumbnailProvider.ThumbnailListener {

    private HorizontalListView filmStripList;
    private PunchHoleView punchHoleView;
    private SeekBar seekBar;
    private TextView timeText;
    /**
     * Hole drawn over the strip; left stays 0 and height stays 90, and only right follows the
     * progress.
     */
    private Rect clipRect;
    private ThumbnailProvider thumbnailProvider;
    private ThumbnailAdapter adapter;
    private List thumbnailUris;
    private ViewGroup.MarginLayoutParams timeTextParams;
    /**
     * Frame count reported by the provider; the progress is clamped against it as well as against
     * the millisecond limits.
     */
    private long totalFrames;
    /**
     * Lower and upper limits for the seek progress, taken from the millisecond range passed to
     * setup.
     */
    private long minPosition;
    private long maxPosition;
    private long startTime;
    private long endTime;
    private long msPerPixel;
    private RangeListener rangeListener;

    protected FilmStripLayout(final Context context, final View view) {
        super(context, view);

        this.filmStripList = (HorizontalListView) findViewById(R.id.hlv_filmstrip);
        this.punchHoleView = (PunchHoleView) findViewById(R.id.phv);

        this.seekBar = (SeekBar) findViewById(R.id.sb_filmstrip);
        this.timeText = (TextView) findViewById(R.id.tv_filmstrip);
        this.timeTextParams = (ViewGroup.MarginLayoutParams) timeText.getLayoutParams();
    }

    public void setup(final Uri uri, final long minRangeMillis,
                      final long maxRangeMillis, RangeListener rangeListener) {

        // The strip is fixed at 480x90 px; the same 480 and 90 recur below as the strip width and
        // the thumbnail size.
        findViewById(R.id.fl_filmstrip).getLayoutParams().height = 90;
        findViewById(R.id.fl_filmstrip).getLayoutParams().width = 480;

        // For example, a maxRangeMillis of 15000 gives 31 ms per pixel, since integer division
        // drops the .25. The interval is then 31*90 = 2790 ms per 90 px thumbnail.
        msPerPixel = maxRangeMillis / 480L;

        long interval = msPerPixel * 90L;
        Logger.debug("intervalMillis:" + interval);
        thumbnailProvider = ThumbnailProvider.create(getContext(), uri, this, interval);
        // The count is only a capacity hint; the list starts empty and is filled through
        // addThumbnail.
        thumbnailUris = new ArrayList<>((int) thumbnailProvider.getCount());
        adapter = new ThumbnailAdapter();
        filmStripList.setAdapter(adapter);
        filmStripList.setOnScrollStateChangedListener(new HorizontalListView.OnScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged(ScrollState scrollState) {
                if (scrollState == ScrollState.SCROLL_STATE_IDLE) {
                    // With an interval of 2790, a first visible position of 3 gives a startTime of
                    // 8370.
                    int position = filmStripList.getFirstVisiblePosition();
//    => 경과된시간 : position * interval

                    startTime = position * interval;
                    Logger.debug(position + ":" + startTime);

                    // The current progress is the range length, so endTime is always measured from
                    // the new start.
                    if (rangeListener != null) {
                        endTime = startTime + seekBar.getProgress();
                        Logger.debug("start:" + startTime + " end:" + endTime);
                        Toast.makeText(getContext(), startTime + " - " + endTime, Toast.LENGTH_SHORT).show();
                        rangeListener.onRangeChanged(startTime, endTime);
                    }

                }
            }

        });

        filmStripList.getViewTreeObserver()
                     .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                         @Override
                         public boolean onPreDraw() {
                             // The listener removes itself at once, so this runs only for the
                             // first draw after setup, by which point clipRect and the limits have
                             // been assigned.
                             filmStripList.getViewTreeObserver().removeOnPreDrawListener(this);

                             int progress = seekBar.getProgress();
                             int max = seekBar.getMax();

                             // Both clamps test the progress read before clamping, so if it
                             // exceeds totalFrames but not maxPosition, the first setProgress
                             // stands.
                             if (progress > totalFrames) {
                                 seekBar.setProgress((int) totalFrames);
                             }

                             if (progress > maxPosition) {
                                 seekBar.setProgress((int) maxPosition);
                             } else if (progress < minPosition) {
                                 seekBar.setProgress((int) minPosition);
                             }
                             progress = seekBar.getProgress();
                             // A progress of 7500 with a max of 15000 over a measured width of 480
                             // gives a hole 240 px wide.
                             int width
                                     = (int) (((float) progress / (float) max) * filmStripList
                                     .getMeasuredWidth());

                             clipRect.right = clipRect.left + width;
                             punchHoleView.setHoleRect(clipRect);

                             // The progress is split by 1000 into the part before the colon and a
                             // three-digit remainder, so 15230 prints as "15:230".
                             int hour = (progress / 1000);
                             String timeString = String
                                     .format("%d:%03d", hour, progress - hour * 1000);

                             timeText.setText(timeString);

                             // A separate background marks the range when it is at its maximum
                             // length.
                             if (progress == max) {
                                 timeText.setBackgroundResource(R.drawable.img_edit_time_max);
                             } else {
                                 timeText.setBackgroundResource(R.drawable.img_edit_time);
                             }

                             // The label follows the hole's right edge but is held back so it ends
                             // inside the 480 px strip.
                             if (width < 480 - timeText.getMeasuredWidth()) {
                                 timeTextParams.leftMargin = width;
                             } else {
                                 timeTextParams.leftMargin = 480 - timeText.getMeasuredWidth();
                             }

                             if (rangeListener != null) {
                                 endTime = startTime + seekBar.getProgress();
                                 Logger.debug("start:" + startTime + " end:" + endTime);
                                 Toast.makeText(getContext(), startTime + " - " + endTime, Toast.LENGTH_SHORT)
                                      .show();
                                 rangeListener.onRangeChanged(startTime, endTime);
                             }

                             // Returning false cancels this drawing pass; the next pass shows the
                             // updated hole and label.
                             return false;
                         }
                     });

        // The limits are set after the listeners are registered but before any of those listeners
        // can run from drawing or user input.
        totalFrames = thumbnailProvider.getTotalFrames();
        this.minPosition = minRangeMillis;
        this.maxPosition = maxRangeMillis;

        this.rangeListener = rangeListener;

        thumbnailProvider.start();

        // The bar's max is maxRangeMillis and it starts full, so the first range length is the
        // maximum. The change listener is attached after this setProgress call, so the call does
        // not reach it.
        seekBar.setMax((int) maxRangeMillis);
        seekBar.setProgress(seekBar.getMax());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress,
                                          final boolean fromUser) {

                // The progress argument is ignored and the bar is read directly. The same clamping
                // and layout as on the first draw follow, but nothing is reported to the
                // RangeListener until the drag stops.
                int progress2 = FilmStripLayout.this.seekBar.getProgress();
                int max = FilmStripLayout.this.seekBar.getMax();

                if (progress2 > totalFrames) {
                    FilmStripLayout.this.seekBar.setProgress((int) totalFrames);
                }

                if (progress2 > maxPosition) {
                    FilmStripLayout.this.seekBar.setProgress((int) maxPosition);
                } else if (progress2 < minPosition) {
                    FilmStripLayout.this.seekBar.setProgress((int) minPosition);
                }
                progress2 = FilmStripLayout.this.seekBar.getProgress();
                int width
                        = (int) (((float) progress2 / (float) max) * filmStripList.getMeasuredWidth());

                clipRect.right = clipRect.left + width;
                punchHoleView.setHoleRect(clipRect);

                int hour = (progress2 / 1000);
                String timeString = String.format("%d:%03d", hour, progress2 - hour * 1000);

                timeText.setText(timeString);

                if (progress2 == max) {
                    timeText.setBackgroundResource(R.drawable.img_edit_time_max);
                } else {
                    timeText.setBackgroundResource(R.drawable.img_edit_time);
                }

                if (width < 480 - timeText.getMeasuredWidth()) {
                    timeTextParams.leftMargin = width;
                } else {
                    timeTextParams.leftMargin =
                            480 - timeText.getMeasuredWidth();
                }

            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

                // Repeats the clamp and layout once the drag ends, then reports the final range.
                int progress2 = FilmStripLayout.this.seekBar.getProgress();
                int max = FilmStripLayout.this.seekBar.getMax();

                if (progress2 > totalFrames) {
                    FilmStripLayout.this.seekBar.setProgress((int) totalFrames);
                }

                if (progress2 > maxPosition) {
                    FilmStripLayout.this.seekBar.setProgress((int) maxPosition);
                } else if (progress2 < minPosition) {
                    FilmStripLayout.this.seekBar.setProgress((int) minPosition);
                }
                progress2 = FilmStripLayout.this.seekBar.getProgress();
                int width
                        = (int) (((float) progress2 / (float) max) * filmStripList.getMeasuredWidth());

                clipRect.right = clipRect.left + width;
                punchHoleView.setHoleRect(clipRect);

                int hour = (progress2 / 1000);
                String timeString = String.format("%d:%03d", hour, progress2 - hour * 1000);

                timeText.setText(timeString);

                if (progress2 == max) {
                    timeText.setBackgroundResource(R.drawable.img_edit_time_max);
                } else {
                    timeText.setBackgroundResource(R.drawable.img_edit_time);
                }

                if (width < 480 - timeText.getMeasuredWidth()) {
                    timeTextParams.leftMargin = width;
                } else {
                    timeTextParams.leftMargin = 480 - timeText.getMeasuredWidth();
                }

                if (FilmStripLayout.this.rangeListener != null) {
                    endTime = startTime + FilmStripLayout.this.seekBar.getProgress();
                    Logger.debug("start:" + startTime + " end:" + endTime);
                    Toast.makeText(getContext(), startTime + " - " + endTime, Toast.LENGTH_SHORT).show();
                    FilmStripLayout.this.rangeListener.onRangeChanged(startTime, endTime);
                }

            }
        });

        // Created last; the pre-draw and seek callbacks that read it run only after setup has
        // returned.
        clipRect = new Rect(0, 0, 0, 90);
    }

    /**
     * Secondary progress is the current progress minus millis, so a progress of 10000 with millis
     * 4000 shows 6000.
     */
    public void setBufferedProgress(long millis) {
        seekBar.setSecondaryProgress((int) (seekBar.getProgress() - millis));
    }

    @Override
    public void addThumbnail(final int index, final Uri uri) {
        // Inserts into the same list the adapter holds; index must not exceed the current size,
        // because ArrayList.add throws otherwise.
        thumbnailUris.add(index, uri);
        adapter.setItems(thumbnailUris);
    }

    @Override
    public void refresh() {
        // Hands the same list back so the adapter calls notifyDataSetChanged and redraws.
        adapter.setItems(thumbnailUris);
    }

    public interface RangeListener {

        void onRangeChanged(long start, long end);
    }

    /**
     * Serves 90 px square thumbnail views, decoding each bitmap from its file uri in getView.
     */
    private final class ThumbnailAdapter extends BaseAdapter {
        private final int itemSize;
        private List items = Collections.emptyList();

        public ThumbnailAdapter() {
            this.itemSize = 90;
        }

        public void setItems(final List items) {
            this.items = items;
            notifyDataSetChanged();

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(final int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(final int position) {
            // Every item shares id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final Uri uri = (Uri) getItem(position);

            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                holder.thumbnailView = new SquareImageView(getContext());
                holder.thumbnailView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
                holder.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                // For a reused view, the previous bitmap's callback is detached and the bitmap
                // recycled before a new one is decoded into the view.
                holder = (ViewHolder) convertView.getTag();

                final Drawable drawable = holder.thumbnailView.getDrawable();
                if (drawable != null) {
                    drawable.setCallback(null);
                    if (drawable instanceof BitmapDrawable) {
                        ((BitmapDrawable) drawable).getBitmap().recycle();
                    }
                }
            }


            // Decodes the file at the uri's path; a null entry clears the view.
            if (uri != null) {
                holder.thumbnailView.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
            } else {
                holder.thumbnailView.setImageBitmap(null);
            }

            // The holder is stored as the view's own tag so that a recycled convertView yields it
            // back.
            holder.thumbnailView.setTag(holder);
            return holder.thumbnailView;
        }

        private final class ViewHolder {
            SquareImageView thumbnailView;
        }
    }

    private static class SquareImageView extends ImageView {

        public SquareImageView(final Context context) {
            super(context);
        }

        public SquareImageView(final Context context, final AttributeSet attrs) {
            super(context, attrs);
        }

        public SquareImageView(final Context context, final AttributeSet attrs, final int defStyle) {
            super(context, attrs, defStyle);
        }

        /**
         * The smaller of the two offered sizes becomes the exact size for both, so 90 wide by 120
         * high measures as 90x90.
         */
        @Override
        protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            int size = (widthSize > heightSize) ? heightSize : widthSize;

            int newSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);

            super.onMeasure(newSpec, newSpec);
        }
    }
}
