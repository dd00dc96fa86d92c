/*
 * Variant of the shares screen that lists an article's ups. It builds an UP-type SharesModel sized
 * by upCount, uses its own event key, and sends every event action to onEventItemClick with
 * actionId as the joint id.
 */
package app.feed3;

import com.kakao.story.data.model.SharesModel;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

@PageCodeTag(LogPageType.UpList)
public final class SharesUpFragment extends SharesFragment {

    @Override
    public final String getEventKey() {
        return SharesUpFragment.class.getSimpleName();
    }

    @Override
    public final void onEventAction(int actionId, String objId, String eventKey) {
        onEventItemClick(actionId, eventKey);
    }

    @Override
    public final SharesModel createModel() {
        return new SharesModel(SharesModel.TYPE.UP, articleId, upCount);
    }
}
