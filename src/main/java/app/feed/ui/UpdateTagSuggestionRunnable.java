/*
 * Refreshes the writer's friend tag suggestion list from the FriendStore profile map. It loads all
 * profiles into the adapter and shows the list only when friends exist and it is not folded. The
 * toggle is marked selected when the list ends up visible, and the toggle itself is shown whenever
 * any friend exists.
 */
package app.feed.ui;

import android.view.View;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.widget.WithTagSuggestionRecyclerView;

import java.util.ArrayList;
import java.util.Collection;

import app.feed.FriendStore;

public final class UpdateTagSuggestionRunnable implements Runnable {
    public final WriteArticleController host;

    public UpdateTagSuggestionRunnable(WriteArticleController writeArticleController) {
        this.host = writeArticleController;
    }

    @Override
    public final void run() {
        WriteArticleController host = this.host;
        WithTagSuggestionRecyclerView suggestionList = host.suggestionRecyclerView;
        Collection friends = FriendStore.Companion.getInstance().profileMap.values();
        // The map's values are copied into a new list before they are handed to the adapter.
        ArrayList list = new ArrayList<>(friends);
        suggestionList.suggestionAdapter.setFriends(list);
        suggestionList.setVisibility(!friends.isEmpty() ? View.VISIBLE : View.GONE);
        // the suggestion list stays hidden while it is folded
        if (UserSettingPreference.getInstance2().getBoolean("is_with_tag_suggestion_fold", true)) {
            // With no stored value the preference reads true, so the list starts out folded.
            host.suggestionRecyclerView.setVisibility(View.GONE);
        }
        // Read after the fold check, so the toggle reflects the list's final visibility.
        host.suggestionToggleButton.setSelected(host.suggestionRecyclerView.getVisibility() == View.VISIBLE);
        host.suggestionToggleButton.setVisibility(FriendStore.Companion.getInstance().profileMap.values().size() > 0 ? View.VISIBLE : View.GONE);
    }
}
