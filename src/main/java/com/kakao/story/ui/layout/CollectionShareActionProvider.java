/*
 * Supplies an action-bar view whose share button opens a share drop-down popup anchored below it.
 * One ShareDropDownView is built per provider and reused on every click. setListener hands the
 * share actions to it, so a click reaches whichever actions were set most recently.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.view.ActionProvider;

import com.kakao.story.R;
import com.kakao.story.ui.layout.article.ShareMenuPresenter;

import util.DensityUtil;

import app.feed3.ShareDropDownView;

public class CollectionShareActionProvider extends ActionProvider {

    /**
     * Created in the constructor, so setListener may be called before or after onCreateActionView.
     */
    private final ShareDropDownView actionLayout;
    private View view;

    public CollectionShareActionProvider(Context context) {
        super(context);
        actionLayout = new ShareDropDownView(context);
    }

    @Override
    public View onCreateActionView() {
        view = View.inflate(getContext(), R.layout.location_share_button_layout, null);

        view.findViewById(R.id.ib_share).setOnClickListener(v -> {
            final PopupWindow popupWindow = actionLayout.getPopupWindow();
            View contentView = popupWindow.getContentView();
            // Measuring with unspecified specs gives the popup's natural width before it is shown,
            // which the x offset needs.
            contentView.measure(0, 0);
            // Example: content 300 px, button 48 px and 1 dp = 3 px give x = -300 + 48 + 3 = -249.
            int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    getContext().getResources()
                            .getDisplayMetrics());
            // align the popup's right edge with the button's right edge
            popupWindow.showAsDropDown(
                    v,
                    -contentView.getMeasuredWidth()
                            + v.getMeasuredWidth() + offset,
                    -DensityUtil.dpToPx(10.0F));
        });
        return view;
    }

    public void setListener(ShareMenuPresenter.ShareMenuActions shareMenuActions) {
        actionLayout.actions = shareMenuActions;
    }
}
