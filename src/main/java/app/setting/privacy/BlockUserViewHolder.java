/*
 * Recycler view holder for one blocked-user row. It holds the inflated item binding, the context
 * and the unblock callback. The public constructor inflates the binding and passes its root view
 * to the base holder. UnBlockListener is the callback that receives the profile to unblock.
 */
package app.setting.privacy;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.data.model.ProfileModel;

import app.ui.binding.BlockUserItemBinding;
import kotlin.jvm.internal.Intrinsics;

public final class BlockUserViewHolder extends RecyclerView.ViewHolder {
    /**
     * View type 0 identifies this row kind.
     */
    public static final int VIEW_TYPE = 0;
    public final Context context;
    public final BlockUserItemBinding binding;
    public final UnBlockListener listener;

    /**
     * Implemented by BlockUserManagementView's listener interface, which adds fetch.
     */
    public interface UnBlockListener {
        void unBlock(ProfileModel profileModel);
    }

    private BlockUserViewHolder(Context context, UnBlockListener unBlockListener, BlockUserItemBinding blockUserItemBinding) {
        super(blockUserItemBinding.root);
        this.context = context;
        this.binding = blockUserItemBinding;
        this.listener = unBlockListener;
    }

    // Inflates the item binding before the super constructor needs its root view.
    private static BlockUserItemBinding inflateBinding(Context context) {
        LayoutInflater from = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "from(...)");
        BlockUserItemBinding itemBinding = BlockUserItemBinding.inflate(from, null);
        Intrinsics.checkNotNullParameter(context, "context");
        return itemBinding;
    }

    public BlockUserViewHolder(Context context, UnBlockListener unBlockListener) {
        this(context, unBlockListener, inflateBinding(context));
    }
}
