/*
 * Renders a player error screen in mini, normal or full layout and routes its clicks to the
 * listener held by BaseErrorView. The layout methods resize the close button, swap its icon and
 * choose which message, certification text and icons are visible. They read flags that the setters
 * and onFullscreenChanged store beforehand, so those calls must come before the next layout pass
 * for a change to show. Each view field except imageBackground is checked before use and throws
 * UninitializedPropertyAccessException while still null.
 */
package player.error;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.tv.player.common.SyriNiaEnums;
import com.kakao.tv.player.view.error.BaseErrorView;

import kotlin.jvm.internal.Intrinsics;

import util.CoroutineUtils;

@SuppressLint({ "ViewConstructor" })
public final class ErrorView extends BaseErrorView implements View.OnClickListener
{
    // Decides what a tap on the certification text does: true sends onDismiss and false sends
    // onLinkClick; setViewCertificationView resets it to false.
    public boolean certificationPending;
    // Certification text visibility used by the normal and full layouts; the mini layout hides the
    // text regardless.
    public boolean certificationVisible;
    // Last value given to onFullscreenChanged; it sets close button visibility in the normal and
    // full layouts.
    public boolean closeButtonVisible;
    // When true, the mini layout shows the close button and background, and onFullscreenChanged
    // shows the close button in every screen mode.
    public boolean showMiniController;
    // Passed to CoroutineUtils.setVisible without the null check that the other views get.
    public ImageView imageBackground;
    public ImageView imageClose;
    public ImageView imageErrorIcon;
    public ImageView imageErrorIconMini;
    public TextView textCertification;
    public TextView textErrorMessage;
    
