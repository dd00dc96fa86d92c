/*
 * Appends the next page of a MusicList section. Items are added to the set, activities are
 * appended, section info is replaced, and hasMore is recomputed over the whole set. On failure it
 * only sets failed and keeps the loaded items. After every result it clears requesting and
 * notifies observers, while loading and notifying are left unchanged.
 */
package app.feed;

import com.kakao.story.data.model.MusicWrapperModel;

import app.api2.ApiCallback;

import java.util.Collection;

public final class MusicListCallback extends ApiCallback {

    public final MusicList musicList;

    public MusicListCallback(MusicList musicList) {
        this.musicList = musicList;
    }

    @Override
    public final void onApiSuccess(Object result) {
        MusicWrapperModel musicWrapperModel = (MusicWrapperModel) result;
        if (musicWrapperModel != null) {
            musicList.musicList.addAll(musicWrapperModel.getMediaList());
            musicList.sectionInfo = musicWrapperModel.getSectionInfo();
            musicList.activities.addAll((Collection) musicWrapperModel.getActivities());
        }
        musicList.hasMore = musicList.musicList.size() > 0 && !isEndOfStream();

        musicList.failed = false;
    }

    @Override
    public final void onApiNotSuccess(int resultCode, Object object) {
        musicList.failed = true;
    }

    @Override
    public final void afterApiResult(int resultCode, Object result) {
        musicList.requesting = false;
        musicList.notifyUpdated(null);
    }
}
