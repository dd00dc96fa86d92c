/*
 * Holds one music section's items, section info and activities, and loads a section's first page
 * through the music API. loadSection sets requesting and loading and notifies observers. The
 * asynchronous callback then replaces the contents on success or clears them on failure. Finally
 * it clears both flags and notifies again, with notifying set to true only during that
 * notification. MusicListCallback works on the same fields for later pages, appending instead of
 * replacing.
 */
package app.feed;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.MusicModel;
import com.kakao.story.data.model.MusicSectionInfoModel;
import com.kakao.story.data.model.MusicWrapperModel;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.MusicService;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class MusicList extends ObservableViewModel {

    /**
     * A LinkedHashSet keeps the server's order and drops items equal to ones already present, so
     * an appended page adds no equal entry twice.
     */
    public final LinkedHashSet<MusicModel> musicList = new LinkedHashSet();
    public MusicSectionInfoModel sectionInfo;
    public List<ActivityModel> activities = new ArrayList<>();

    public boolean hasMore;

    public boolean requesting;
    public boolean notifying;
    public boolean loading;
    public boolean failed;
    public int sectionId;

    public MusicList() {

    }

    public final void loadSection(int sectionId) {
        this.sectionId = sectionId;
        // Only one load runs at a time. A call made while requesting is true returns after
        // recording sectionId.
        if (!this.requesting) {
            this.hasMore = false;
            this.failed = false;
            this.requesting = true;
            this.loading = true;
            this.notifyUpdated(null);

            Call<MusicWrapperModel> call = StoryApi.apiRetrofit.create(MusicService.class).getMusicCollection(sectionId, null);
            call.enqueue(new ApiCallback() {
                @Override
                public final void onApiSuccess(Object result) {
                    MusicWrapperModel musicWrapperModel = (MusicWrapperModel) result;
                    if (musicWrapperModel != null) {
                        MusicList.this.musicList.clear();
                        MusicList.this.musicList.addAll(musicWrapperModel.getMediaList());
                        MusicList.this.sectionInfo = musicWrapperModel.getSectionInfo();
                        MusicList.this.activities = musicWrapperModel.getActivities();
                    }

                    MusicList musicList = MusicList.this;
                    // hasMore is true only when the set is non-empty and the response did not mark
                    // the end, so an empty result always stops paging.
                    musicList.hasMore = musicList.musicList.size() > 0 && !isEndOfStream();

                    MusicList.this.failed = false;
                }

                @Override
                public final void onApiNotSuccess(int code, Object object) {
                    MusicList.this.failed = true;
                    // A failure empties the set, so observers see failed set to true with no
                    // items.
                    MusicList.this.musicList.clear();
                }

                @Override
                public final boolean onErrorModel(int code, ErrorModel obj) {
                    // The server's error message is sent to observers in a bundle under
                    // error_message before the inherited error handling runs.
                    BundleBuilder bundleBuilder = new BundleBuilder();
                    bundleBuilder.bundle.putString("error_message", obj.getMessage());
                    MusicList.this.notifyUpdated(bundleBuilder);
                    return super.onErrorModel(code, obj);
                }

                @Override
                public final void afterApiResult(int resultCode, Object result) {
                    MusicList.this.requesting = false;
                    MusicList.this.loading = false;
                    // notifying is true only for the span of this notifyUpdated call, so an
                    // observer that reads it during that call sees true.
                    MusicList.this.notifying = true;
                    MusicList.this.notifyUpdated(null);
                    MusicList.this.notifying = false;
                }
            });
        }
    }
}
