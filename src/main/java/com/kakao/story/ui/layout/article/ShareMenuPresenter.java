/*
 * Dispatches taps on the share-menu rows to a ShareMenuActions callback by matching the clicked
 * view's id against five row ids. Every callback receives null for the ShareInfoModel, so the
 * receiver must supply the share data itself. Nothing happens until actions is assigned.
 */
package com.kakao.story.ui.layout.article;

import android.content.Context;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.data.model.ShareInfoModel;

import app.feed.ui.BaseLayout;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * 공유 메뉴 클릭을 처리하는 레이아웃.
 */
public class ShareMenuPresenter extends BaseLayout<ViewBinding> implements View.OnClickListener {
    /**
     * Null by default, and onClick ignores every click until it is assigned.
     */
    public ShareMenuActions actions;

    public ShareMenuPresenter(Context context, ViewBinding viewBinding) {
        super(context, viewBinding);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(viewBinding, "binding");
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public void onClick(View v) {
        ShareMenuActions actions = this.actions;
        if (actions == null) {
            return;
        }
        // A null view gives a null id, which matches no row, so the click is dropped. Ids other
        // than the five also fall through without any call.
        Integer viewId = v != null ? Integer.valueOf(v.getId()) : null;
        if (viewId == null || viewId.intValue() != R.id.vg_up) {
            if (viewId == null || viewId.intValue() != R.id.vg_share_to_my_story) {
                if (viewId == null || viewId.intValue() != R.id.vg_share_to_kakaotalk) {
                    if (viewId == null || viewId.intValue() != R.id.vg_copy_url) {
                        if (viewId != null && viewId.intValue() == R.id.vg_share_to_others) {
                            actions.onShareViaOthers(null);
                        }
                    } else {
                        actions.onCopyUrl(null);
                    }
                } else {
                    actions.onShareViaTalk(null);
                }
            } else {
                actions.onShareViaStory(null);
            }
        } else {
            actions.onUp(null);
        }
    }

    @Override
    public final void registerEventBus() {}

    @Override
    public final void unRegisterEventBus() {}

    /**
     * onClick calls at most one of these per click, always with null.
     */
    public interface ShareMenuActions {
        void onCopyUrl(ShareInfoModel shareInfoModel);

        void onShareViaOthers(ShareInfoModel shareInfoModel);

        void onShareViaStory(ShareInfoModel shareInfoModel);

        void onShareViaTalk(ShareInfoModel shareInfoModel);

        void onUp(ShareInfoModel shareInfoModel);
    }
}
