/*
 * Implements DragSortListView's FloatViewManager, holding a floating bitmap and its list view.
 */
package com.kakao.digital_item.widget.dslv;

import android.graphics.Bitmap;
import android.widget.ListView;

public class DragSortFloatController implements DragSortListView.FloatViewManager {

	public Bitmap floatBitmap;

	public ListView listView;
}
