/*
 * Builds the date-search highlight block: a LinearLayout root holding a month row, a title, a
 * subscript and a write action, with each bound view copied into a public non-null field. It also
 * holds the data types for the block: MonthData describes one month cell and MonthHistoryData the
 * whole highlight. MonthItemView inflates one month cell and reports selection through a
 * MonthSelectListener, which DateSelectForwarder relays to this view's listener. The write actions
 * start WriteArticleActivity for a result from the hosting Activity, and openWriteCancel first
 * clears the temporary draft repository.
 */
package app.highlight;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.data.model.TemporaryRepository;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.DateSearchBinding;
import binding.MonthItemBinding;

import com.kakao.story.R;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.activity.WriteArticleActivity;
import com.kakao.story.ui.evrivex.HighlightScrollListener;

import java.util.ArrayList;

import app.feed.ui.BaseLayout;
import app.util.CommonUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DateSearchView extends BaseLayout<DateSearchBinding> {
    public final LinearLayout monthLayout;
    public final DateSearchListener listener;
    public final LinearLayout contentLayout;
    public final TextView titleView;
    public final TextView subscriptView;
    public final TextView writeView;
    
    public DateSearchView(Context context, HighlightScrollListener scrollListener) {
        View view = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)")
                .inflate(R.layout.highlight_date_search_layout, null, false);
        // The root must be a LinearLayout; it is handed to the binding as both of its first two
        // arguments.
        LinearLayout rootLayout = (LinearLayout) view;
        // Resolve the required child views; the first missing one is reported by its id.
        int missingId = R.id.ll_month;
        LinearLayout monthRow = ViewBindings.findChildViewById(view, R.id.ll_month);
        TextView subscriptText;
        TextView titleText;
        TextView writeText;
        // missingId always holds the id of the lookup in progress, so the throw reports exactly
        // the view that was missing; all four must be present to break out.
        bind: {
            if (monthRow != null) {
                missingId = R.id.tv_subscript;
                subscriptText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_subscript);
                if (subscriptText != null) {
                    missingId = R.id.tv_title;
                    titleText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                    if (titleText != null) {
                        missingId = R.id.tv_write;
                        writeText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_write);
                        if (writeText != null) {
                            break bind;
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        super(context, new DateSearchBinding(rootLayout, rootLayout, monthRow, subscriptText, titleText, writeText));
        // The HighlightScrollListener is stored as the DateSearchListener through which write and
        // date events leave this view.
        this.listener = scrollListener;
        LinearLayout llContents = getBinding().contentLayout;
        // checkNotNullExpressionValue throws a NullPointerException naming the binding field when
        // that field is null, so each public view field is non-null once construction returns.
        Intrinsics.checkNotNullExpressionValue(llContents, "llContents");
        contentLayout = llContents;
        TextView tvTitle = getBinding().titleView;
        Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
        titleView = tvTitle;
        TextView tvSubscript = getBinding().subscriptView;
        Intrinsics.checkNotNullExpressionValue(tvSubscript, "tvSubscript");
        subscriptView = tvSubscript;
        TextView tvWrite = getBinding().writeView;
        Intrinsics.checkNotNullExpressionValue(tvWrite, "tvWrite");
        writeView = tvWrite;
        LinearLayout llMonth = getBinding().monthLayout;
        Intrinsics.checkNotNullExpressionValue(llMonth, "llMonth");
        monthLayout = llMonth;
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
     * Starts the composer only when getContext() is itself an Activity, because
     * startActivityForResult needs one. With an application context, or a wrapper that is not an
     * Activity, the call does nothing. The hosting Activity receives request code 99 in
     * onActivityResult.
     */
    public final void openWriteArticle() {
        Context context1 = getContext();
        Activity activity = null;
        if (context1 instanceof Activity) {
            activity = (Activity) context1;
        }
        if (activity != null) {
            activity.startActivityForResult(WriteArticleActivity.getIntent(getContext()), 99);
        }
    }

    /**
     * Discards the saved draft, then opens the composer as openWriteArticle does.
     */
    public final void openWriteCancel() {
        // getInstance may return null; then no draft is removed, but the composer is still opened.
        TemporaryRepository repository = TemporaryRepository.Companion.getInstance();
        if (repository != null) {
            repository.removeSaveTemporary();
        }
        // The draft is removed before the Activity check in openWriteArticle. Without an Activity
        // context the draft is therefore cleared while nothing opens.
        openWriteArticle();
    }

    /**
     * Host callbacks for the write action and for a month being selected. onDateSelected receives
     * year, month and the selected flag in that order.
     */
    public interface DateSearchListener {
        void onWriteClick();

        void onDateSelected(int value, int value2, boolean selected);
    }

    /**
     * Immutable value for one month cell. equals and hashCode both use all four fields, so two
     * cells with the same year, month, url and more flag are interchangeable as keys.
     */
    public static final class MonthData {
        public final int year;
        public final int month;
        public final String mediaUrl;
        public final boolean more;


        public MonthData() {
            // Delegates with a null url, year 0, month 0 and more false. The four-argument
            // constructor takes mediaUrl first, before year and month.
            this(null, 0, 0, false);
        }

        public MonthData(String mediaUrl, int year, int month, boolean more) {
            this.year = year;
            this.month = month;
            this.mediaUrl = mediaUrl;
            this.more = more;
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof MonthData)) {
                return false;
            }
            MonthData other = (MonthData) object;
            if (year != other.year) {
                return false;
            }
            if (month != other.month) {
                return false;
            }
            // Intrinsics.areEqual treats two null urls as equal, so two default-constructed
            // MonthData objects are equal.
            if (!Intrinsics.areEqual(mediaUrl, other.mediaUrl)) {
                return false;
            }
            return more == other.more;
        }

        @Override
        public final int hashCode() {
            // Combines the fields in the usual 31-multiplier pattern: year times 31, then month
            // through hashCombine, then the url hash, then times 31 plus the boolean hash. A null
            // url adds 0 rather than throwing.
            int result = Integer.hashCode(year) * 31;
            int combined = CommonUtilsKt.hashCombine(month, result, 31);
            String url = mediaUrl;
            int urlHash = 0;
            if (url != null) {
                urlHash = url.hashCode();
            }
            return ((combined + urlHash) * 31) + Boolean.hashCode(more);
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("MonthData(year=");
            sb.append(year);
            sb.append(", month=");
            sb.append(month);
            sb.append(", mediaUrl=");
            sb.append(mediaUrl);
            sb.append(", more=");
            return android.support.v4.media.session.a_2.m(sb, more, ')');
        }
    }

    /**
     * Highlight item for the date-search block. It is exposed to MUTUAL, and both owner and
     * visitor get the title string highlight_date_search_title.
     */
    public static final class MonthHistoryData implements HighlightItem {
        public int month;
        public int count;
        public int year;
        public ArrayList<MonthData> months;

        @Override
        public final HighlightModel.Type getType() {
            return HighlightModel.Type.histories;
        }

        @Override
        public final UserSettingPreference.ExposePermission getPreferences() {
            return UserSettingPreference.ExposePermission.MUTUAL;
        }

        @Override
        public final int getSetTitleRes(boolean isMine) {
            return 0;
        }

        @Override
        public final int getTitleRes(boolean isMine) {
            return R.string.highlight_date_search_title;
        }

        @Override
        public final boolean isCollapsible() {
            // Collapsible only once year is positive. A fresh instance has year 0, so
            // isCollapsible returns false until year is set, and a year of 2021 makes it true.
            return year > 0;
        }
    }

    /**
     * One month cell with a thumbnail, a month text and a year text. The year, month and selected
     * fields are plain mutable state that this constructor does not set.
     */
    public static final class MonthItemView extends BaseLayout<MonthItemBinding> {
        public final ImageView thumbnailView;
        public final MonthSelectListener listener;
        public final TextView yearView;
        public final TextView monthView;

        public int year;
        public int month;
        public boolean selected;

        /**
         * Taking a DateSelectForwarder ties each cell to one DateSearchView, whose listener gets
         * the cell's selections.
         */
        public MonthItemView(Context context, DateSelectForwarder dateSelectForwarder) {
            View view = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)")
                    .inflate(R.layout.highlight_date_search_item, null, false);
            // Resolve the required child views; the first missing one is reported by its id.
            int missingId = R.id.iv_thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(view, R.id.iv_thumbnail);
            TextView monthText;
            TextView yearText;
            // Same pattern as the parent view: missingId tracks the lookup in progress, and all
            // three views must exist to skip the throw.
            bind: {
                if (thumbnail != null) {
                    missingId = R.id.tv_month;
                    monthText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_month);
                    if (monthText != null) {
                        missingId = R.id.tv_year;
                        yearText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_year);
                        if (yearText != null) {
                            break bind;
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // The cell's root must be a FrameLayout, or this cast throws ClassCastException.
            super(context, new MonthItemBinding((FrameLayout) view, thumbnail, monthText, yearText));
            this.listener = dateSelectForwarder;
            TextView tvYear = getBinding().yearView;
            Intrinsics.checkNotNullExpressionValue(tvYear, "tvYear");
            this.yearView = tvYear;
            TextView tvMonth = getBinding().monthView;
            Intrinsics.checkNotNullExpressionValue(tvMonth, "tvMonth");
            this.monthView = tvMonth;
            ImageView ivThumbnail = getBinding().thumbnailView;
            Intrinsics.checkNotNullExpressionValue(ivThumbnail, "ivThumbnail");
            this.thumbnailView = ivThumbnail;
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

        public interface MonthSelectListener {
            void onDateSelected(int value, int value2, boolean selected);
        }
    }
}
