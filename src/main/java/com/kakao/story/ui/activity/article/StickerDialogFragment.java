/*
 * Shows a sticker picker in one of two modes: as a floating, untitled dialog at a caller-given
 * position and height, or embedded as a plain fragment view. Position and height are stored in the
 * arguments bundle by newInstance, read back in onCreate, and applied in onActivityCreated.
 * onActivityCreated also wraps the ll_stickers view in a StickerLayout and listens to it. Sticker
 * picks go to an optional StickerListener. That listener hears onDismissed on cancel in dialog
 * mode and on destruction in embedded mode. The StickerLayout is dropped in onDestroyView, after
 * which dismissStickers does nothing.
 */
package com.kakao.story.ui.activity.article;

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
import com.kakao.story.data.model.Sticker;
import com.kakao.story.ui.layout.article.StickerLayout;
import com.kakao.story.util.DisplayUtils;

public class StickerDialogFragment extends DialogFragment implements StickerLayout.Listener {

    /**
     * Set through setListener. Every call site checks for null, so the host may leave it unset.
     */
    public interface StickerListener {
        void onStickerSelected(Sticker sticker);
        void onDismissed();
    }

    /**
     * The values travel in the arguments Bundle, so a fragment the framework recreates gets the
     * same position and height.
     */
    public static StickerDialogFragment newInstance(int positionX, int positionY, int height) {
        Bundle args = new Bundle();
        args.putInt("x", positionX);
        args.putInt("y", positionY);
        args.putInt("height", height);

        StickerDialogFragment dialog = new StickerDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

        private int positionX;
        private int positionY;
        private int dialogHeight;

        @Override public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle arguments = getArguments();
            positionX = arguments.getInt("x", 0);
            positionY = arguments.getInt("y", 0);
            // Height defaults to 200 dp converted to pixels when the argument is absent, and x and
            // y default to 0.
            dialogHeight = arguments.getInt("height", DisplayUtils.dpToPx(getActivity(), 200.0F));
        }

        @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.sticker_dialog);
            final Window window = dialog.getWindow();

            // The transparent background and the cleared FLAG_DIM_BEHIND leave the screen behind
            // visible and undimmed. FLAG_NOT_TOUCH_MODAL lets touches outside the window reach
            // windows behind it. FLAG_ALT_FOCUSABLE_IM with SOFT_INPUT_STATE_UNCHANGED lets the
            // window sit apart from the input method and leaves the keyboard state alone.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // A value of 0 turns off the window's enter and exit animations.
            window.getAttributes().windowAnimations = 0;
            return dialog;
        }

        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.sticker_dialog, container, false);
            return view;
        }

        @Override public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // getShowsDialog separates the two modes. In dialog mode the window is pinned to the
            // top, stretched to full width, offset by x and y, and given dialogHeight. In embedded
            // mode only the ll_stickers view is resized.
            if ( getShowsDialog() ) {
                Window window = getDialog().getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.x = positionX;
                layoutParams.y = positionY;
                layoutParams.gravity = Gravity.TOP;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = dialogHeight;
                window.setAttributes(layoutParams);
            } else {
                View elligibleView = getView().findViewById(R.id.ll_stickers);
                ViewGroup.LayoutParams layoutParams = elligibleView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = dialogHeight;
                elligibleView.setLayoutParams(layoutParams);
            }

            // This needs getView(), which exists only after onCreateView, and onDestroyView clears
            // it again.
            stickerLayout = new StickerLayout(getActivity(),
                    getView().findViewById(R.id.ll_stickers));
            stickerLayout.setListener(this);
        }

        @Override public void onDestroyView() {
            // Detaching the listener before dropping the reference stops a late sticker event from
            // reaching a fragment whose view is gone.
            if (stickerLayout != null) {
                stickerLayout.setListener(null);
                stickerLayout = null;
            }
            super.onDestroyView();
        }

        /**
         * In dialog mode, cancelling (for example by touching outside, which is enabled above) is
         * reported to the host as a dismissal.
         */
        @Override public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if ( listener != null ) {
                listener.onDismissed();
            }
        }

        private StickerListener listener;
        private StickerLayout stickerLayout;

        public final void setListener(StickerListener listener) {
            this.listener = listener;
        }

        @Override public final void onStickerSelected(Sticker sticker) {
            if ( listener != null ) {
                listener.onStickerSelected(sticker);
            }
        }

        /**
         * Dialog mode checks the dialog itself, which may still be null. Embedded mode falls back
         * to the fragment's visibility.
         */
        public final boolean isDialogShowing() {
            if ( getShowsDialog() ) {
                return getDialog() != null && getDialog().isShowing();
            } else {
                return isVisible();
            }
        }

        /**
         * Does nothing before onActivityCreated or after onDestroyView, when stickerLayout is
         * null.
         */
        public final void dismissStickers() {
            if (stickerLayout != null) {
                stickerLayout.dismiss();
            }
        }

        @Override public void onDestroy() {
            super.onDestroy();
            // when embedded instead of shown as a dialog, destruction counts as dismissal
            if ( !getShowsDialog() ) {
                if ( listener != null ) {
                    listener.onDismissed();
                }
            }
        }
}
