/*
 * Fills its seven final fields from an inflated root: bind looks up six children by id in the
 * order iv_up, tv_up, vg_copy_url, vg_share_to_kakaotalk, vg_share_to_my_story, vg_up, and the
 * first one missing ends the method with a NullPointerException naming it.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;
import com.kakao.story.ui.widget.DividedLinearLayout;

/**
 * Binding of share_popup_view, the share sheet: the "up" row with its icon and text, and the rows
 * that copy the URL, share to the messenger and share to my story.
 */
public final class SharePopupViewBinding implements ViewBinding {
    public final DividedLinearLayout rootView;
    /**
     * ivUp and tvUp are looked up from the root, not from vgUp, so bind does not check that they
     * sit inside that row.
     */
    public final ImageView ivUp;
    public final TextView tvUp;
    public final LinearLayout vgCopyUrl;
    public final LinearLayout vgShareToKakaotalk;
    public final LinearLayout vgShareToMyStory;
    public final LinearLayout vgUp;

    public SharePopupViewBinding(DividedLinearLayout rootView, ImageView ivUp, TextView tvUp,
            LinearLayout vgCopyUrl, LinearLayout vgShareToKakaotalk, LinearLayout vgShareToMyStory,
            LinearLayout vgUp) {
        this.rootView = rootView;
        this.ivUp = ivUp;
        this.tvUp = tvUp;
        this.vgCopyUrl = vgCopyUrl;
        this.vgShareToKakaotalk = vgShareToKakaotalk;
        this.vgShareToMyStory = vgShareToMyStory;
        this.vgUp = vgUp;
    }

    @Override
    public DividedLinearLayout getRoot() {
        return this.rootView;
    }

    public static SharePopupViewBinding bind(View view) {
        int id;
        id = R.id.iv_up;
        // Each lookup is typed by its target variable; a view with this id but of another class
        // fails here with ClassCastException, not with the NullPointerException below.
        ImageView ivUp = ViewBindings.findChildViewById(view, id);
        if (ivUp == null) {
            // The message names the missing id; for example, if tv_up alone is absent, ivUp is
            // found first and the error names tv_up.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_up;
        TextView tvUp = ViewBindings.findChildViewById(view, id);
        if (tvUp == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.vg_copy_url;
        LinearLayout vgCopyUrl = ViewBindings.findChildViewById(view, id);
        if (vgCopyUrl == null) {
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
        // vg_up is checked last, so when it is missing, all five earlier lookups have already run.
        id = R.id.vg_up;
        LinearLayout vgUp = ViewBindings.findChildViewById(view, id);
        if (vgUp == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root cast happens only after every child is found, and the arguments follow the
        // constructor order, with vgUp last.
        return new SharePopupViewBinding((DividedLinearLayout) view, ivUp, tvUp, vgCopyUrl,
                vgShareToKakaotalk, vgShareToMyStory, vgUp);
    }
}
