package dialog;

import com.kakao.story.ui.setting.bizinfo.BizInfoSettingAdapter;

/**
 * Confirm action of a dialog: type picks the handler, target is the object it acts on and value
 * the state it applies.
 */
public final class DialogClickAction implements Runnable {
    public final int type;
    public final Object target;
    public final boolean value;

    public DialogClickAction(int type, Object target, boolean value) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default:
                // The seller-type change the user confirmed.
                ((BizInfoSettingAdapter) this.target).viewListener.applySellerTypeChange(this.value);
                return;
        }
    }
}
