/*
 * One click listener shared by three adapters, with mode choosing how owner and data are cast.
 * Mode 0 toggles selection of an item in ProfileMediaDefaultImageAdapter and shows or hides the
 * presenter's options menu; mode 1 passes the position and ActivityModel to StoryTellerAdapter's
 * view listener; any other mode reports the TellerCard as dismissed to StoryTellerCardAdapter's
 * listener. The caller must pair each mode with the matching owner and data types.
 */
package app.profile.media;

import com.kakao.story.R;

import android.view.View;
import android.widget.ImageView;

import app.ui.binding.ProfileMediaItemBinding;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.response.StoryTellerHomeResponse;
import com.kakao.story.ui.storyteller.StoryTellerAdapter;
import com.kakao.story.ui.storyteller.StoryTellerCardAdapter;

public final class StoryTellerClickListener implements View.OnClickListener {
    public final int position;
    public final int mode;
    public final Object owner;
    public final Object data;

    public StoryTellerClickListener(int position, int mode, Object owner, Object data) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ProfileMediaDefaultImageAdapter adapter = (ProfileMediaDefaultImageAdapter) owner;
                ProfileMediaItemBinding binding = (ProfileMediaItemBinding) data;

                int selected = adapter.selectedPosition;
                // Tapping a new item refreshes the old row, if any, so it redraws unselected, and
                // shows the mark directly on the tapped row's binding; with item 2 selected,
                // tapping 5 refreshes row 2 and stores 5.
                if (selected != position) {
                    if (selected != -1) {
                        adapter.notifyItemRangeChanged(selected, 1);
                    }
                    adapter.selectedPosition = position;
                    ((ImageView) binding.selectedMark).setVisibility(View.VISIBLE);
                    ProfileMediaDefaultImagePresenter presenter = adapter.presenter;
                    if (presenter != null) {
                        presenter.setOptionsMenuVisible(true);
                    }
                } else {
                    // Tapping the selected item again refreshes its row and stores -1, the value
                    // meaning nothing is selected.
                    adapter.notifyItemRangeChanged(selected, 1);
                    adapter.selectedPosition = -1;
                    ProfileMediaDefaultImagePresenter presenter = adapter.presenter;
                    if (presenter != null) {
                        presenter.setOptionsMenuVisible(false);
                    }
                }
            }
            break;
            case 1: {
                StoryTellerAdapter adapter = (StoryTellerAdapter) owner;
                ActivityModel model = (ActivityModel) data;
                int i = R.layout.story_teller_popular_item;
                adapter.viewListener.updateActivity(position, model);
            }
            break;
            default: {
                StoryTellerCardAdapter adapter = (StoryTellerCardAdapter) owner;
                StoryTellerHomeResponse.TellerCard card = (StoryTellerHomeResponse.TellerCard) data;
                adapter.listener.onCardDismissed(position, card);
            }
        }
    }
}
