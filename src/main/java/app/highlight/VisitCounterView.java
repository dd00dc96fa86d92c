/*
 * Builds a view from a layout holding one graph image, fixes the graph's pixel measurements once
 * at construction, and makes centered text paints for drawing labels. The nested source describes
 * the visit-counter highlight: its type, fixed title strings, a non-collapsible flag and an
 * exposure setting read from the stored account's permission, plus a titles list and an items list
 * of title, count and today entries. The event-bus hooks are empty and report no observer.
 */
package app.highlight;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import androidx.viewbinding.ViewBindings;
import app.feed.ui.BaseLayout;
import app.prefs.AccountPreference;
import binding.VisitCounterLayoutBinding;
import app.util.CommonUtilsKt;

import com.kakao.story.R;

import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.data.response.PermissionType;

import kotlin.jvm.internal.Intrinsics;

import util.DensityUtil;

import java.util.ArrayList;

public final class VisitCounterView extends BaseLayout<VisitCounterLayoutBinding> {

    public final ImageView graphView;

    /**
     * barWidth through graphMarginTop, apart from graphMarginStart, come from DensityUtil.dpToPx
     * once at construction and are never recomputed for this view.
     */
    public final float barWidth;

    public final float barSpacing;

    public final float labelWidth;

    public final float graphHeight;

    public final int graphMarginStart;

    public final int graphMarginTop;

    /**
     * The binding is built by createBinding before the superclass constructor runs, so the graph
     * image is already resolved when it is read here; the null check throws if the binding's
     * ivGraph is null.
     */
    public VisitCounterView(Context context) {
        super(context, createBinding(context));
        ImageView graphView = getBinding().ivGraph;
        Intrinsics.checkNotNullExpressionValue(graphView, "ivGraph");
        this.graphView = graphView;
        this.barWidth = DensityUtil.dpToPx(35.0f);
        this.barSpacing = DensityUtil.dpToPx(20.0f);
        this.labelWidth = DensityUtil.dpToPx(35.0f);
        this.graphHeight = DensityUtil.dpToPx(104.0f);
        // The graph's width (the bitmap the adapter draws it on): the row's, the screen's width.
        this.graphMarginStart = context.getResources().getDisplayMetrics().widthPixels;
        this.graphMarginTop = DensityUtil.dpToPx(8.0f);
    }

    /**
     * Inflates with no parent and attachToRoot false, so the root's XML layout params are not
     * applied until it is added to a parent. A layout without iv_graph throws a
     * NullPointerException naming the missing resource, and a root that is not a LinearLayout
     * fails the cast with ClassCastException.
     */
    private static VisitCounterLayoutBinding createBinding(Context context) {
        LayoutInflater from = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)");
        View view = from.inflate(R.layout.visit_counter_layout, null, false);
        int i = R.id.iv_graph;
        ImageView imageView = ViewBindings.findChildViewById(view, i);
        if(imageView == null) {
            String resourceName = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new VisitCounterLayoutBinding((LinearLayout) view, imageView);
    }

    /**
     * textColor and textSize are resource ids, not values: the color is resolved through
     * ContextCompat and the size through getDimension, which returns pixels. Center alignment
     * makes the x passed to drawText the middle of the text, and only isBold true changes the
     * typeface.
     */
    public final Paint createTextPaint(int textColor, int textSize, boolean isBold) {
        Paint paint = new Paint();
        Context context = getContext();
        paint.setColor(ContextCompat.getColor(context, textColor));
        paint.setStrokeWidth(DensityUtil.dpToPx(1.0f));
        paint.setTextSize(getContext().getResources().getDimension(textSize));
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        if(isBold) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return paint;
    }

    /**
     * Returning false and leaving both bus hooks empty means this view neither subscribes to
     * events nor needs unregistering.
     */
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
     * titles and items are raw lists filled by callers; getItem casts on read, so items must hold
     * only Item values.
     */
    public static final class VisitCounterSource implements HighlightItem {

