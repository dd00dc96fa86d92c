package app.widget.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * FooterAdapter of the paged list screens, whose rows come from a PagedDataSource through
 * RecyclerPresenter: setData takes each page's content and the footer shows while the next page
 * loads.
 */
public abstract class PagingBaseAdapter<VH extends RecyclerView.ViewHolder> extends FooterAdapter<VH, Object> {

    public PagingBaseAdapter(Context context, boolean hasHeader, boolean hasFooter, boolean hideIdleFooter) {
        super(context, hasHeader, hasFooter, hideIdleFooter);
    }

    public PagingBaseAdapter(Context context, boolean hasHeader, boolean hasFooter) {
        this(context, hasHeader, hasFooter, false);
    }

    /**
     * The form with a default for the last flag: bit 8 of mask leaves it at false.
     */
    public PagingBaseAdapter(Context context, boolean hasHeader, boolean hasFooter, boolean hideIdleFooter, int mask, DefaultConstructorMarker marker) {
        this(context, hasHeader, hasFooter, (mask & 8) == 0 && hideIdleFooter);
    }
}
