/*
 * Builds a highlight section with a title, a subscript, a write action and a container of month
 * tiles, plus the tile view itself. HistoriesHighlight is the HighlightItem model. It holds a
 * year, a month, a count and a list of MonthData, and it reports content only when count is
 * positive, with MUTUAL visibility. Each layout validates its inflated children in a static helper
 * run inside super(), then caches them in final fields next to a listener from the host.
 * openWriteArticle launches WriteArticleActivity for a result when the context is an Activity.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.data.preferences.Preferences;
import com.kakao.story.ui.activity.WriteArticleActivity;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.evrivex.DateSearchHighlightHost;

import views.ViewFinder;

import ie.DateSearchItemBinding;
import ie.HighlightDateSearchBinding;

import ih.HighlightItem;

import java.util.ArrayList;

public final class HighlightDateSearchLayout extends BaseLayout<HighlightDateSearchBinding> {
    public final DateSearchListener listener;
    public final LinearLayout contentsLayout;
    public final TextView titleView;
    public final TextView subscriptView;
    public final TextView writeView;
    public final LinearLayout monthLayout;

    public interface DateSearchListener {
        void onDateSearch(int y, int m, boolean z);

        void onWriteClick();
    }

    /**
     * An immutable value type for one month tile. equals and hashCode both use year, month,
     * mediaUrl and more, so equal instances hash alike and can serve as set members or map keys.
     */
    public static final class MonthData {
        public final int month;
        public final String mediaUrl;
        public final boolean more;
        public final int year;

        public MonthData() {
            // The no-argument form gives year 0, month 0, a null mediaUrl and more false.
            this((String) null, 0, 0, false);
        }

        public MonthData(String mediaUrl, int year, int month, boolean more) {
            this.year = year;
            this.month = month;
            this.mediaUrl = mediaUrl;
            this.more = more;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MonthData)) {
                return false;
            }
            MonthData that = (MonthData) o;
            if (this.year != that.year) {
                return false;
            }
            if (this.month != that.month) {
                return false;
            }
            // The comparison handles null: two null urls are equal, and a null url never equals a
            // non-null one.
            if (this.mediaUrl != null) {
                if (!this.mediaUrl.equals(that.mediaUrl)) {
                    return false;
                }
            } else if (that.mediaUrl != null) {
                return false;
            }
            return this.more == that.more;
        }

        @Override
        public final int hashCode() {
            // Combines the fields with factor 31. For example, year 2020, month 5, a null url and
            // more false give ((2020*31+5)*31+0)*31+0 = 60182625. Large values wrap in int
            // arithmetic, which still yields a usable hash.
            return (((((this.year * 31) + this.month) * 31) +
                    (this.mediaUrl != null ? this.mediaUrl.hashCode() : 0)) * 31) + (this.more ? 1 : 0);
        }

        @Override
        public final String toString() {
            return "MonthData(year=" + this.year + ", month=" + this.month + ", mediaUrl=" +
                    this.mediaUrl + ", more=" + this.more + ')';
        }
    }

    public static final class HistoriesHighlight implements HighlightItem {
        /**
         * hasContent reads only this value and not months, so a filled months list with count 0
         * still reports no content.
         */
        public int count;
        public int month;
        /**
         * Not initialized, so it stays null until assigned.
         */
        public ArrayList<MonthData> months;
        public int year;

        @Override
        public final boolean hasContent() {
            return this.count > 0;
        }

        @Override
        public final HighlightModel.Type getType() {
            return HighlightModel.Type.histories;
        }

        @Override
        public final int getTitleResId(boolean z) {
            // 0 is Android's null resource id, so this highlight supplies only a description
            // resource.
            return 0;
        }

        @Override
        public final int getDescriptionResId(boolean z) {
            return R.string.highlight_date_search_title;
        }

        @Override
        public final void refresh() {
        }

        @Override
        public final Preferences.OpenOption getVisibility() {
            return Preferences.OpenOption.MUTUAL;
        }
    }

    public HighlightDateSearchLayout(Context context, DateSearchHighlightHost highlightHost) {
        super(context, inflateBinding(context));
        // This assignment compiles only because DateSearchHighlightHost is a DateSearchListener.
        this.listener = highlightHost;
        this.contentsLayout = getBinding().llContents;
        this.titleView = getBinding().tvTitle;
        this.subscriptView = getBinding().tvSubscript;
        this.writeView = getBinding().tvWrite;
        this.monthLayout = getBinding().llMonth;
    }

    // Inflates the layout and binds its required child views.
    private static HighlightDateSearchBinding inflateBinding(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.highlight_date_search_layout, null, false);
        // The root is cast to LinearLayout and is later passed both as the binding root and as
        // llContents, so contentsLayout is the root itself.
        LinearLayout layout = (LinearLayout) view;
        // missingId moves ahead before each lookup. For example, if tv_title is absent, ll_month
        // and tv_subscript pass and the exception reports tv_title.
        int missingId = R.id.ll_month;
        LinearLayout monthLayout = (LinearLayout) ViewFinder.findChildView(R.id.ll_month, view);
        TextView subscriptText;
        TextView titleText;
        TextView writeText;
        found: {
            if (monthLayout != null) {
                missingId = R.id.tv_subscript;
                subscriptText = (TextView) ViewFinder.findChildView(R.id.tv_subscript, view);
                if (subscriptText != null) {
                    missingId = R.id.tv_title;
                    titleText = (TextView) ViewFinder.findChildView(R.id.tv_title, view);
                    if (titleText != null) {
                        missingId = R.id.tv_write;
                        writeText = (TextView) ViewFinder.findChildView(R.id.tv_write, view);
                        if (writeText != null) {
                            break found;
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The order follows the binding constructor: root, contents, month, subscript, title,
        // write. Swapping the three TextViews would still compile, because they share a type.
        return new HighlightDateSearchBinding(layout, layout, monthLayout, subscriptText, titleText, writeText);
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
     * Does nothing when the context is not an Activity, such as an application context. Otherwise
     * the result comes back to that Activity's onActivityResult with request code 99.
     */
    public final void openWriteArticle() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity != null) {
                activity.startActivityForResult(WriteArticleActivity.getIntent(getContext()), 99);
            }
        }
    }

    public static final class DateSearchItemView extends BaseLayout<DateSearchItemBinding> {
        /**
         * The constructor does not set month, year or selected, so they stay 0, 0 and false until
         * assigned.
         */
        public int month;
        public final TextView monthView;
        public final DateSearchItemListener listener;
        public boolean selected;
        public final ImageView thumbnailView;
        public final TextView yearView;
        public int year;

        public interface DateSearchItemListener {
            void onDateSelected(int i, int i2, boolean z);
        }

        public DateSearchItemView(Context context, DateSearchItemCallback listener) {
            super(context, inflateBinding(context));
            // This assignment compiles only because DateSearchItemCallback is a
            // DateSearchItemListener.
            this.listener = listener;
            this.yearView = getBinding().tvYear;
            this.monthView = getBinding().tvMonth;
            this.thumbnailView = getBinding().ivThumbnail;
        }

        // Inflates the item layout and binds its required child views.
        private static DateSearchItemBinding inflateBinding(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.highlight_date_search_item, null, false);
            // Uses the same first-missing-id scheme: the thumbnail, then the month text, then the
            // year text are required.
            int missingId = R.id.iv_thumbnail;
            ImageView thumbnail = (ImageView) ViewFinder.findChildView(R.id.iv_thumbnail, view);
            TextView monthText;
            TextView yearText;
            found: {
                if (thumbnail != null) {
                    missingId = R.id.tv_month;
                    monthText = (TextView) ViewFinder.findChildView(R.id.tv_month, view);
                    if (monthText != null) {
                        missingId = R.id.tv_year;
                        yearText = (TextView) ViewFinder.findChildView(R.id.tv_year, view);
                        if (yearText != null) {
                            break found;
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // The root must be a FrameLayout, or this cast throws.
            return new DateSearchItemBinding((FrameLayout) view, thumbnail, monthText, yearText);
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
    }
}
