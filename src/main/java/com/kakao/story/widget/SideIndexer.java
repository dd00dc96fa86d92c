/*
 * Draws a vertical strip of section labels or icons beside a ListView and scrolls that list to the
 * touched section. bindListView must be called first: it stores the list and the adapter, which
 * must also be a SectionIndexer, and listens to the list's scrolling and the adapter's data
 * changes. Each measure pass copies the indexer's sections into a SparseArray keyed by section
 * index and trims the entries that do not fit. Each layout pass rebuilds one child per remaining
 * entry. Touches map a child back to its section key and then to a list position, while scrolling
 * and touching keep the strip shown through AutoHideHandler.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ExpandableListAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.kakao.story.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SideIndexer extends LinearLayout implements OnScrollListener {

  /**
   * Pixel height of one cell, shared by measuring, trimming, layout and hit testing.
   */
  private final int sectionHeight;
  private ListView listView;
  private SectionIndexer sectionIndexer;

  /**
   * Keys are the indexer's section indices, so entries that survive trimming still map to the
   * right list positions.
   */
  private SparseArray sections;
  private TextView sectionLabel;
  private OverlayController overlayController = new OverlayController();
  private DataSetObserver dataSetObserver = new SectionDataObserver(this);

  private boolean touchActive;
  private int widthMeasureSpec;

  private AutoHideHandler autoHideHandler;

  private final Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_short);

  public SideIndexer(Context context) {
    this(context, null);
  }

  public SideIndexer(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);
    // 14.5dp is converted to pixels and truncated; at density 2.0 this gives 29px.
    sectionHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.5f, getResources().getDisplayMetrics());
    autoHideHandler = new AutoHideHandler(this);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    overlayController.attach(getContext());
    // The overlay's view is kept so touches can write the current label into it.
    sectionLabel = (TextView) overlayController.getView();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    overlayController.detach();
  }

  public final void bindListView(ListView listView, ExpandableListAdapter adapter) {
    if (listView == null) throw new IllegalArgumentException("listView is null");
    if (adapter == null) throw new IllegalArgumentException("adapter is null");
    if (!(adapter instanceof SectionIndexer)) throw new IllegalArgumentException("adapter must be an instance of SectionIndexer");
    if (listView.getAdapter() instanceof HeaderViewListAdapter) {
      ((HeaderViewListAdapter) listView.getAdapter()).getHeadersCount();
    }
    this.listView = listView;
    this.sectionIndexer = (SectionIndexer) adapter;
    listView.setOnScrollListener(this);
    // The observer is registered on the adapter so data changes can reach this view.
    adapter.registerDataSetObserver(dataSetObserver);
  }

  final void updateSections() {
    // getSections must return an IndexSection[] or this cast throws; if it returns null, the
    // previous entries are kept.
    IndexSection[] sections = (IndexSection[]) sectionIndexer.getSections();
    if (sections != null) {
      if (this.sections == null) {
        this.sections = new SparseArray();
      } else {
        this.sections.clear();
      }
      for (int i = 0; i < sections.length; i++) {
        this.sections.put(i, sections[i]);
      }
      // remove sections that do not fit, keeping default and locked ones
      if (getMeasuredHeight() != 0) {
        int maxSectionCount = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / sectionHeight;
        if (sections.length > maxSectionCount) {
          String defaults[] = getResources().getStringArray(R.array.side_indexer);
          List defaultList = new LinkedList();
          Collections.addAll(defaultList, defaults);
          // Walks from the last entry backward and stops once the count fits. Entries whose label
          // is in the side_indexer resource array, and locked entries, are never removed, so the
          // result can still exceed the limit.
          for (int i = this.sections.size() - 1; i >= 0; i--) {
            if (this.sections.size() <= maxSectionCount) break;
            // Only positions above i have been deleted so far, so array index i still matches
            // sparse position i.
            IndexSection sec = sections[i];
            boolean lock = (sec instanceof IndexSection) && ((IndexSection) sec).isLocked();
            if (!defaultList.contains(((IndexSection) this.sections.valueAt(i)).getLabel()) && !lock) {
              this.sections.delete(this.sections.keyAt(i));
            }
          }
        }
      }
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    if (sections != null) {
      // Children are thrown away and rebuilt on every layout, so child index i always equals
      // sparse position i, which onTouchEvent depends on.
      removeAllViewsInLayout();
      int topOffset = getPaddingTop();
      for (int i = 0; i < sections.size(); i++) {
        IndexSection info = (IndexSection) sections.valueAt(i);
        View child = null;
        // A label takes priority over an icon resource.
        if (info.getLabel() != null) {
          TextView text = new TextView(getContext());
          text.setIncludeFontPadding(false);
          text.setGravity(Gravity.CENTER);
          text.setText(info.getLabel());
          text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
          text.setTextColor(Color.WHITE);
          child = text;
        } else if (info.getIconResource() != 0) {
          ImageView icon = new ImageView(getContext());
          icon.setScaleType(ScaleType.CENTER_INSIDE);
          icon.setImageResource(info.getIconResource());
          child = icon;
        }
        measureChild(child);
        int w = child.getMeasuredWidth();
        // Each cell is centred horizontally and stacked below the previous one at a fixed
        // sectionHeight step.
        int x = (getMeasuredWidth() - w) / 2;
        addViewInLayout(child, i, new LayoutParams(LayoutParams.WRAP_CONTENT, sectionHeight), true);
        child.layout(x, topOffset, x + w, topOffset + sectionHeight);
        topOffset += sectionHeight;
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int w = MeasureSpec.getMode(widthMeasureSpec);
    int h = MeasureSpec.getMode(heightMeasureSpec);
    int dw = MeasureSpec.getSize(widthMeasureSpec);
    int dh = MeasureSpec.getSize(heightMeasureSpec);
    // The cell count is capped by the parent's current height, so the parent must be a View.
    // Before the parent's first layout that height may be 0, so the spec's limit is used instead.
    int parentHeight = ((View) getParent()).getHeight();
    if (parentHeight == 0) parentHeight = h == MeasureSpec.AT_MOST ? dh : Integer.MAX_VALUE;
    int maxCellCount = (parentHeight - getPaddingTop() - getPaddingBottom()) / sectionHeight;
    // When the width is not fixed, it is the width of a 12sp "M" plus horizontal padding, and
    // never narrower than the background's minimum width, so a background must be set.
    if (w == MeasureSpec.AT_MOST || w == MeasureSpec.UNSPECIFIED) {
      TextView text = new TextView(getContext());
      text.setIncludeFontPadding(false);
      text.setGravity(Gravity.CENTER);
      text.setText("M");
      text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
      text.setTextColor(Color.WHITE);
      measureChild(text);
      dw = text.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
      dw = Math.max(dw, getBackground().getMinimumWidth());
    }
    // For example, with 26 sections, 9 cells of room, 29px cells and no padding, the height is 9 *
    // 29 = 261px.
    if (h == MeasureSpec.AT_MOST || h == MeasureSpec.UNSPECIFIED) {
      dh = getPaddingTop() + Math.min(sections == null ? 0 : sections.size(), maxCellCount)
        * sectionHeight + getPaddingBottom();
    }
    setMeasuredDimension(dw, dh);
    this.widthMeasureSpec = widthMeasureSpec;
    // The sections are refreshed after setMeasuredDimension so that trimming sees the height just
    // measured.
    updateSections();
  }

  /**
   * Measures a child against the width spec stored by onMeasure, minus horizontal padding. That
   * stored spec starts as 0, an UNSPECIFIED spec, until onMeasure has run once.
   */
  private void measureChild(View child) {
    LayoutParams lp = (LayoutParams) child.getLayoutParams();
    if (lp == null) {
      lp = generateDefaultLayoutParams();
    }
    int w = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
    int h;
    // A positive fixed height is measured exactly; anything else is left unbounded.
    if (lp.height > 0) {
      h = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
    } else {
      h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }
    child.measure(w, h);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      // ACTION_DOWN falls through to ACTION_MOVE, so the first touch already selects a section.
      case MotionEvent.ACTION_DOWN:
        touchActive = true;
      case MotionEvent.ACTION_MOVE:
        autoHideHandler.keepShown();
        event.getX();
        int y = (int) event.getY();
        Rect bound = new Rect();
        int selectedChild = -1;
        for (int i = getChildCount() - 1; i >= 0; i--) {
          View child = getChildAt(i);
          if (child.getVisibility() == View.VISIBLE) {
            child.getHitRect(bound);
            // Only the y coordinate is tested, because the x passed in is the rectangle's own left
            // edge.
            if (bound.contains(bound.left, y)) {
              selectedChild = i;
              break;
            }
          }
        }
        if (selectedChild != -1) {
          int section = sections.keyAt(selectedChild);
          // The indexer's position is offset by the list's header count to get the actual list
          // row.
          int position = sectionIndexer.getPositionForSection(section) + listView.getHeaderViewsCount();
          if (listView.getSelectedItemPosition() != position) {
            listView.setSelection(position);
          }
          String label = ((IndexSection) sections.valueAt(selectedChild)).getLabel();
          // Icon-only entries have no label, so the overlay is hidden for them.
          overlayController.setVisibility(label == null ? View.GONE : View.VISIBLE);
          if (label != null) {
            sectionLabel.setText(label);
          }
        }
        // Returning true consumes ACTION_DOWN so the later move and up events arrive here; other
        // actions return false.
        return true;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        touchActive = false;
        overlayController.setVisibility(View.GONE);
        resetAutoHide();
        return true;
    }
    return false;
  }

  @Override
  public void setVisibility(int visibility) {
    // Repeating the current visibility returns early, so the fade-in does not replay.
    if (getVisibility() == visibility) {
      return;
    }
    super.setVisibility(visibility);
    if (visibility == View.VISIBLE) {
      startAnimation(fadeInAnimation);
      resetAutoHide();
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // do nothing
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // When scrolling stops the hide countdown restarts; while the list is moving the strip is kept
    // shown and revealed if hidden.
    if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
      resetAutoHide();
    } else {
      autoHideHandler.keepShown();
      if (getVisibility() != VISIBLE) {
        setVisibility(VISIBLE);
      }
    }
  }

  /**
   * cancelHide is called before scheduleHide so the countdown starts over from now.
   */
  private void resetAutoHide() {
    autoHideHandler.cancelHide();
    autoHideHandler.scheduleHide();
  }
}
