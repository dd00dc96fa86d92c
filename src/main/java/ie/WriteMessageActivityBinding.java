/*
 * Gives typed access to the message composer layout. bind looks up each of the seven child views
 * by id under the given root and throws on the first that is missing. It then builds the binding
 * through a private constructor, so bind is the only way in and a returned binding never holds a
 * null view. Callers work through the final fields and getRoot. No inflate method is offered, so
 * the layout must already be inflated, for example by an activity's setContentView, before bind is
 * called.
 */
package ie;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;
import com.kakao.story.ui.widget.AutoResizeEditText;
import com.kakao.story.ui.widget.WriteMessageBgGifImageView;

/**
 * Binding of write_message_activity, the message composer: the background and sticker buttons, the
 * gif background with its dim, the bottom button row, the message field and the scroll view around
 * it (sv_contaioner, spelled as in the layout).
 */
public final class WriteMessageActivityBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageButton btnSelectBg;
    public final ImageButton btnSticker;
    public final WriteMessageBgGifImageView givMessageBg;
    public final RelativeLayout llBottomBtnContainer;
    public final AutoResizeEditText mactMessage;
    /**
     * The field keeps the layout id's spelling, so renaming it means changing the layout id as
     * well.
     */
    public final ScrollView svContaioner;
    public final View vMessageBgDim;

    /**
     * Private, so only bind can create an instance after every view has been found.
     */
    private WriteMessageActivityBinding(RelativeLayout rootView, ImageButton btnSelectBg,
            ImageButton btnSticker, WriteMessageBgGifImageView givMessageBg,
            RelativeLayout llBottomBtnContainer, AutoResizeEditText mactMessage, ScrollView svContaioner,
            View vMessageBgDim) {
        this.rootView = rootView;
        this.btnSelectBg = btnSelectBg;
        this.btnSticker = btnSticker;
        this.givMessageBg = givMessageBg;
        this.llBottomBtnContainer = llBottomBtnContainer;
        this.mactMessage = mactMessage;
        this.svContaioner = svContaioner;
        this.vMessageBgDim = vMessageBgDim;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * view must be the composer layout's top RelativeLayout, since it is cast at the end; passing
     * a child view makes the lookups fail or the cast throw.
     */
    public static WriteMessageActivityBinding bind(View view) {
        // Reused for each lookup so that a failure message can name the id that was just tried.
        int id;
        id = R.id.btn_select_bg;
        ImageButton btnSelectBg = ViewBindings.findChildViewById(view, id);
        if (btnSelectBg == null) {
            // For example, a layout without btn_select_bg throws here with that id's full resource
            // name appended, before any later view is looked up.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btn_sticker;
        ImageButton btnSticker = ViewBindings.findChildViewById(view, id);
        if (btnSticker == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.giv_message_bg;
        // The custom view type is checked only by the cast on assignment; a plain ImageView under
        // this id would throw a cast error rather than the missing-view message.
        WriteMessageBgGifImageView givMessageBg = ViewBindings.findChildViewById(view, id);
        if (givMessageBg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.ll_bottom_btn_container;
        RelativeLayout llBottomBtnContainer = ViewBindings.findChildViewById(view, id);
        if (llBottomBtnContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.mact_message;
        // The same cast rule holds for the message field, which must be an AutoResizeEditText.
        AutoResizeEditText mactMessage = ViewBindings.findChildViewById(view, id);
        if (mactMessage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.sv_contaioner;
        ScrollView svContaioner = ViewBindings.findChildViewById(view, id);
        if (svContaioner == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.v_message_bg_dim;
        // Typed as plain View, so any widget under this id is accepted.
        View vMessageBgDim = ViewBindings.findChildViewById(view, id);
        if (vMessageBgDim == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Reached only when all seven lookups succeeded; the cast of view to RelativeLayout is the
        // last check.
        return new WriteMessageActivityBinding((RelativeLayout) view, btnSelectBg, btnSticker, givMessageBg,
                llBottomBtnContainer, mactMessage, svContaioner, vMessageBgDim);
    }
}
