package binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.AutoResizeEditText;
import com.kakao.story.ui.widget.WriteMessageBgGifImageView;

/**
 * Binding of write_message_activity, the message composer: the background and sticker buttons, the
 * gif background with its dim, the bottom button row, the message field (also read as
 * messageInput) and the scroll view around it (sv_contaioner, spelled as in the layout).
 */
public final class WriteMessageBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageButton btnSelectBg;
    public final ImageButton btnSticker;
    public final WriteMessageBgGifImageView givMessageBg;
    public final RelativeLayout llBottomBtnContainer;
    public final AutoResizeEditText mactMessage;
    public final ScrollView svContaioner;
    public final View vMessageBgDim;
    // The same views under the names other callers read
    public final AutoResizeEditText messageInput;

    public WriteMessageBinding(RelativeLayout rootView, ImageButton btnSelectBg, ImageButton btnSticker,
            WriteMessageBgGifImageView givMessageBg, RelativeLayout llBottomBtnContainer,
            AutoResizeEditText mactMessage, ScrollView svContaioner, View vMessageBgDim) {
        this.rootView = rootView;
        this.btnSelectBg = btnSelectBg;
        this.btnSticker = btnSticker;
        this.givMessageBg = givMessageBg;
        this.llBottomBtnContainer = llBottomBtnContainer;
        this.mactMessage = mactMessage;
        this.svContaioner = svContaioner;
        this.vMessageBgDim = vMessageBgDim;
        this.messageInput = mactMessage;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
