package app.feed.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.data.model.ActivityModel;

/**
 * Holder of an article's header row: the header click goes to {@link #listener}, and links in the
 * header open with {@link #context}.
 */
public class ArticleHeaderHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final OnHeaderClickListener listener;

    public ArticleHeaderHolder(View itemView, OnHeaderClickListener listener) {
        super(itemView);
        this.context = itemView.getContext();
        this.listener = listener;
    }

    /** Click on the article a header model stands for. */
    public interface OnModelClickListener {
        void onModelClick(ActivityModel model);
    }

    /** Click on the header itself. */
    public interface OnHeaderClickListener {
        void onHeaderClick(ActivityModel model);
    }
}
