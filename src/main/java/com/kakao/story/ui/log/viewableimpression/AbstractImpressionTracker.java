/*
 * Base for trackers that log how long list items stay on screen. Callers register views with
 * putViewable or putStartedViewable, keyed by the view's hashCode, and pass scroll events to
 * onScroll or onPageScroll. Those methods apply the configured delay and hand the view group to
 * the subclass's checkViews. Subclasses start entries once they are visible and move finished ones
 * into viewableList through recordViewable. flush turns that list into ViewableData, posts it
 * through LogService and empties it, and the settings read in the constructor can switch scroll
 * handling off entirely.
 */
package com.kakao.story.ui.log.viewableimpression;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.account.AccountIdHelper;
import app.api2.ApiCallback;
import app.api2.ServiceLocator;
import app.api3.LogService;
import app.common.PreferenceKeys;
import app.prefs2.CachedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.response.IuLogSettingResponse;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.log.SessionManager;
import com.kakao.story.ui.widget.ItemPaddingViewPager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class AbstractImpressionTracker {
    public static final Companion Companion = new Companion();
    private long curScrollTime;
    /**
     * Minimum milliseconds between two handled scroll events: 300 unless the stored setting
     * overrides it.
     */
    private int delay;
    private boolean isDisable;
    private long lastScrollTime;
    private ViewGroup mViewGroup;
    /**
     * Subclasses flush once viewableList holds at least this many entries; it is fixed at 1 here.
     */
    private int sendCount;
    private Map<Integer, ViewGroup> viewGroupMap;
    /**
     * Global top of the scrolled view group, or -1 until onScroll first measures it; vertical
     * checks add it to the parent height.
     */
    private int viewGroupTop;
    private List<AbstractImpressionTracker.ViewableEntry> viewableList;
    /**
     * Entries still being watched, keyed by view hashCode; a later put with the same hash replaces
     * the earlier entry.
     */
    private Map<Integer, AbstractImpressionTracker.ViewableEntry> viewableMap;
    /**
     * Milliseconds an entry must stay visible to be logged: 500 unless the stored setting
     * overrides it.
     */
    private int visibleTime;

    public AbstractImpressionTracker() {
        this.viewableList = (List)(new ArrayList());
        this.viewableMap = (Map)(new HashMap());
        this.sendCount = 1;
        this.delay = 300;
        this.visibleTime = 500;
        this.viewGroupTop = -1;
        CachedPreferences config = AppConfigPreference.obtain();
        config.getClass();
        // IU_LOG_SETTING holds the settings as JSON; with no stored value Gson returns null and
        // the defaults above remain.
        String settingJson = config.getString(PreferenceKeys.IU_LOG_SETTING, null);
        IuLogSettingResponse setting = JsonHelper.gson.fromJson(settingJson, IuLogSettingResponse.class);
        if(setting != null) {
            boolean disabled;
            if(setting.isDisable()) {
                disabled = true;
            } else if(setting.isViewableDisable()) {
                disabled = true;
            } else {
                disabled = false;
            }

            // Either the global flag or the viewable-only flag makes onScroll and onPageScroll do
            // nothing.
            this.isDisable = disabled;
            this.delay = setting.getViewableCheckIntervalMs();
            this.visibleTime = setting.getMinVisibleTimeMs();
        }

        // Because the clock starts at construction, scrolls within the first delay milliseconds
        // are ignored.
        this.lastScrollTime = System.currentTimeMillis();
    }

    public static final ViewableData toViewableData(AbstractImpressionTracker.ViewableEntry entry, String id)
    {
        ViewableData data = new ViewableData();
        data.id = id;
        // The index is one-based, so position 0 is sent as "1".
        data.index = String.valueOf(entry.getPosition() + 1);
        data.startTime = String.valueOf(entry.getStartTime());
        data.endTime = String.valueOf(entry.getEndTime());
        data.type = entry.getType();
        data.pageCode = entry.getPageCode();
        data.containerId = entry.getContainerId();
        data.imageKey = entry.getImageKey();
        data.timestamp = String.valueOf(entry.getTimestamp());
        data.timeBasedSessionId = entry.getTimeBasedSessionId();
        Companion companion = Companion;
        PageMeta storyLogMeta = entry.getStoryLogMeta();
        companion.getClass();
        JsonObject meta = null;
        if(storyLogMeta != null) {
            Map metaMap = storyLogMeta.getMeta();
            if(metaMap != null && !metaMap.isEmpty()) {
                Gson gson = JsonHelper.gson;
                // The meta map is converted to JSON and back to get a JsonObject. meta stays null
                // when there is no PageMeta or its map is null or empty.
                meta = gson.fromJson(gson.toJson(metaMap), JsonObject.class);
            }
        }

        data.meta = meta;
        return data;
    }

    public final long getCurScrollTime() {
        return this.curScrollTime;
    }

    public final ViewGroup getViewGroup() {
        return this.mViewGroup;
    }

    public final int getSendCount() {
        return this.sendCount;
    }

    public final Map<Integer, ViewGroup> getViewGroupMap() {
        return this.viewGroupMap;
    }

    public final int getViewGroupTop() {
        return this.viewGroupTop;
    }

    public final List<AbstractImpressionTracker.ViewableEntry> getViewableList() {
        return this.viewableList;
    }

    public final Map<Integer, AbstractImpressionTracker.ViewableEntry> getViewableMap() {
        return this.viewableMap;
    }

    public final int getVisibleTime() {
        return this.visibleTime;
    }

    public abstract boolean isVerticalList();

    public abstract void checkViews(ViewGroup viewGroup, boolean scrollingBack);

    /**
     * Clears the watched entries and the view pagers but not viewableList, so entries already
     * recorded still go out on the next flush.
     */
    public final void clearViewables() {
        this.viewableMap.clear();
        Map viewGroupMap = this.viewGroupMap;
        if(viewGroupMap != null) {
            viewGroupMap.clear();
        }

    }

    /**
     * Sends only when the subclass scan reports that there was a view group to scan.
     */
    public final void checkAndFlush() {
        if(this.scanCurrentViewGroup()) {
            this.flush();
        }

    }

    /**
     * The view's entry goes to the subclass's recordViewable, which decides whether it was visible
     * long enough; views with no entry are ignored.
     */
    public final void removeViewable(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        int hashCode = view.hashCode();
        AbstractImpressionTracker.ViewableEntry entry = this.viewableMap.get(hashCode);
        if(entry != null) {
            this.recordViewable(hashCode, entry);
        }

    }

    public abstract boolean scanCurrentViewGroup();

    public void setViewGroup(ViewGroup viewGroup) {
        this.mViewGroup = viewGroup;
    }

    public final void onScroll(ViewGroup viewGroup, int dx, int dy)
    {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        if (!this.isDisable)
        {
            this.curScrollTime = System.currentTimeMillis();
            // Throttle example: with delay 300 and the last handled scroll at 1000, a scroll at
            // 1200 is skipped and lastScrollTime stays 1000, while one at 1300 is handled.
            if (this.curScrollTime - this.lastScrollTime >= delay)
            {
                this.mViewGroup = viewGroup;
                if(this.isVerticalList()) {
                    // For vertical lists dy alone decides the direction, and a negative value
                    // means scrolling back.
                    dx = dy;
                }

                boolean scrollingBack = false;
                if(dx < 0) {
                    scrollingBack = true;
                }

                // Measured once from the first handled view group and reused for every later one.
                if(this.viewGroupTop == -1) {
                    Rect visibleRect = new Rect();
                    viewGroup.getGlobalVisibleRect(visibleRect);
                    this.viewGroupTop = visibleRect.top;
                }

                this.checkViews(viewGroup, scrollingBack);
                this.lastScrollTime = this.curScrollTime;
            }
        }

    }

    public final void onPageScroll(ItemPaddingViewPager mViewGroup, boolean force)
    {
        if(!this.isDisable) {
            this.curScrollTime = System.currentTimeMillis();
            // force skips the throttle, and page scrolls are always treated as forward.
            if(force || this.curScrollTime - this.lastScrollTime >= (long)this.delay) {
                this.mViewGroup = mViewGroup;
                this.checkViews(mViewGroup, false);
                this.lastScrollTime = this.curScrollTime;
            }
        }

    }

    public final void putStartedViewable(int hashCode, String key, int position, ViewableData.Type type, String pageCode, String name, PageMeta storyLogMeta) {
        Intrinsics.checkNotNullParameter(type, "type");
        AbstractImpressionTracker.ViewableEntry entry = new AbstractImpressionTracker.ViewableEntry(key, position, type, pageCode, null, name);
        // Setting a start time also stores the current session id in the entry.
        entry.setStartTime(System.currentTimeMillis());
        entry.setStoryLogMeta(storyLogMeta);
        Map viewableMap = this.viewableMap;
        Integer mapKey = Integer.valueOf(hashCode);
        viewableMap.put(mapKey, entry);
    }

    public abstract void recordViewable(int hashCode, AbstractImpressionTracker.ViewableEntry entry);

    public final void putViewable(int hashCode, String key, int position, ViewableData.Type type, String pageCode, String imageKey, String name, PageMeta storyLogMeta) {
        Intrinsics.checkNotNullParameter(type, "type");
        // No start time is set, so the entry stays at -1 until the subclass finds it visible.
        AbstractImpressionTracker.ViewableEntry entry = new AbstractImpressionTracker.ViewableEntry(key, position, type, pageCode, imageKey, name);
        entry.setStoryLogMeta(storyLogMeta);
        Map viewableMap = this.viewableMap;
        Integer mapKey = Integer.valueOf(hashCode);
        viewableMap.put(mapKey, entry);

    }

    // Entries with comma separated keys produce one log item per key.
    public final void flush() {
        ArrayList dataList = new ArrayList();
        Iterator entries = this.viewableList.iterator();

        while(true) {
            while(entries.hasNext()) {
                AbstractImpressionTracker.ViewableEntry entry = (AbstractImpressionTracker.ViewableEntry)entries.next();
                ViewableData data;
                if(entry.getKey() != null) {
                    String key = entry.getKey();
                    String[] separators = new String[1];
                    separators[0] = ",";
                    // A key such as "a,,b" yields three items, including one with an empty id.
                    Iterator ids = ((Collection)StringsKt.split(key, separators, false, 0)).iterator();

                    while(ids.hasNext()) {
                        String id = (String)ids.next();
                        data = toViewableData(entry, id);
                        dataList.add(data);
                    }
                } else {
                    // A null key yields one item with a null id.
                    data = toViewableData(entry, entry.getKey());
                    dataList.add(data);
                }
            }

            // Nothing is posted when the list is empty or story logging is off, but the list is
            // still cleared below, dropping those entries.
            if(dataList.size() > 0 && !AppConfigPreference.obtain().isStoryLogDisabled()) {
                ApiCallback callback = AccountIdHelper.EMPTY_CALLBACK;
                ((LogService)ServiceLocator.getProfileService()).postLog(dataList.toString()).enqueue(AccountIdHelper.EMPTY_CALLBACK);
            }

            this.viewableList.clear();
            return;
        }
    }

    /**
     * Creates viewGroupMap the first time it is needed; a pager put at the same position replaces
     * the previous one.
     */
    public final void putViewPager(ViewPager viewPager, int position) {
        Map currentMap = this.viewGroupMap;
        Map viewGroups = currentMap;
        if(currentMap == null) {
            viewGroups = (Map)(new HashMap());
        }

        this.viewGroupMap = viewGroups;
        Integer mapKey = Integer.valueOf(position);
        Map viewGroupMap = this.viewGroupMap;
        if(viewGroupMap != null) {
            viewGroupMap.put(mapKey, viewPager);
        }

    }

    public static final class Companion {

    }

    /**
     * Inner class holding one watched view's data; startTime and timestamp use -1 to mean "not yet
     * set".
     */
    public final class ViewableEntry
    {
        private final String containerId;
        private final String key;
        private long startTime;
        private final int position;
        private final ViewableData.Type type;
        private final String pageCode;
        private final String imageKey;
        private long timestamp;
        private final String name;
        private PageMeta storyLogMeta;
        private long endTime;
        private final long createTime;
        private String timeBasedSessionId;

        public final String getContainerId() {
            return this.containerId;
        }

        public final long getEndTime() {
            return this.endTime;
        }

        public final String getImageKey() {
            return this.imageKey;
        }

        public final String getKey() {
            return this.key;
        }

        public final String getName() {
            return this.name;
        }

        public final String getPageCode() {
            return this.pageCode;
        }

        public final int getPosition() {
            return this.position;
        }

        public final long getStartTime() {
            return this.startTime;
        }

        public final PageMeta getStoryLogMeta() {
            return this.storyLogMeta;
        }

        public final String getTimeBasedSessionId() {
            return this.timeBasedSessionId;
        }

        public final long getTimestamp() {
            return this.timestamp;
        }

        public final ViewableData.Type getType() {
            return this.type;
        }

        public final void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public final void setStartTime(long startTime) {
            this.startTime = startTime;
            // Non-positive times, such as the -1 the constructor passes, skip the session lookup
            // and leave timeBasedSessionId null.
            if(startTime <= 0L) {
                return;
            }

            SessionManager sessionManager = SessionManager.INSTANCE;
            sessionManager.getClass();
            this.timeBasedSessionId = SessionManager.refreshSessionId(startTime);
        }

        public final void setStoryLogMeta(PageMeta storyLogMeta) {
            this.storyLogMeta = storyLogMeta;
        }

        public final void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public ViewableEntry(String key, int position, ViewableData.Type type, String pageCode, String imageKey, String name) {
            super();
            Intrinsics.checkNotNullParameter(type, "type");
            this.createTime = -1L;
            this.key = key;
            this.position = position;
            this.type = type;
            this.pageCode = pageCode;
            this.containerId = (String)null;
            this.imageKey = imageKey;
            this.name = name;
            this.setStartTime(-1L);
            this.timestamp = -1L;
        }

    }
}
