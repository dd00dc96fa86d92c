/*
 * A dialog with negative and positive buttons plus title, message and icon views, which acts as
 * the click listener for its buttons. A click runs the matching optional listener and then
 * dismisses the dialog.
 */
package app.emoticon.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.R;

public final class TwoButtonDialog extends Dialog implements View.OnClickListener {
    public Button negativeButton;
    public Button positiveButton;
    public TextView titleView;
    public TextView messageView;
    public ImageView iconView;
    public View.OnClickListener negativeListener;
    public View.OnClickListener positiveListener;

    @Override
    public final void setTitle(int i) {
        // Writes into titleView rather than the window title, so titleView must be assigned before
        // this is called.
        this.titleView.setText(i);
    }

    @Override
    public final void onClick(View view) {
        // Dispatches by view ID, and the listener receives the stored button field rather than the
        // clicked view.
        if (view.getId() == R.id.btn_negative) {
            View.OnClickListener onClickListener = this.negativeListener;
            if (onClickListener != null) {
                onClickListener.onClick(this.negativeButton);
            }
        } else if (view.getId() == R.id.btn_positive) {
            View.OnClickListener onClickListener2 = this.positiveListener;
            if (onClickListener2 != null) {
                onClickListener2.onClick(this.positiveButton);
            }
        }
        // Runs on every click, including clicks when no listener is set and clicks on views with
        // other IDs.
        dismiss();
    }

    public TwoButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
