/*
 * RecyclerView holder for one activity row: it builds an ActivityItemView over the row view with
 * the given action listener and paints the row background from a color resource.
 */
package app.activity.ui;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;

import app.feed.ui.ActivityItemView;

public final class ActivityViewHolder extends RecyclerView.ViewHolder {

    public final ActivityItemView binder;

    public ActivityViewHolder(View rootView, ActivityItemView.ActivityActionListener listener) {
        super(rootView);

        ActivityItemView holder = new ActivityItemView(rootView, listener);
        this.binder = holder;
        rootView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), R.color.white_100));
    }
}
