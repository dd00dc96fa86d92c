/*
 * API callback that takes a recommended-channel response and passes its data list to the
 * presenter's shuffleAndFill.
 */
package app.evrivex.callback;

import com.kakao.story.data.model.RecommendChannelModel;
import com.kakao.story.ui.evrivex.EvriVexPresenter;

import java.util.List;

import app.api2.ApiCallback;

public final class RecommendChannelCallback extends ApiCallback {
    public final EvriVexPresenter fragment;

    public RecommendChannelCallback(EvriVexPresenter evriVexPresenter) {
        this.fragment = evriVexPresenter;
    }

    @Override
    public final void onApiSuccess(Object result) {
        RecommendChannelModel recommendChannelModel = (RecommendChannelModel) result;
        // A null response becomes a null list, and shuffleAndFill receives that null unchanged.
        List list = recommendChannelModel != null ? recommendChannelModel.getData() : null;
        EvriVexPresenter.shuffleAndFill(this.fragment, list);
    }
}
