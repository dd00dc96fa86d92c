// Stand-in for the touch controller of the drag-sort ListView library the app was built with
// (see com.kakao.digital_item.widget.dslv.DragSortListView). Only what the app calls.
package dragsort;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.kakao.digital_item.widget.dslv.DragSortListView;

/**
 * Starts drags on a DragSortListView from touches. A drag starts on the row's handle view
 * (dragHandleId), or anywhere on the row when sortEnabled is set; with dragInitMode 0 it starts
 * at once on touch down, otherwise once the finger has moved past the touch slop.
 */
public class DragController implements View.OnTouchListener, DragSortListView.FloatViewManager {
    public static final int ON_DOWN = 0;

    public final DragSortListView listView;
    public int dragHandleId;
    public int dragInitMode;
    public int removeMode;
    public boolean sortEnabled;
    public boolean removeEnabled;

    private int downPosition = DragSortListView.INVALID_POSITION;
    private int downX;
    private int downY;

    public DragController(DragSortListView listView, int dragHandleId, int dragInitMode, int removeMode) {
        this.listView = listView;
        this.dragHandleId = dragHandleId;
        this.dragInitMode = dragInitMode;
        this.removeMode = removeMode;
    }

    /** The position of the row whose handle is at (x, y), or INVALID_POSITION. */
    private int handlePosition(int x, int y) {
        int position = listView.pointToPosition(x, y);
        if (position == DragSortListView.INVALID_POSITION) {
            return position;
        }
        if (sortEnabled) {
            return position;
        }
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        View handle = row == null || dragHandleId == 0 ? null : row.findViewById(dragHandleId);
        if (handle == null || handle.getVisibility() != View.VISIBLE) {
            return DragSortListView.INVALID_POSITION;
        }
        Rect hit = new Rect();
        handle.getDrawingRect(hit);
        listView.offsetDescendantRectToMyCoords(handle, hit);
        return hit.contains(x, y) ? position : DragSortListView.INVALID_POSITION;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (!listView.isDragEnabled() || listView.isDragging()) {
            return false;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPosition = handlePosition(x, y);
                downX = x;
                downY = y;
                if (downPosition != DragSortListView.INVALID_POSITION && dragInitMode == ON_DOWN) {
                    return listView.startDrag(downPosition, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (downPosition != DragSortListView.INVALID_POSITION && dragInitMode != ON_DOWN) {
                    int slop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
                    if (Math.abs(y - downY) > slop || Math.abs(x - downX) > slop) {
                        int position = downPosition;
                        downPosition = DragSortListView.INVALID_POSITION;
                        return listView.startDrag(position, downY);
                    }
                }
                break;
            default:
                downPosition = DragSortListView.INVALID_POSITION;
                break;
        }
        return false;
    }
}
