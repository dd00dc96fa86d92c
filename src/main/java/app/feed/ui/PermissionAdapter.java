/*
 * RecyclerView adapter that shows at most one row about media permissions. The row count follows
 * the public showPermissionItem flag, so callers toggle it and then notify the adapter. Each view
 * holder is built by inflating a layout and checking its four required child views in turn.
 * Binding attaches two click handlers that capture the holder, whose PermissionListener is the
 * adapter's, offering callbacks for permission settings and for selecting more media.
 */
package app.feed.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.ui.binding.AlertSettingItemBinding;
import com.kakao.story.R;

public final class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {
    /**
     * When false, getItemCount reports 0 and no row is shown; RecyclerView sees a change only
     * after the adapter is notified.
     */
    public boolean showPermissionItem;
    public final int viewType;
    public final PermissionListener listener;

    public interface PermissionListener {
        void onGoToPermissionSetting();

        void onSelectMoreMedia();
    }

    public static final class PermissionViewHolder extends RecyclerView.ViewHolder {
        public final AlertSettingItemBinding binding;
        public final PermissionListener listener;

        public PermissionViewHolder(AlertSettingItemBinding alertSettingItemBinding, PermissionListener permissionListener) {
            super((LinearLayout) alertSettingItemBinding.rootGroup);
            this.binding = alertSettingItemBinding;
            this.listener = permissionListener;
        }
    }

    /**
     * Every position reports the same view type, 2, fixed in the constructor, and
     * onCreateViewHolder does not branch on it.
     */
    @Override
    public int getItemViewType(int position) {
        return this.viewType;
    }

    public PermissionAdapter(PermissionListener listener) {
        this.viewType = 2;
        this.listener = listener;
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root's XML layout params are not built from a parent at
        // inflation time.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_permission_item, null, false);
        // missingId always holds the ID currently being looked up, so the exception below names
        // the first required child that was not found; e.g. if tv_permission_settings is absent,
        // the message names that ID.
        int missingId = R.id.ll_permission_settings;
        LinearLayout permissionSettingsLayout = ViewBindings.findChildViewById(view,
                R.id.ll_permission_settings);
        if (permissionSettingsLayout != null) {
            missingId = R.id.tv_permission_settings;
            TextView permissionSettingsText = ViewBindings.findChildViewById(view,
                    R.id.tv_permission_settings);
            if (permissionSettingsText != null) {
                missingId = R.id.tv_permission_settings_desc;
                TextView permissionSettingsDescText = ViewBindings.findChildViewById(view,
                        R.id.tv_permission_settings_desc);
                if (permissionSettingsDescText != null) {
                    missingId = R.id.tv_select_more_media;
                    TextView selectMoreMediaText = ViewBindings.findChildViewById(view,
                            R.id.tv_select_more_media);
                    if (selectMoreMediaText != null) {
                        LinearLayout root = (LinearLayout) view;
                        AlertSettingItemBinding itemBinding = new AlertSettingItemBinding(root, permissionSettingsLayout,
                                permissionSettingsText, permissionSettingsDescText, selectMoreMediaText, 3);
                        PermissionListener listener = this.listener;
                        return new PermissionViewHolder(itemBinding, listener);
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; getResourceName turns the
        // numeric ID into its resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder holder, int position) {
        // Both click handlers are created anew on every bind and capture this holder; the position
        // argument is not used.
        AlertSettingItemBinding binding = holder.binding;
        ((TextView) binding.frameView).setOnClickListener(new com.google.android.material.search.k_2(16, holder));
        ((LinearLayout) binding.imageView).setOnClickListener(new com.google.android.material.datepicker.r_2(18, holder));
    }

    /**
     * Returns only 1 or 0, so the single row is always at position 0.
     */
    @Override
    public int getItemCount() {
        return this.showPermissionItem ? 1 : 0;
    }
}
