/*
 * Click handler that empties the search field of a FriendSearchEditTextLayout.
 */
package app.followee;

import android.view.View;

import com.kakao.story.ui.layout.friend.FriendSearchEditTextLayout;

public final class ClearSearchClickListener implements View.OnClickListener {
    public final FriendSearchEditTextLayout layout;

    public ClearSearchClickListener(FriendSearchEditTextLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // setText(null) leaves the field empty, and any text watcher on it still fires.
        this.layout.editText.setText(null);
    }
}
