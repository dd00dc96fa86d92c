/*
 * Manages the empty view for the friends list, inflating it from a ViewStub only when first
 * needed. reset inflates it if needed and shows it, and apply hides it. On inflation, the
 * friend-request area gets the click listener, and either a new badge or an invitation count is
 * shown. Both clickListener and viewStub must be set before the first reset, because inflation
 * happens only once.
 */
package app.feed.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import app.feed.FriendStore;
import app.prefs.RequestParamPreference;
import com.kakao.story.R;

/**
 * 친구 화면 list 가 빈상태일때 보여주는 empty view
 */
public final class EmptyViewHolder implements FriendSelectionListener {
    public View.OnClickListener clickListener;
    public View emptyView;
    public ViewStub viewStub;

    @Override
    public final FriendSelectionListener setMessage(String message) {
        return null;
    }

    @Override
    public final void apply() {
        if (this.emptyView != null && this.emptyView.getVisibility() != View.GONE) {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void reset() {
        if (inflateEmptyView() != null) {
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public final View inflateEmptyView() {
        // Inflates at most once. It returns the existing view, or null when no stub is set or the
        // stub has no parent, as happens after a stub has been inflated.
        if (this.emptyView != null || this.viewStub == null || this.viewStub.getParent() == null) {
            return this.emptyView;
        }
        this.viewStub.setLayoutResource(R.layout.empty_view_for_friends_list);
        this.emptyView = this.viewStub.inflate();
        int invitationCount = FriendStore.Companion.getInstance().invitationCount;
        ImageView imageViewNewBadge = (ImageView) this.emptyView.findViewById(R.id.iv_new_badge);
        TextView textViewRecvCount = (TextView) this.emptyView.findViewById(R.id.tv_recv_count);
        this.emptyView.findViewById(R.id.friend_request_layer).setOnClickListener(this.clickListener);
        // If the stored received count is above zero, only the badge is shown and the count text
        // is left as laid out. Otherwise invitationCount is shown, so 3 appears as "3", and zero
        // hides the count.
        if (RequestParamPreference.getInstance().getInt("received_count", 0) > 0) {
            imageViewNewBadge.setVisibility(View.VISIBLE);
        } else {
            imageViewNewBadge.setVisibility(View.GONE);
            if (invitationCount > 0) {
                textViewRecvCount.setText(String.valueOf(invitationCount));
                textViewRecvCount.setVisibility(View.VISIBLE);
            } else {
                textViewRecvCount.setVisibility(View.GONE);
            }
        }
        return this.emptyView;
    }
}
