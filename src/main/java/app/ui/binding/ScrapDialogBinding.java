/*
 * Builds the link-adding dialog's binding, either by inflating scrap_dialog or by binding an
 * existing tree. bind resolves ten required views in a fixed order and hands the included text
 * block to ScrapTextObjectBinding.bind. It throws NullPointerException at the first view missing,
 * so a returned binding has every field set. The private constructor only stores what bind found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ClearableEditText;

/**
 * Binding of scrap_dialog, the dialog that adds a link: the close button, the link field, the
 * accept button, the loading row, the error message and the scrap preview with its image and text
 * block.
 */
public final class ScrapDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageButton ibClose;
    public final LinearLayout textInput;
    public final ClearableEditText cetScrapLink;
    public final LinearLayout llLoading;
    public final TextView tvErrorMessage;
    public final RelativeLayout rlScrap;
    public final RelativeLayout rlScrapImage;
    public final ImageView ivScrapImage;
    /**
     * A nested binding, not a view; its own root and its title and host views come from
     * ScrapTextObjectBinding.
     */
    public final ScrapTextObjectBinding scrapTextObject;
    public final Button btnAccept;

    private ScrapDialogBinding(LinearLayout rootView, ImageButton ibClose, LinearLayout textInput,
            ClearableEditText cetScrapLink, LinearLayout llLoading, TextView tvErrorMessage,
            RelativeLayout rlScrap, RelativeLayout rlScrapImage, ImageView ivScrapImage,
            ScrapTextObjectBinding scrapTextObject, Button btnAccept) {
        this.rootView = rootView;
        this.ibClose = ibClose;
        this.textInput = textInput;
        this.cetScrapLink = cetScrapLink;
        this.llLoading = llLoading;
        this.tvErrorMessage = tvErrorMessage;
        this.rlScrap = rlScrap;
        this.rlScrapImage = rlScrapImage;
        this.ivScrapImage = ivScrapImage;
        this.scrapTextObject = scrapTextObject;
        this.btnAccept = btnAccept;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * parent is passed to inflate so the root's layout_ attributes are resolved against it, but
     * attaching is done by hand afterwards. When attachToParent is true, parent must be non-null
     * or addView fails with NullPointerException; when it is false, a null parent is allowed.
     */
    public static ScrapDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scrap_dialog, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so if a view is missing, the exception is thrown with
            // the root already added to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * view must be the scrap_dialog root, because lookups cover only its descendants. The final
     * cast to LinearLayout throws ClassCastException for any other root type.
     */
    public static ScrapDialogBinding bind(View view) {
        // id is reassigned before every lookup so that each error message names the view that was
        // just missed; the first missing id wins, and later ones are never checked.
        int id;
        id = R.id.ib_close;
        ImageButton ibClose = ViewBindings.findChildViewById(view, id);
        if (ibClose == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.text_input;
        LinearLayout textInput = ViewBindings.findChildViewById(view, id);
        if (textInput == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.cet_scrap_link;
        ClearableEditText cetScrapLink = ViewBindings.findChildViewById(view, id);
        if (cetScrapLink == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.ll_loading;
        LinearLayout llLoading = ViewBindings.findChildViewById(view, id);
        if (llLoading == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tv_error_message;
        TextView tvErrorMessage = ViewBindings.findChildViewById(view, id);
        if (tvErrorMessage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.rl_scrap;
        RelativeLayout rlScrap = ViewBindings.findChildViewById(view, id);
        if (rlScrap == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.rl_scrap_image;
        RelativeLayout rlScrapImage = ViewBindings.findChildViewById(view, id);
        if (rlScrapImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.iv_scrap_image;
        ImageView ivScrapImage = ViewBindings.findChildViewById(view, id);
        if (ivScrapImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.scrap_text_object;
        // Fetched as a plain View because the included block is handed whole to
        // ScrapTextObjectBinding.bind, which searches below it and casts it to LinearLayout
        // itself.
        View scrapTextObjectView = ViewBindings.findChildViewById(view, id);
        if (scrapTextObjectView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // An exception thrown inside the nested bind, for a missing title or host, ends this bind
        // before btn_accept is looked up. For example, with tv_scrap_host absent, the message
        // names tv_scrap_host, not any id of scrap_dialog itself.
        ScrapTextObjectBinding scrapTextObject = ScrapTextObjectBinding.bind(scrapTextObjectView);
        id = R.id.btn_accept;
        Button btnAccept = ViewBindings.findChildViewById(view, id);
        if (btnAccept == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new ScrapDialogBinding((LinearLayout) view, ibClose, textInput, cetScrapLink, llLoading,
                tvErrorMessage, rlScrap, rlScrapImage, ivScrapImage, scrapTextObject, btnAccept);
    }
}
