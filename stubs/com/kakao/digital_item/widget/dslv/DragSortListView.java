// Stand-in for the drag-sort ListView library the app was built with (a ListView whose rows can
// be dragged to a new place); the library served on Maven Central has other member names, and the
// app's layouts name this class. Only what the app calls.
package com.kakao.digital_item.widget.dslv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose rows can be dragged to a new place. A drag is started by startDrag (the touch
 * controller calls it), shows a snapshot of the row under the finger, scrolls the list near its
 * top and bottom edges at the speed the scroll profile gives, and on release reports the row's
 * old and new positions to the drop listener.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface DragScrollProfile {
        /** Scroll speed in pixels a frame, for w from 0 (edge zone's inner side) to 1 (the edge). */
        float getSpeed(float w);
    }

    /** Makes the view that floats under the finger while a row is dragged. */
    public interface FloatViewManager {
        default Bitmap onCreateFloatView(View row) {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, row.getWidth()), Math.max(1, row.getHeight()), Bitmap.Config.ARGB_8888);
            row.draw(new Canvas(bitmap));
            return bitmap;
        }
    }

    private boolean dragEnabled;
    private DropListener dropListener;
    private DragScrollProfile scrollProfile;
    private FloatViewManager floatViewManager;

    private Bitmap floatBitmap;
    private final Paint floatPaint = new Paint();
    private int srcPosition = INVALID_POSITION;
    private int grabOffset;
    private int floatTop;
    private int lastY;

    private final Runnable scroller = new Runnable() {
        @Override
        public void run() {
            if (floatBitmap == null) {
                return;
            }
            int zone = getHeight() / 4;
            float speed = 0;
            if (zone > 0 && lastY < zone) {
                speed = -profileSpeed((zone - lastY) / (float) zone);
            } else if (zone > 0 && lastY > getHeight() - zone) {
                speed = profileSpeed((lastY - (getHeight() - zone)) / (float) zone);
            }
            if (speed != 0) {
                scrollListBy((int) speed);
                invalidate();
                postOnAnimation(this);
            }
        }
    };

    public DragSortListView(Context context) {
        super(context);
        floatPaint.setAlpha(180);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        floatPaint.setAlpha(180);
    }

    private float profileSpeed(float w) {
        w = Math.min(1f, Math.max(0f, w));
        return scrollProfile != null ? scrollProfile.getSpeed(w) : w * 10f;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setDragScrollProfile(DragScrollProfile profile) {
        scrollProfile = profile;
    }

    public void setFloatViewManager(FloatViewManager manager) {
        floatViewManager = manager;
    }

    public boolean isDragging() {
        return floatBitmap != null;
    }

    /** Starts dragging the row at position, grabbed at y (in list coordinates). */
    public boolean startDrag(int position, int y) {
        if (!dragEnabled || floatViewManager == null || isDragging()) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return false;
        }
        floatBitmap = floatViewManager.onCreateFloatView(row);
        srcPosition = position;
        grabOffset = y - row.getTop();
        floatTop = row.getTop();
        lastY = y;
        getParent().requestDisallowInterceptTouchEvent(true);
        invalidate();
        return true;
    }

    private void dragTo(int y) {
        lastY = y;
        floatTop = y - grabOffset;
        invalidate();
        removeCallbacks(scroller);
        post(scroller);
    }

    private void stopDrag(boolean cancelled) {
        removeCallbacks(scroller);
        int from = srcPosition;
        floatBitmap = null;
        srcPosition = INVALID_POSITION;
        invalidate();
        if (cancelled || from == INVALID_POSITION) {
            return;
        }
        int y = Math.max(0, Math.min(getHeight() - 1, lastY));
        int to = pointToPosition(getWidth() / 2, y);
        if (to == INVALID_POSITION) {
            to = lastY < 0 || getChildCount() == 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
        }
        int headers = getHeaderViewsCount();
        int count = getCount() - headers - getFooterViewsCount();
        from -= headers;
        to = Math.max(0, Math.min(count - 1, to - headers));
        if (dropListener != null && from >= 0 && from < count) {
            dropListener.drop(from, to);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isDragging() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragTo((int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                lastY = (int) ev.getY();
                stopDrag(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag(true);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Bitmap bitmap = floatBitmap;
        if (bitmap != null) {
            int top = Math.max(-bitmap.getHeight() / 2, Math.min(getHeight() - bitmap.getHeight() / 2, floatTop));
            canvas.drawBitmap(bitmap, 0, top, floatPaint);
        }
    }
}
