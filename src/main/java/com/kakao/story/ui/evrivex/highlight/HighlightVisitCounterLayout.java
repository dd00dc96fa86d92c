/*
 * Inflates a view holding a single graph image and fixes, in pixels, the insets and height used to
 * place a visit graph inside it, plus a margin for labels. A nested highlight source tells the
 * highlight framework this item's type, fixed title strings, that it cannot be selected, and a
 * visibility derived from the signed-in account's visit counter permission. It also holds the
 * per-entry data (title, count, today flag) that callers read by index. createPaint builds the
 * centered, antialiased paints used to draw on that graph, and the event bus hooks do nothing.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.j_2;
import androidx.appcompat.app.n_2;

import binding.VisitCounterLayoutBinding;

import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.data.preferences.Preferences;
import com.kakao.story.data.response.PermissionType;
import com.kakao.story.ui.layout.BaseLayout;

import compat.ColorResources;

import account.AccountSession;

import highlight.HighlightItem;

import java.util.ArrayList;
import java.util.Objects;

import display.DpUtil;

import views.ViewFinder;

public final class HighlightVisitCounterLayout extends BaseLayout<VisitCounterLayoutBinding> {

    public final ImageView graphView;

    /**
     * Offsets are converted from dp once, in the constructor: 35 dp start and end insets, 20 dp
     * top inset and a 104 dp graph height.
     */
    public final float graphStartOffset;

    public final float graphTopOffset;

    public final float graphEndOffset;

    public final float graphHeight;

    public final int graphBaseOffset;

    /**
     * Converted from 8 dp to whole pixels.
     */
    public final int labelMargin;

    public static final class VisitCounterSource implements HighlightItem {

        public final ArrayList entries = new ArrayList();

        /**
         * Holds VisitCounterItem objects; getItem casts on read, so any other element type fails
         * only when it is fetched.
         */
        public final ArrayList items = new ArrayList();

        public static final class VisitCounterItem {

            public final String title;

            public final int count;

            public final boolean isToday;

            /**
             * Defaults to a null title, a zero count and not today.
             */
            public VisitCounterItem() {
                this(null, 0, false);
            }

            @Override // java.lang.Object
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof VisitCounterItem)) {
                    return false;
                }
                VisitCounterItem visitCounterItem = (VisitCounterItem) obj;
                // Objects.equals makes two null titles equal, matching hashCode, which hashes a
                // null title as 0.
                if (!Objects.equals(this.title, visitCounterItem.title)) {
                    return false;
                }
                if (this.count != visitCounterItem.count) {
                    return false;
                }
                return this.isToday == visitCounterItem.isToday;
            }

            @Override // java.lang.Object
            public final int hashCode() {
                String str = this.title;
                // Uses the same three fields as equals: the title hash (0 when null) is combined
                // with count through the helper, then 1 is added when isToday.
                return (this.isToday ? 1 : 0) + n_2.c(this.count, (str == null ? 0 : str.hashCode()) * 31, 31);
            }

            @Override // java.lang.Object
            public final String toString() {
                return "Item(title=" + this.title + ", count=" + this.count + ", isToday=" + this.isToday + ")";
            }

            public VisitCounterItem(String str, int i10, boolean z10) {
                this.title = str;
                this.count = i10;
                this.isToday = z10;
            }
        }

        @Override
        public final void reset() {
        }

        @Override
        public final HighlightModel.Type getType() {
            return HighlightModel.Type.visit_counter;
        }

        @Override
        public final Preferences.OpenOption getVisibility() {
            String highlightVisitCounterPermission;
            // The permission comes from the current session's account; with no account it stays
            // null.
            int i10 = AccountSession.stable;
            AccountModel b10 = AccountSession.SessionInstance.get().getAccount();
            if (b10 != null) {
                highlightVisitCounterPermission = b10.getHighlightVisitCounterPermission();
            } else {
                highlightVisitCounterPermission = null;
            }
            // ALL is the default, so a null or unrecognised permission also yields ALL; Friend
            // gives FRIENDS and Me gives MUTUAL.
            Preferences.OpenOption openOption2 = Preferences.OpenOption.ALL;
            if (!Objects.equals(highlightVisitCounterPermission, PermissionType.All.getName())) {
                if (Objects.equals(highlightVisitCounterPermission, PermissionType.Friend.getName())) {
                    openOption2 = Preferences.OpenOption.FRIENDS;
                } else if (Objects.equals(highlightVisitCounterPermission, PermissionType.Me.getName())) {
                    openOption2 = Preferences.OpenOption.MUTUAL;
                }
            }
            return openOption2;
        }

        @Override
        public final int getMyTitleResId(boolean z10) {
            // Both title methods ignore the flag and always return fixed string resources.
            return R.string.title_for_my_set;
        }

        @Override
        public final int getTodayTitleResId(boolean z10) {
            return R.string.title_for_my_today;
        }

        @Override
        public final boolean isSelectable() {
            // Visit counter highlights are never selectable.
            return false;
        }

        public final VisitCounterItem getItem(int i10) {
            return (VisitCounterItem) items.get(i10);
        }

        public final int getItemCount() {
            return items.size();
        }
    }

    public HighlightVisitCounterLayout(Context context) {
        // The binding is built by a static helper because it must exist before the superclass
        // constructor runs.
        super(context, createBinding(context));
        VisitCounterLayoutBinding visitCounterLayoutBinding = (VisitCounterLayoutBinding) getBinding();
        ImageView ivGraph = visitCounterLayoutBinding.ivGraph;
        this.graphView = ivGraph;
        this.graphStartOffset = DpUtil.dpToPx(35.0f);
        this.graphTopOffset = DpUtil.dpToPx(20.0f);
        this.graphEndOffset = DpUtil.dpToPx(35.0f);
        // Example: on a screen with 2 pixels per dp, the graph is 208 px tall and inset 70 px from
        // each side.
        this.graphHeight = DpUtil.dpToPx(104.0f);
        this.graphBaseOffset = DpUtil.dpToPxInt(0);
        this.labelMargin = DpUtil.dpToPxInt(8);
    }

    private static VisitCounterLayoutBinding createBinding(Context context) {
        // Inflates the layout without attaching it to a parent, so the root LinearLayout becomes
        // the binding's root.
        View inflate = j_2.f("context", context, context, "layoutInflater", R.layout.visit_counter_layout, null, false);
        int i10 = R.id.iv_graph;
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(i10, inflate);
        // A layout lacking iv_graph fails right away with the missing view's resource name, not
        // later at first use.
        if (imageView != null) {
            return new VisitCounterLayoutBinding((LinearLayout) inflate, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i10)));
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    /**
     * The first int is a color resource and the second a dimension resource for text size; the
     * flag switches to the bold default typeface.
     */
    public final Paint createPaint(int i10, int i11, boolean z10) {
        Paint paint = new Paint();
        Context context = getContext();
        Object obj = ColorResources.lock;
        paint.setColor(ColorResources.ColorResolver.getColor(context, i10));
        // A 1 dp stroke is set whether the paint is later used for lines or text.
        paint.setStrokeWidth(DpUtil.dpToPx(1.0f));
        paint.setTextSize(getContext().getResources().getDimension(i11));
        paint.setAntiAlias(true);
        // Center alignment means the x passed when drawing text is the label's horizontal middle.
        paint.setTextAlign(Paint.Align.CENTER);
        if (z10) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return paint;
    }
}