        public final ArrayList titles;

        public final ArrayList items;

        public VisitCounterSource() {
            this.titles = new ArrayList();
            this.items = new ArrayList();
        }

        /**
         * Throws IndexOutOfBoundsException for an index outside 0 to size minus one, and
         * ClassCastException if the entry is not an Item.
         */
        public final Item getItem(int index) {
            return (Item) this.items.get(index);
        }

        @Override
        public final HighlightModel.Type getType() {
            return HighlightModel.Type.visit_counter;
        }

        /**
         * Maps the account's stored permission name to an exposure level: Friend gives FRIENDS, Me
         * gives MUTUAL, and All, any other name, a null permission or no account at all keep ALL.
         * For example, with no account loaded the permission is null, neither inner test matches,
         * and ALL is returned.
         */
        @Override
        public final UserSettingPreference.ExposePermission getPreferences() {
            UserSettingPreference.ExposePermission exposePermission = UserSettingPreference.ExposePermission.ALL;

            int version = AccountPreference.VERSION;
            AccountModel model = AccountPreference.Companion.getInstance().getAccount();
            String permission;
            if(model != null) {
                permission = model.getHighlightVisitCounterPermission();
            }
            else {
                permission = null;
            }

            // areEqual accepts null on either side, so a null permission is compared without
            // throwing.
            if(!Intrinsics.areEqual(permission, PermissionType.All.getName())) {
                if(Intrinsics.areEqual(permission, PermissionType.Friend.getName())) {
                    exposePermission = UserSettingPreference.ExposePermission.FRIENDS;
                }
                else if(Intrinsics.areEqual(permission, PermissionType.Me.getName())) {
                    exposePermission = UserSettingPreference.ExposePermission.MUTUAL;
                }
            }
            return exposePermission;
        }

        /**
         * Both title methods ignore isProfileFriends and return the same string resource every
         * time.
         */
        @Override
        public final int getSetTitleRes(boolean isProfileFriends) {
            return R.string.title_for_my_set;
        }

        @Override
        public final int getTitleRes(boolean isProfileFriends) {
            return R.string.title_for_my_today;
        }

        @Override
        public final boolean isCollapsible() {
            return false;
        }

        /**
         * Value type for one entry; equals and hashCode use the same three fields, so equal items
         * hash alike and behave consistently as map keys or in list comparisons.
         */
        public static final class Item {

            public final String title;

            public final int count;

            public final boolean isToday;

            /**
             * Default entry: null title, zero count, not today.
             */
            public Item() {
                this(null, 0, false);
            }
            public Item(String title, int count, boolean isToday) {
                this.title = title;
                this.count = count;
                this.isToday = isToday;
            }

            @Override
            public final boolean equals(Object other) {
                // A null title on both sides counts as equal, since areEqual handles null.
                if(this == other) {
                    return true;
                }
                if(!(other instanceof Item)) {
                    return false;
                }
                Item otherItem = (Item) other;

                String other2 = otherItem.title;
                if(!Intrinsics.areEqual(this.title, other2)) {
                    return false;
                }
                if(this.count != otherItem.count) {
                    return false;
                }
                return this.isToday == otherItem.isToday;
            }

            /**
             * Starts from the title's hash, zero for a null title, times 31, folds in count
             * through hashCombine, then adds the boolean's hash.
             */
            @Override
            public final int hashCode() {
                String hElement = this.title;
                int hash = (hElement == null ? 0 : hElement.hashCode()) * 31;
                hash = CommonUtilsKt.hashCombine(this.count, hash, 31);
                int hash2 = Boolean.hashCode(isToday) + hash;
                return hash2;
            }

            @Override
            public final String toString() {
                return android.support.v4.media.session.a_2.m(new StringBuilder("Item(title=").append(this.title).append(", count=").append(this.count).append(", isToday="), this.isToday, ')');
            }
        }
    }
}
