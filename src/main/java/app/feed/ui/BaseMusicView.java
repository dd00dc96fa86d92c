/*
 * Base for music views that are backed by a view binding. Each subclass fills itself from a
 * MusicList through bind, and RefreshListener adds a list-refresh callback to the load-more
 * listener contract.
 */
package app.feed.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.StackLoadMoreCoordinator;

import app.feed.MusicList;

public abstract class BaseMusicView<B extends ViewBinding> extends BaseLayout<B> {
    public interface RefreshListener extends StackLoadMoreCoordinator.OnLoadMoreListener {
        void onRefreshList();
    }

    public abstract void bind(@NonNull MusicList musicList);

    public BaseMusicView(Context context, @NonNull B binding) {
        super(context, binding);
    }
}
