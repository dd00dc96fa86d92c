/*
 * Sticker picker that either floats as a borderless dialog at a given position and height or sits
 * embedded as an ordinary fragment view. newInstance stores x, y and height as arguments, and
 * onCreate reads them back. onActivityCreated applies them to the dialog window or to the sticker
 * container, then binds a StickerLayout that reports selections here. Selections and dismissals go
 * to the optional DismissListener: through onCancel in dialog mode and through onDestroy in
 * embedded mode.
 */
package com.kakao.story.activity.article;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.kakao.story.R;
import com.kakao.story.layout.article.StickerLayout;
import com.kakao.story.layout.article.StickerListener;
import com.kakao.story.model.StickerSelectedEvent;
import com.kakao.story.util.DimenUtil;

public class StickerDialogFragment extends DialogFragment implements StickerListener {
	private StickerLayout stickerLayout;
	private static final String KEY_X = "x";
	private static final String KEY_Y = "y";
	private static final String KEY_HEIGHT = "height";
	private int posX;
	private int posY;
	private int dialogHeight;
	private DismissListener dismissListener;

    /**
     * Kept in the arguments Bundle, which Android restores when it recreates the fragment.
     */
    public static StickerDialogFragment newInstance(int x, int y, int dialogHeight) {
    	Bundle args = new Bundle();
    	args.putInt(KEY_X, x);
    	args.putInt(KEY_Y, y);
    	args.putInt(KEY_HEIGHT, dialogHeight);

    	StickerDialogFragment f = new StickerDialogFragment();
    	f.setArguments(args);
    	return f;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle sb = getArguments();
    	posX = sb.getInt(KEY_X, 0);
    	posY = sb.getInt(KEY_Y, 0);
    	// The 200dp fallback, converted to pixels, applies only to instances whose arguments lack
    	// a height. newInstance always sets one.
    	dialogHeight = sb.getInt(KEY_HEIGHT, DimenUtil.dpToPx(getActivity(), 200.0F));
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dlg = new Dialog(getActivity());
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(R.layout.sticker_dialog);
		Window window = dlg.getWindow();
		// A transparent background, no dimming and no window animation make the dialog look like a
		// panel laid over the screen rather than a modal box.
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		// touches outside reach the window behind, and the keyboard stays independent of this dialog
		window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.getAttributes().windowAnimations = 0;
		return dlg;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sticker_dialog, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// True when the fragment is shown as a dialog, false when it is added as a plain fragment.
		if (getShowsDialog()) {
			Window window = getDialog().getWindow();
			WindowManager.LayoutParams wlp = window.getAttributes();
			wlp.x = posX;
			wlp.y = posY;
			// With TOP gravity, y is measured down from the top of the screen. For example,
			// newInstance(0, 300, 400) gives a full-width window 400px tall, starting 300px down.
			wlp.gravity = Gravity.TOP;

			wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			wlp.height = dialogHeight;

			window.setAttributes(wlp);
		} else {
			// In embedded mode only the height is applied, and posX and posY are ignored.
			View ll_stickers = getView().findViewById(R.id.ll_stickers);
			ViewGroup.LayoutParams lp = ll_stickers.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = dialogHeight ;
			ll_stickers.setLayoutParams(lp);
		}
		// Bound after either branch, always on ll_stickers inside this fragment's view.
		stickerLayout = new StickerLayout(getActivity(), getView().findViewById(R.id.ll_stickers));
		stickerLayout.setListener(this);
	}

	@Override
	public void onDestroyView() {
		// Unbinding here means a layout that outlives the view no longer calls back into this
		// fragment.
		if (stickerLayout != null) {
			stickerLayout.setListener(null);
			stickerLayout = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
	}

	final public void setDismissListener(DismissListener listener) {
		dismissListener = listener;
	}

	@Override
	public final void onStickerSelected(StickerSelectedEvent e) {
        if (dismissListener != null) {
        	dismissListener.onStickerSelected(e);
        }
    }

	/**
	 * Dialog mode asks the dialog whether it is showing; embedded mode uses fragment visibility.
	 */
	public final boolean isShowing2() {
		if (getShowsDialog()) {
			return getDialog() != null && getDialog().isShowing();
		}
		return isVisible();
	}

	public final void hideLayout() {
		if (stickerLayout != null) {
			stickerLayout.hide();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Embedded mode has no dialog to cancel, so dismissal is reported once the fragment is
		// destroyed.
		if (!getShowsDialog() && dismissListener != null) {
			dismissListener.onDismiss();
		}
	}
}
