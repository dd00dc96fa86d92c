package action;

import android.view.View;

import com.kakao.story.ui.storyteller.StoryTellerAdapter;

/**
 * Click listener of an adapter's view holder, told apart by kind. Kind 3 is the storyteller
 * banner: a click hands on to the adapter's listener, which opens the banner's scheme.
 */
public final class HolderClickListener implements View.OnClickListener {
    private final int kind;
    private final Object item;
    private final Object adapter;
    private final Object holder;

    public HolderClickListener(int kind, Object item, Object adapter, Object holder) {
        this.kind = kind;
        this.item = item;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            ((StoryTellerAdapter) adapter).viewListener.hideProgress();
        }
    }
}
