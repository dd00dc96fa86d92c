/*
 * Vertical-list tracker that judges visibility from each child's global visible rectangle.
 * checkViews walks the view group's children, going into collage grid items. checkView then starts
 * an entry once isVisibleEnough passes and records it once hasScrolledOut passes. recordViewable
 * ends the entry, keeps it only if it was visible for the minimum time, flushes when the send
 * count is reached and stops watching it. scanChildren and scanAllViewGroups settle entries that
 * are on screen while no scroll happens, for the current group or for every registered view pager.
 */
package com.kakao.story.ui.log.viewableimpression;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import input.ViewGroupIterator;

import com.kakao.story.R;
import com.kakao.story.data.response.ViewableData;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class DefaultImpressionTracker extends AbstractImpressionTracker {
    private final boolean isVerticalList;
    private int oldFirstVisibleItem;
    private int oldTop;

    public DefaultImpressionTracker() {
        this.isVerticalList = true;
    }

    // Entries that are already visible get a start time set back by the minimum visible time and are recorded at once.
    public final void scanChildren(ViewGroup viewGroup) {
        int index;
        if(viewGroup != null) {
            index = 0;

            while(index < viewGroup.getChildCount()) {
                View child = viewGroup.getChildAt(index);
                if(child == null) {
                    throw new IndexOutOfBoundsException();
                }

                Rect visibleRect = new Rect();
                child.getGlobalVisibleRect(visibleRect);
                AbstractImpressionTracker.ViewableEntry entry = this.getViewableMap().get(child.hashCode());
                if(entry != null) {
                    if(entry.getStartTime() == -1L) {
                        String name = entry.getName();
                        ViewableData.Type type = entry.getType();
                        int parentSize;
                        View parent;
                        if(this.isVerticalList()) {
                            parent = this.getViewGroup();
                            if(parent != null) {
                                parentSize = parent.getHeight();
                            } else {
                                // With no current view group the bound is 0, which in vertical
                                // mode becomes just the list top after isVisibleEnough adds it.
                                parentSize = 0;
                            }
                        } else {
                            parent = this.getViewGroup();
                            if(parent != null) {
                                parentSize = parent.getWidth();
                            } else {
                                parentSize = 0;
                            }
                        }

                        // The scan always uses the forward-scroll thresholds.
                        if(this.isVisibleEnough(child, name, type, parentSize, visibleRect, false)) {
                            // Example: with a visible time of 500 and now at 10,000, the start
                            // becomes 9,500, so the record that follows measures at least 500 and
                            // passes the duration test.
                            entry.setStartTime(System.currentTimeMillis() - (long)this.getVisibleTime());
                            this.removeViewable(child);
                        }
                    } else {
                        // Entries that have already started are recorded whatever their current
                        // visibility.
                        this.recordViewable(child.hashCode(), entry);
                    }
                }

                ++index;
            }
        }

    }

    /**
     * Returns true whenever a pager map exists, even an empty one.
     */
    public final boolean scanAllViewGroups() {
        Map viewGroupMap = this.getViewGroupMap();
        Collection viewGroups;
        if(viewGroupMap != null) {
            viewGroups = viewGroupMap.values();
            if(viewGroups != null) {
                Iterator iterator = viewGroups.iterator();

                while(iterator.hasNext()) {
                    this.scanChildren((ViewGroup)iterator.next());
                }
            }
        }

        boolean hasViewGroups;
        if(this.getViewGroupMap() != null) {
            hasViewGroups = true;
        } else {
            hasViewGroups = false;
        }

        return hasViewGroups;
    }

    @Override
    public boolean isVerticalList() {
        return this.isVerticalList;
    }

    @Override
    public final void checkViews(ViewGroup viewGroup, boolean scrollingBack) {
        if(viewGroup != null) {
            Iterator children = new ViewGroupIterator(viewGroup);

            while(true) {
                while(children.hasNext()) {
                    View child = (View)children.next();
                    AbstractImpressionTracker.ViewableEntry entry = this.getViewableMap().get(child.hashCode());
                    if(entry == null) {
                        if(child instanceof ViewGroup) {
                            // Only ViewGroups with no entry of their own are checked for the
                            // collage tag.
                            Object tag = child.getTag(R.id.feed_grid_collage_viewable_tag_id);
                            Integer layoutId = null;
                            if(tag instanceof Integer) {
                                layoutId = (Integer)tag;
                            }

                            // Collage grid items are tracked per child view
                            if(layoutId != null && layoutId.intValue() == R.layout.feed_grid_collage_item_layout) {
                                ViewGroup collage = (ViewGroup)child;
                                int index = 0;

                                while(index < collage.getChildCount()) {
                                    child = collage.getChildAt(index);
                                    if(child == null) {
                                        throw new IndexOutOfBoundsException();
                                    }

                                    entry = this.getViewableMap().get(child.hashCode());
                                    if(entry != null) {
                                        this.checkView(entry, child, viewGroup, scrollingBack);
                                    }

                                    ++index;
                                }
                            }
                        }
                    } else {
                        this.checkView(entry, child, viewGroup, scrollingBack);
                    }
                }

                return;
            }
        }
    }

    @Override
    public final boolean scanCurrentViewGroup() {
        this.scanChildren(this.getViewGroup());
        return this.getViewGroup() != null;
    }

    @Override
    public final void recordViewable(int hashCode, AbstractImpressionTracker.ViewableEntry entry) {
        // Entries that never started are left in the map untouched.
        if(entry.getStartTime() != -1L) {
            long now = System.currentTimeMillis();
            entry.setEndTime(now);
            // Example: start 1000, end 1400 and a visible time of 500 give 400, which is too
            // short, so the entry is dropped but still removed from the map below.
            if(entry.getEndTime() - entry.getStartTime() >= (long)this.getVisibleTime()) {
                this.getViewableList().add(entry);
            }

            // With the default send count of 1, each kept entry is posted at once.
            if(this.getViewableList().size() >= this.getSendCount()) {
                this.flush();
            }

            this.getViewableMap().remove(Integer.valueOf(hashCode));
        }
    }

    public boolean hasScrolledOut(View view, String name, ViewableData.Type type, int parentSize, Rect visibleRect, boolean scrollingBack) {
        Intrinsics.checkNotNullParameter(type, "type");
        boolean scrolledOut = false;

        boolean result;
        if(this.isVerticalList()) {
            // Visible rects are in screen coordinates, so the list's global top is added to its
            // height to compare against them.
            parentSize += this.getViewGroupTop();
        }

        if(type == ViewableData.Type.AD) {
            // Ads count as gone once less than 20% of their height shows; a 500 px ad is out at 99
            // visible px.
            if(visibleRect.height() < (float)view.getHeight() * 0.2F) {
                result = true;
            } else {
                result = false;
            }

            return result;
        } else {
            if(scrollingBack) {
                // Scrolling back, an item is gone once its top reaches 85% of the bound; scrolling
                // forward, once its bottom is at or above 20%. With a bound of 1000, a forward
                // item is out at bottom 200.
                if(parentSize != 0 && visibleRect.top >= (float)parentSize * 0.85F) {
                    scrolledOut = true;
                }

                result = scrolledOut;
                if(scrolledOut) {
                    return true;
                } else {
                    return false;
                }
            } else if(parentSize != 0 && (float)visibleRect.bottom <= (float)parentSize * 0.2F) {
                result = true;
            } else {
                result = false;
            }

            return result;
        }
    }

    public boolean isVisibleEnough(View view, String name, ViewableData.Type type, int parentSize, Rect visibleRect, boolean scrollingBack) {
        Intrinsics.checkNotNullParameter(type, "type");
        int top = visibleRect.top;
        int bottom = visibleRect.bottom;
        boolean vertical = this.isVerticalList();
        boolean notVisible = false;
        if(vertical) {
            parentSize += this.getViewGroupTop();
        }

        boolean visible = notVisible;
        if(type == ViewableData.Type.AD) {
            visible = notVisible;
            // Ads need more than half their height shown, whatever the direction.
            if((double)visibleRect.height() > (double)view.getHeight() * 0.5D) {
                visible = true;
            }
        } else if(scrollingBack) {
            if(parentSize == 0) {
                return visible;
            }

            visible = notVisible;
            // Scrolling back, an item needs its bottom above 30% of the bound and its top below
            // 90%.
            if((float)bottom <= (float)parentSize * 0.3F) {
                return visible;
            }

            visible = notVisible;
            if((float)top >= (float)parentSize * 0.9F) {
                return visible;
            }

            visible = true;
        } else if(parentSize != 0 && (float)top < (float)parentSize * 0.9F && (float)top > (float)parentSize * 0.1F) {
            visible = true;
        }

        return visible;
    }

    public final void checkView(AbstractImpressionTracker.ViewableEntry entry, View view, ViewGroup viewGroup, boolean scrollingBack) {
        Rect visibleRect = new Rect();
        view.getGlobalVisibleRect(visibleRect);
        long scrollTime;
        int parentSize;
        if(entry.getStartTime() == -1L) {
            String name = entry.getName();
            ViewableData.Type type = entry.getType();
            if(this.isVerticalList()) {
                parentSize = viewGroup.getHeight();
            } else {
                parentSize = viewGroup.getWidth();
            }

            if(this.isVisibleEnough(view, name, type, parentSize, visibleRect, scrollingBack)) {
                scrollTime = this.getCurScrollTime();
                // Start and timestamp both use the time of the scroll that triggered the check,
                // not the current time.
                entry.setStartTime(scrollTime);
                entry.setTimestamp(scrollTime);
            }
        } else {
            String name = entry.getName();
            ViewableData.Type type = entry.getType();
            if(this.isVerticalList()) {
                parentSize = viewGroup.getHeight();
            } else {
                parentSize = viewGroup.getWidth();
            }

            if(this.hasScrolledOut(view, name, type, parentSize, visibleRect, scrollingBack)) {
                this.recordViewable(view.hashCode(), entry);
            }
        }

    }
}