    // Switches to the compact error state. The close button gets controller_button_s_size for both
    // width and height and the small close drawable, and it and the background are shown only when
    // showMiniController is set. Only the mini error icon stays visible; the message,
    // certification text and large icon are set to GONE.
    @Override
    public void applyMiniLayout() {
        final ImageView imageClose = this.imageClose;
        if (imageClose == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageClose");
            throw null;
        }
        final ImageView imageClose2 = this.imageClose;
        if (imageClose2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageClose");
            throw null;
        }
        // The size is written only when the close button already has layout params, and setting
        // them back makes the view lay out again at the new size.
        ViewGroup.LayoutParams layoutParams = imageClose2.getLayoutParams();
        if (layoutParams != null) {
            final Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.controller_button_s_size);
            final Context context2 = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "context");
            layoutParams.height = context2.getResources().getDimensionPixelSize(R.dimen.controller_button_s_size);
        }
        else {
            layoutParams = null;
        }
        imageClose.setLayoutParams(layoutParams);
        final ImageView imageClose3 = this.imageClose;
        if (imageClose3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageClose");
            throw null;
        }
        imageClose3.setImageResource(R.drawable.ktv_selector_btn_s_close);
        final ImageView imageClose4 = this.imageClose;
        if (imageClose4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageClose");
            throw null;
        }
        CoroutineUtils.setVisible(imageClose4, this.showMiniController);
        CoroutineUtils.setVisible(this.imageBackground, this.showMiniController);
        final TextView textCertification = this.textCertification;
        if (textCertification == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textCertification");
            throw null;
        }
        // Hidden even when certificationVisible is true; the flag is kept and applied again by the
        // normal and full layouts.
        textCertification.setVisibility(View.GONE);
        final TextView textErrorMessage = this.textErrorMessage;
        if (textErrorMessage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textErrorMessage");
            throw null;
        }
        textErrorMessage.setVisibility(View.GONE);
        final ImageView imageErrorIcon = this.imageErrorIcon;
        if (imageErrorIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageErrorIcon");
            throw null;
        }
        imageErrorIcon.setVisibility(View.GONE);
        final ImageView imageErrorIconMini = this.imageErrorIconMini;
        if (imageErrorIconMini == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageErrorIconMini");
            throw null;
        }
        imageErrorIconMini.setVisibility(View.VISIBLE);
    }
    
    // Restores the regular error state. The close button gets full size and the regular drawable
    // and is shown per closeButtonVisible, the background is hidden, certification text follows
    // certificationVisible, the message and large icon are shown, and the mini icon is hidden.
    @Override
    public void applyNormalLayout() {
        final ImageView imageClose = this.imageClose;
        if (imageClose == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageClose");
            throw null;
        }
        final ImageView imageClose2 = this.imageClose;
        if (imageClose2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageClose");
            throw null;
        }
        ViewGroup.LayoutParams layoutParams = imageClose2.getLayoutParams();
        if (layoutParams != null) {
            final Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.controller_button_size);
            final Context context2 = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "context");
            layoutParams.height = context2.getResources().getDimensionPixelSize(R.dimen.controller_button_size);
        }
        else {
            layoutParams = null;
        }
        imageClose.setLayoutParams(layoutParams);
        final ImageView imageClose3 = this.imageClose;
        if (imageClose3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageClose");
            throw null;
        }
        imageClose3.setImageResource(R.drawable.ktv_selector_btn_close);
        final ImageView imageClose4 = this.imageClose;
        if (imageClose4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageClose");
            throw null;
        }
        CoroutineUtils.setVisible(imageClose4, this.closeButtonVisible);
        CoroutineUtils.setVisible(this.imageBackground, false);
        final TextView textCertification = this.textCertification;
        if (textCertification == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textCertification");
            throw null;
        }
        CoroutineUtils.setVisible((View)textCertification, this.certificationVisible);
        final TextView textErrorMessage = this.textErrorMessage;
        if (textErrorMessage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textErrorMessage");
            throw null;
        }
        CoroutineUtils.setVisible((View)textErrorMessage, true);
        final ImageView imageErrorIcon = this.imageErrorIcon;
        if (imageErrorIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageErrorIcon");
            throw null;
        }
        CoroutineUtils.setVisible(imageErrorIcon, true);
        final ImageView imageErrorIconMini = this.imageErrorIconMini;
        if (imageErrorIconMini != null) {
            CoroutineUtils.setVisible(imageErrorIconMini, false);
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("imageErrorIconMini");
            throw null;
        }
    }
    
    // Repeats the steps of applyNormalLayout, so full and normal modes show the same error state;
    // change both together to keep them matching.
    @Override
    public void applyFullLayout() {
        final ImageView imageClose = this.imageClose;
        if (imageClose == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageClose");
            throw null;
        }
        final ImageView imageClose2 = this.imageClose;
        if (imageClose2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageClose");
            throw null;
        }
        ViewGroup.LayoutParams layoutParams = imageClose2.getLayoutParams();
        if (layoutParams != null) {
            final Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.controller_button_size);
            final Context context2 = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "context");
            layoutParams.height = context2.getResources().getDimensionPixelSize(R.dimen.controller_button_size);
        }
        else {
            layoutParams = null;
        }
        imageClose.setLayoutParams(layoutParams);
        final ImageView imageClose3 = this.imageClose;
        if (imageClose3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageClose");
            throw null;
        }
        imageClose3.setImageResource(R.drawable.ktv_selector_btn_close);
        final ImageView imageClose4 = this.imageClose;
        if (imageClose4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageClose");
            throw null;
        }
        CoroutineUtils.setVisible(imageClose4, this.closeButtonVisible);
        CoroutineUtils.setVisible(this.imageBackground, false);
        final TextView textCertification = this.textCertification;
        if (textCertification == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textCertification");
            throw null;
        }
        CoroutineUtils.setVisible((View)textCertification, this.certificationVisible);
        final TextView textErrorMessage = this.textErrorMessage;
        if (textErrorMessage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textErrorMessage");
            throw null;
        }
        CoroutineUtils.setVisible((View)textErrorMessage, true);
        final ImageView imageErrorIcon = this.imageErrorIcon;
        if (imageErrorIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageErrorIcon");
            throw null;
        }
        CoroutineUtils.setVisible(imageErrorIcon, true);
        final ImageView imageErrorIconMini = this.imageErrorIconMini;
        if (imageErrorIconMini != null) {
            CoroutineUtils.setVisible(imageErrorIconMini, false);
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("imageErrorIconMini");
            throw null;
        }
    }
    
    // Dispatches by view id: the close button sends onCloseClick and the certification text sends
    // onDismiss or onLinkClick. Other ids, or a missing listener, do nothing.
    @Override
    public void onClick(final View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        final int id = view.getId();
        if (id == R.id.ktv_image_close) {
            final BaseErrorView.ErrorListener listener = this.getListener();
            if (listener != null) {
                listener.onCloseClick();
            }
        }
        else if (id == R.id.text_certification) {
            // A pending certification takes priority, so onDismiss is sent instead of the link
            // action.
            if (this.certificationPending) {
                final BaseErrorView.ErrorListener listener2 = this.getListener();
                if (listener2 != null) {
                    listener2.onDismiss();
                }
            }
            else {
                final BaseErrorView.ErrorListener listener3 = this.getListener();
                if (listener3 != null) {
                    listener3.onLinkClick();
                }
            }
        }
    }
    
    // Stores the flag for later normal and full layouts, then updates the close button at once.
    @Override
    public void onFullscreenChanged(final boolean closeButtonVisible) {
        this.closeButtonVisible = closeButtonVisible;
        final ImageView imageClose = this.imageClose;
        if (imageClose == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageClose");
            throw null;
        }
        // Shown when the mode is not MINI and the flag is true, or whenever showMiniController is
        // set. In MINI with the flag true and showMiniController false it is hidden; in another
        // mode with the flag false but showMiniController true it is shown.
        CoroutineUtils.setVisible(imageClose, (this.getScreenMode() != SyriNiaEnums.ScreenMode.MINI && closeButtonVisible) || this.showMiniController);
    }
    
    // Picks the large error icon from an error code. The two Live19 codes get one drawable and the
    // five 18/19 age and login codes get another; null or any other code gives 0.
    public final void setCode(final String s) {
        int iconRes = 0;
        if (s != null) {
            switch (s) {
                case "NeedAuthLive19":
                case "AgeLimitedLive19":
                    iconRes = R.drawable.ktv_ic_tough;
                    break;
                case "NeedAuth18":
                case "NeedAuth19":
                case "AgeLimited18":
                case "AgeLimited19":
                case "Need19Login":
                    iconRes = R.drawable.ktv_19_info;
                    break;
                default:
                    iconRes = 0;
                    break;
            }
        }
        final ImageView imageErrorIcon = this.imageErrorIcon;
        if (imageErrorIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageErrorIcon");
            throw null;
        }
        // Also runs for a 0 resource, which clears the image, so an earlier icon does not carry
        // over to an unmatched code.
        imageErrorIcon.setImageResource(iconRes);
    }
    
    // Sets the error text; a null message throws before the view is touched.
    @Override
    public void setMessage(final String s) {
        Intrinsics.checkNotNullParameter(s, "message");
        final TextView textErrorMessage = this.textErrorMessage;
        if (textErrorMessage != null) {
            textErrorMessage.setText((CharSequence)s);
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("textErrorMessage");
            throw null;
        }
    }
    
    // Only stores the flag, which takes effect at the next applyMiniLayout or onFullscreenChanged
    // call.
    public final void setNeedShowMiniController(final boolean showMiniController) {
        this.showMiniController = showMiniController;
    }
    
    // Shows or hides the certification text at once and remembers the choice for later normal and
    // full layouts. It also resets the label to the certification prompt and clears
    // certificationPending, so the next tap on the text sends onLinkClick.
    public final void setViewCertificationView(final boolean b) {
        this.certificationVisible = b;
        final TextView textCertification = this.textCertification;
        if (textCertification == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textCertification");
            throw null;
        }
        int visibility;
        // 0 and 8 are View.VISIBLE and View.GONE.
        if (b) {
            visibility = 0;
        }
        else {
            visibility = 8;
        }
        textCertification.setVisibility(visibility);
        final TextView textCertification2 = this.textCertification;
        if (textCertification2 != null) {
            textCertification2.setText(R.string.syrinia_go_for_certification);
            this.certificationPending = false;
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("textCertification");
        throw null;
    }
    
    // Hands the context, attributes and default style to BaseErrorView; the view fields stay null
    // until assigned, and any method that reaches them before then throws.
    public ErrorView(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
