/*
 * Holds the data of a search page: profile rows in items, recent profiles, article results, a list
 * of extra SearchItem rows and a searchDone flag. SearchProfile exposes a row to the profile
 * widgets through the two interfaces it implements, and SearchState carries a per-row status and
 * message that applyPageResult in BaseSearchFragment sets to LOADING. replaceMatchingItem matches
 * rows by profileIdText.
 */
package app.search;

import com.kakao.story.data.model.ArticleResult;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.response.ResultItemType;
import com.kakao.story.ui.widget.ProfileFollowable;
import com.kakao.story.ui.widget.ProfileView;

import app.widget.adapter.ContentList;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SearchResultModel implements ContentList {
    public List<SearchItem> extraItems;
    public boolean searchDone;
    public List<SearchProfile> items;
    public List<ArticleResult> articleResults;
    public List<SearchProfile> recentItems;

    public static final class SearchItem {
        public String linkUrl;
        public boolean isExpanded;
        public boolean isHighlighted;
        public boolean isVisible;
        public String subtitle;
        public String thumbnailUrl;
        public String title;
        public boolean isPrimary;
        public ResultItemType type;
        public List<String> tags;
    }

    public static final class SearchProfile implements ProfileView.ProfileData, ProfileFollowable.ProfileInfo {
        public String accountId;
        public boolean isBlocked;
        public boolean isFollowing;
        public String nickname;
        public String profileIdText;
        public ResultItemType profileType;
        public String profileImageUrl;
        public String coverImageUrl;
        public String introduction;
        public SearchState loadingState;
        public List<String> classes;
        public boolean selected;
        public String displayName = "";
        public Relation relation;
        /**
         * Always true, so getHasProfile never reports a row without a profile.
         */
        public final boolean hasProfile = true;

        public SearchProfile() {
            // relation starts as the none relation, so getRelation is non-null for a new profile.
            Relation relation = Relation.createNone();
            Intrinsics.checkNotNullExpressionValue(relation, "createNone(...)");
            this.relation = relation;
        }

        @Override
        public List<String> getClasses() {
            return this.classes;
        }

        @Override
        public String getDisplayName() {
            return this.displayName;
        }

        @Override
        public boolean getHasProfile() {
            return this.hasProfile;
        }

        @Override
        public int getProfileId() {
            // A null id gives 0; otherwise the text must be a decimal int, e.g. "123" gives 123,
            // and anything else makes parseInt throw NumberFormatException.
            String str = this.profileIdText;
            return str != null ? Integer.parseInt(str) : 0;
        }

        @Override
        public Relation getRelation() {
            return this.relation;
        }

        @Override
        public boolean isOfficialType() {
            // Only CHANNEL profiles count as official; a null profileType gives false.
            return ResultItemType.CHANNEL == this.profileType;
        }
    }

    public static final class SearchState {
        public SearchStatus status;
        public String message;

        public enum SearchStatus {
            SEARCH,
            LOADING,
            NOT_FOUND
        }
    }
}
