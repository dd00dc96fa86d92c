package adapter;

import android.view.View;

import binding.StoryProfileSettingLayoutBinding;
import com.kakao.story.ui.layout.StoryProfileSettingLayout;

/**
 * Click handler shared by several screens: type picks what runs, first and second are the two
 * objects that case works on, in the order the caller passed them.
 */
public final class FriendSendClickListener implements View.OnClickListener {
    public final Object first;
    public final int type;
    public final Object second;

    public FriendSendClickListener(Object first, int type, Object second) {
        this.first = first;
        this.type = type;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 5: {
                // The complete button hands the typed name and the stored one to the owner.
                StoryProfileSettingLayoutBinding binding = (StoryProfileSettingLayoutBinding) this.first;
                StoryProfileSettingLayout layout = (StoryProfileSettingLayout) this.second;
                layout.listener.onComplete(binding.etStoryProfileSettingName.getText().toString(), layout.name);
                return;
            }
            default:
                throw new IllegalStateException("No click handler for type " + this.type);
        }
    }
}
