/*
 * Finds the four share rows inside an inflated DividedLinearLayout and keeps them as final fields.
 * bind looks each row up by resource id in a fixed order, stops with a NullPointerException naming
 * the first id not found, and only when all four exist casts the root and builds the binding.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;
import com.kakao.story.ui.widget.DividedLinearLayout;

/**
 * Binding of share_drop_down_view, the share popup: the rows that copy the URL, share to the
 * messenger, share to my story and share to other apps.
 */
public final class ShareDropDownViewBinding implements ViewBinding {
    public final DividedLinearLayout rootView;
    public final LinearLayout vgCopyUrl;
    public final LinearLayout vgShareToKakaotalk;
    public final LinearLayout vgShareToMyStory;
    public final LinearLayout vgShareToOthers;

    public ShareDropDownViewBinding(DividedLinearLayout rootView, LinearLayout vgCopyUrl,
            LinearLayout vgShareToKakaotalk, LinearLayout vgShareToMyStory, LinearLayout vgShareToOthers) {
        this.rootView = rootView;
        this.vgCopyUrl = vgCopyUrl;
        this.vgShareToKakaotalk = vgShareToKakaotalk;
        this.vgShareToMyStory = vgShareToMyStory;
        this.vgShareToOthers = vgShareToOthers;
    }


    @Override
    public DividedLinearLayout getRoot() {
        return this.rootView;
    }

    public static ShareDropDownViewBinding bind(View view) {
        // One id variable is reused for every lookup, so each failure message can name the id that
        // was just searched.
        int id;
        id = R.id.vg_copy_url;
        // findChildViewById searches the children of view, not view itself, so the row is found
        // only if it lies below the root passed in.
        LinearLayout vgCopyUrl = ViewBindings.findChildViewById(view, id);
        if (vgCopyUrl == null) {
            // getResourceName turns the numeric id into its resource name for the message; rows
            // after the failing one are never looked up.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.vg_share_to_kakaotalk;
        LinearLayout vgShareToKakaotalk = ViewBindings.findChildViewById(view, id);
        if (vgShareToKakaotalk == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.vg_share_to_my_story;
        LinearLayout vgShareToMyStory = ViewBindings.findChildViewById(view, id);
        if (vgShareToMyStory == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.vg_share_to_others;
        LinearLayout vgShareToOthers = ViewBindings.findChildViewById(view, id);
        if (vgShareToOthers == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast throws ClassCastException if the root is not a DividedLinearLayout, and it runs
        // only after all four lookups have succeeded.
        return new ShareDropDownViewBinding((DividedLinearLayout) view, vgCopyUrl, vgShareToKakaotalk,
                vgShareToMyStory, vgShareToOthers);
    }
}
