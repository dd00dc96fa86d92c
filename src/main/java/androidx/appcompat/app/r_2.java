package androidx.appcompat.app;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.data.SelectedPartialFriends;

import java.util.ArrayList;

import app.exploration.BannerAdapter;
import app.feed2.VisibleItemScrollListener;
import app.permission.ui.PermissionSettingState;

/**
 * Task shared by many classes, posted to handlers or handed on as a completion: type picks what
 * runs, owner is the object it runs for and arg the value it runs with. An owner or arg of another
 * type than its case casts to fails with ClassCastException when the task runs.
 */
public final class r_2 implements Runnable {
    public final Object owner;
    public final int type;
    public final Object arg;

    public r_2(Object owner, int type, Object arg) {
        this.owner = owner;
        this.type = type;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 16:
                // The friends are loaded, so the chosen ids now have names: the partial friends
                // row is redrawn with them.
                ((PermissionSettingState) this.arg).onModelUpdated(1, new SelectedPartialFriends((ArrayList) this.owner, 0));
                return;
            case 17: {
                // The scroll has settled for a moment: the most visible video banner is refreshed.
                BannerAdapter.VideoBannerViewHolder holder = ((VisibleItemScrollListener) this.owner).findMostVisibleHolder((RecyclerView) this.arg, null);
                if (holder != null) {
                    holder.refreshContent();
                }
                return;
            }
            default:
                throw new IllegalStateException("No task for type " + this.type);
        }
    }
}
