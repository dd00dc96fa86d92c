/*
 * Text watcher that shows a search layout's delete icon while the field holds text and hides it
 * when the field is empty.
 */
package app.followee;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.kakao.story.ui.layout.friend.FriendSearchEditTextLayout;

public final class SearchTextWatcher implements TextWatcher {
    public final FriendSearchEditTextLayout layout;

    public SearchTextWatcher(FriendSearchEditTextLayout layout) {
        this.layout = layout;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Checked after each edit. For example, typing one character gives length 1 and shows the
        // icon; clearing the field gives 0 and hides it.
        int length = editable.length();

        if (length > 0) {
            this.layout.deleteIcon.setVisibility(View.VISIBLE);
        }
        else {
            this.layout.deleteIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
}
