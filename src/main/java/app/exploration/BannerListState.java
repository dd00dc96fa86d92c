/*
 * Holds the ordered per-banner UI states that back a ContentList. A ChangeType (ALL_CHANGED or
 * SOME_ADDED) and an update counter sit beside the list, and this class never sets either one
 * itself. Each BannerState pairs a banner or activity with its banner type and its visible,
 * expanded and pinned flags.
 */
package app.exploration;

import app.widget.adapter.ContentList;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.response.ExplorationResponse;

import kotlin.enums.EnumEntries;

import java.util.ArrayList;
import java.util.List;

import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

public final class BannerListState implements ContentList {
    public final ArrayList<BannerState> items = new ArrayList<>();
    public ChangeType changeType;
    public int updateCount;

    public enum ChangeType {
        ALL_CHANGED,
        SOME_ADDED;

        /**
         * Built once from values(); getEntries returns this same object on every call.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<ChangeType> getEntries() {
            return $ENTRIES;
        }
    }

    public static final class BannerState {
        public ExplorationResponse.Banner banner;
        public ExplorationResponse.Banner.Type bannerType;
        public boolean expanded;
        public boolean pinned;
        public boolean visible;
        public ActivityModel activity;
        public List<ActivityModel> activities;

        /**
         * Starts visible and expanded, not pinned, with type UNKNOWN and an empty activities list;
         * a null activity throws NullPointerException.
         */
        public BannerState(ActivityModel activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            this.activities = new ArrayList<>();
            this.bannerType = ExplorationResponse.Banner.Type.UNKNOWN;
            this.visible = true;
            this.expanded = true;
            this.activity = activity;
        }

        /**
         * A state with no activity: visible and expanded, with type UNKNOWN, for banners and
         * video groups that fill in their own fields.
         */
        public BannerState() {
            this.activities = new ArrayList<>();
            this.bannerType = ExplorationResponse.Banner.Type.UNKNOWN;
            this.visible = true;
            this.expanded = true;
        }

        public final boolean hasBannerType() {
            // False only for UNKNOWN, which both the activity and no-argument constructors set.
            return this.bannerType != ExplorationResponse.Banner.Type.UNKNOWN;
        }

        /**
         * Leaves every field at its Java default, with activities and bannerType null and all
         * flags false, so hasBannerType returns true for this state; the marker value is ignored.
         */
        public BannerState(int marker) {}
    }
}
