/*
 * Shows a story album as a grid of media and passes the user's pick to AlbumListener, together
 * with the article the media came from. onUpdated runs when the album model changes. Once loading
 * ends it hides the progress view and refreshes the media-to-article map. It creates the grid
 * adapter on the first update and only refreshes it after that, then installs a scroll listener
 * that asks for the next page. onItemClick resolves the tapped media and restricts GIFs to the
 * profile target.
 */
package app.feed.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import app.adapter.MediaAdapter;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.StoryAlbumBinding;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.data.model.StoryAlbumModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import java.util.HashMap;
import java.util.List;

public final class StoryAlbumPresenter extends BaseLayout<StoryAlbumBinding> implements BaseModel.ModelListener, AdapterView.OnItemClickListener {
    public MediaAdapter adapter;
    public HashMap<Media, ActivityModel> archiveMap;
    /**
     * gridView and loadingView are not assigned in this class; both must be set before the first
     * finished onUpdated call, which uses them.
     */
    public GridView gridView;
    public AlbumListener listener;
    public StoryLoadingProgress loadingView;

    public interface AlbumListener {
        MediaTargetType getMediaTargetType();

        void onLoadMoreItems();

        void onSelectArticle(ActivityModel activityModel, Media media);
    }

    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }

    public StoryAlbumPresenter(Context context, ViewBinding viewBinding) {
        super(context, (StoryAlbumBinding) viewBinding);
    }

    @Override
    public void onUpdated(BaseModel baseModel, ModelParam modelParam) {
        StoryAlbumModel storyAlbumModel = (StoryAlbumModel) baseModel;
        // Updates that arrive while the model is still loading are ignored, so the grid changes
        // only after a load finishes.
        if (!storyAlbumModel.isLoading()) {
            this.loadingView.setVisibility(View.GONE);
            List<Media> mediaList = storyAlbumModel.getMediaList();
            this.archiveMap = storyAlbumModel.getActivityMap();
            if (this.adapter == null) {
                // Later updates only notify this adapter and never give it a new list, so later
                // pages appear only through the list passed here.
                MediaAdapter mediaAdapter = new MediaAdapter(getContext(), 0, mediaList);
                this.adapter = mediaAdapter;
                this.gridView.setAdapter(mediaAdapter);
                this.gridView.setOnItemClickListener(this);
            } else {
                this.adapter.notifyDataSetChanged();
            }
            // A new scroll listener replaces the previous one on every finished update, bound to
            // the model just delivered.
            this.gridView.setOnScrollListener(new AlbumScrollListener(this, storyAlbumModel));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Media media = this.adapter.getItem(position);
        // Taps are ignored when no listener is set or the adapter yields no item for the position.
        if (media != null && this.listener != null) {
            if (media instanceof ImageMediaModel) {
                if (((ImageMediaModel) media).isGif()) {
                    // GIFs can only be picked for a profile target
                    if (this.listener.getMediaTargetType() == MediaTargetType.PROFILE) {
                        // The article comes from archiveMap and is null when the media has no
                        // entry there.
                        this.listener.onSelectArticle(this.archiveMap.get(media), media);
                    } else {
                        Toast.makeText(getContext(), R.string.message_toast_gif_selected_on_story_album, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    this.listener.onSelectArticle(this.archiveMap.get(media), media);
                }
            } else if (media instanceof VideoMediaModel) {
                this.listener.onSelectArticle(this.archiveMap.get(media), media);
            }
        }
    }
}
