/*
 * Action-bar item that inflates a menu button. Tapping the button drops down a popup with
 * save-photo and save-video rows, and each row closes the popup and reports to the
 * MenuActionListener. The popup is built in the constructor, so the row toggles work before the
 * button exists. A tooltip requested earlier waits in showTooltip and tooltipTextId until
 * onCreateActionView creates the view.
 */
package com.kakao.story.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.widget.DividedLinearLayout;
import com.kakao.story.ui.widget.PopupPositionListener;
import com.kakao.story.ui.widget.PopupWindowHolder;
import com.kakao.story.ui.widget.TooltipHelper;
import com.kakao.story.util.ViewUtils;

import androidx.core.view.ActionProvider;
import app.ui.binding.MediaActionBinding;

import util.DensityUtil;

public class MediaActionProvider extends ActionProvider {

    public interface MenuActionListener {
        void onSavePhoto();
        void onSaveVideo();
    }

    /**
     * Drawable resource for the button; 0 means the default more icon.
     */
    private int icon;
    private int tooltipTextId;
    public View view;
    private PopupWindow popupWindow;
    private MediaActionBinding binding;
    private MenuActionListener listener;
    /**
     * Pending tooltip request made before the action view existed; onCreateActionView consumes it.
     */
    private boolean showTooltip = false;

    public MediaActionProvider(Context context) {
        super(context);
        createPopup();
    }

    /**
     * Binds the popup layout by hand. Both rows must exist, and missingId tracks which lookup
     * failed so the thrown NullPointerException names it. The layout root must be a
     * DividedLinearLayout.
     */
    private void createPopup() {
        View popupMenuView = LayoutInflater.from(getContext()).inflate(R.layout.media_action_menu, null, false);
        int missingId = R.id.ll_save_photo;
        LinearLayout llSavePhoto = ViewBindings.findChildViewById(popupMenuView, R.id.ll_save_photo);
        if (llSavePhoto != null) {
            missingId = R.id.ll_save_video;
            LinearLayout llSaveVideo = ViewBindings.findChildViewById(popupMenuView, R.id.ll_save_video);
            if (llSaveVideo != null) {
                binding = new MediaActionBinding((DividedLinearLayout) popupMenuView, llSavePhoto, llSaveVideo);

                // Each row closes the popup before notifying. With no listener set, a tap only
                // closes the popup.
                llSavePhoto.setOnClickListener(v -> {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    if (listener != null) {
                        listener.onSavePhoto();
                    }
                });
                binding.llSaveVideo.setOnClickListener(v -> {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    if (listener != null) {
                        listener.onSaveVideo();
                    }
                });

                // The popup is focusable, with a transparent background and outside touches
                // enabled, so a tap outside it closes it.
                popupWindow = new PopupWindow(binding.rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                popupWindow.setOnDismissListener(() -> {
                });
                return;
            }
        }
        String resourceName = popupMenuView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Closes the popup, then dispatches by row id; any other id only closes it.
     */
    public void onClick(View v) {
        if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

        switch (v.getId()) {
            case R.id.ll_save_photo:
                if (listener != null) {
                    listener.onSavePhoto();
                }
                break;
            case R.id.ll_save_video:
                if (listener != null) {
                    listener.onSaveVideo();
                }
                break;
        }
    }

    /**
     * Inflates the button, sets the stored or default icon and wires up the popup. A pending
     * tooltip is shown here, before layout, so showTooltip takes its deferred path.
     */
    @Override
    public View onCreateActionView() {
        view = View.inflate(getContext(), R.layout.article_detail_menu_button_layout, null);
        ImageButton imageBtn = view.findViewById(R.id.bt_menu);

        if (imageBtn != null) {
            if (icon != 0) {
                imageBtn.setImageResource(icon);
            } else {
				imageBtn.setImageResource(R.drawable.btn_full_more);
			}
        }

        view.setOnClickListener(view -> {
            View contentView = popupWindow.getContentView();
            // measure(0, 0) gives the popup its unconstrained size. offsetX right-aligns the popup
            // with the button and shifts it 11dp left; for example, with popup 300, button 144 and
            // 11dp = 33 at density 3, -300 + 144 - 33 = -189. offsetY pulls the popup up 10dp.
            contentView.measure(0, 0);
            int offsetX = -contentView.getMeasuredWidth();
            offsetX += +view.getMeasuredWidth() - ViewUtils.toPixels(getContext(), TypedValue.COMPLEX_UNIT_DIP, 11f);

            int offsetY = -DensityUtil.dpToPx(10.0f);
            popupWindow.showAsDropDown(view, offsetX, offsetY);
        });

        if(showTooltip) {
            showTooltip(tooltipTextId);
            showTooltip = false;
        }
        return view;
    }

    /**
     * Stored for views created later and applied at once to an existing button.
     */
    public void setIcon(int resource) {
        this.icon = resource;

        if (view != null) {
            ImageButton ibtMenu = view.findViewById(R.id.bt_menu);
            if (ibtMenu != null) {
                ibtMenu.setImageResource(resource);
            }
        }
    }

    public void setListener(MenuActionListener listener) {
		this.listener = listener;
	}

    /**
     * GONE removes the row from the popup's layout instead of leaving a blank gap.
     */
    public void showSavePhotoMenu(boolean isShowing) {
        if (isShowing) {
            binding.llSavePhoto.setVisibility(View.VISIBLE);
        } else {
            binding.llSavePhoto.setVisibility(View.GONE);
        }
    }

    public void showSaveVideoMenu(boolean isShowing) {
        if (isShowing) {
            binding.llSaveVideo.setVisibility(View.VISIBLE);
        } else {
            binding.llSaveVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Before the action view exists, the request is only recorded. Otherwise the tooltip is
     * measured unconstrained, and if the button is not laid out yet, PopupPositionListener
     * positions it on a later layout pass.
     */
    public void showTooltip(int toolTipTextId) {
        if (view == null) {
            showTooltip = true;
            tooltipTextId = toolTipTextId;
            return;
        }

        View toolTip = TooltipHelper.createTooltipView(getContext(), TooltipHelper.ArrowDirection.TOP, toolTipTextId);
        PopupWindowHolder popupHolder = new PopupWindowHolder();
        View anchor = view;
        PopupWindowHolder.TooltipMarker popupListener = new PopupWindowHolder.TooltipMarker() {};
        toolTip.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        if (!anchor.isLaidOut()) {
            // anchor has no size yet, position the tooltip once it is laid out
            anchor.getViewTreeObserver().addOnGlobalLayoutListener(
                    new PopupPositionListener(popupHolder, anchor, toolTip, popupListener));
        } else {
            // Centers the tooltip horizontally on the button with an x offset of -(tooltip width -
            // button width) / 2; for example, 400 and 144 give -128.
            toolTip.measure(0, 0);
            popupHolder.showPopup(anchor, toolTip, -((toolTip.getMeasuredWidth() - view.getWidth()) / 2), 3000);
        }
    }
}
