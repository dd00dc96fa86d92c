/*
 * Screen that lists blocked users in a recycler list and lets the user unblock them. It supplies
 * the base recycler activity with a UserBlockAdapter, a UserBlockPresenter over a new
 * ProfileListModel, a lazily inflated binding and the empty-state image and message. Unblock taps
 * reach UserBlockUnblockListener, which forwards them to the view listener's unBlock.
 * onItemRemoved notifies the adapter that a single row was removed.
 */
package com.kakao.story.ui.userblock;

import android.os.Bundle;

import app.widget.adapter.FooterAdapter;

import app.ui.binding.RecyclerViewLayoutBinding;

import app.profile.block.ProfileListModel;

import com.kakao.story.R;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

import kotlin.Lazy;

import androidx.viewbinding.ViewBinding;

import app.feed.ui.EmptyView2;
import kotlin.LazyKt;

@PageCodeTag(LogPageType.UserBlockList)
public final class UserBlockActivity extends CommonRecyclerActivity implements UserBlockView {
    public final Lazy bindingHolder;

    public UserBlockActivity() {
        // Deferring inflation to first access keeps getLayoutInflater out of the constructor,
        // which runs before the activity has a window.
        this.bindingHolder = LazyKt.lazy(() -> RecyclerViewLayoutBinding.inflate(UserBlockActivity.this.getLayoutInflater()));
    }

    @Override
    public FooterAdapter createAdapter() {
        UserBlockAdapter userBlockAdapter = new UserBlockAdapter(this);
        // The listener is attached before the adapter is handed back, so rows bound later can
        // reach it.
        userBlockAdapter.unblockListener = new UserBlockUnblockListener(this);
        return userBlockAdapter;
    }

    @Override
    public CommonView.Presenter createPresenter() {
        return new UserBlockPresenter(this, new ProfileListModel());
    }

    @Override
    public ViewBinding getBinding() {
        return (RecyclerViewLayoutBinding) this.bindingHolder.getValue();
    }

    @Override
    public void initEmptyView(EmptyView2 emptyView2) {
        emptyView2.setImageRes(R.drawable.img_empty_friends);
        emptyView2.setMessage(getString(R.string.desc_for_message_block_empty_user));
    }

    @Override
    public void onItemRemoved(int position) {
        // Animates the removal of just this row; the item must already be gone from the adapter's
        // data, or RecyclerView's count and notifications disagree.
        getAdapter().notifyItemRemoved(position);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The listener from getViewListener is then cast to UserBlockViewListener, so it must
        // implement that interface or the cast throws ClassCastException.
        super.onCreate(bundle);
        ((UserBlockView.UserBlockViewListener) getViewListener()).onInit();
    }
}
