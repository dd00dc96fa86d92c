/*
 * Row holder for the bookmark list: it wraps the inflated item view in an ActivityItemView tied to
 * the action listener, which the adapter binds for each position.
 */
package bookmark;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.ui.ActivityItemView;

import com.kakao.story.R;

import compat.ColorResources;

import kotlin.jvm.internal.Intrinsics;

public final class BookmarkViewHolder extends RecyclerView.ViewHolder
{
    public final ActivityItemView contentView;
    
    public BookmarkViewHolder(final View view, final ActivityItemView.ActivityActionListener activityActionListener) {
        Intrinsics.checkNotNullParameter(activityActionListener, "layoutListener");
        super(view);
        this.contentView = new ActivityItemView(view, activityActionListener);
        final View itemView = this.itemView;
        // Paints the row with the white colour resolved from the view's own context.
        view.setBackgroundColor(ColorResources.ColorResolver.resolve(itemView.getContext(), R.color.white_100));
    }
}
