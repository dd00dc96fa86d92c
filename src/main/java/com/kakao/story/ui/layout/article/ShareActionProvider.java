/*
 * Action-bar provider that shows a share button and opens a ShareActionPopupLayout popup below it.
 * setActivityModel and setListener pass their values straight into the popup layout. A click does
 * nothing until a model has been set, and dismissing the popup sets the button image back to
 * btn_gnb_share.
 */
package com.kakao.story.ui.layout.article;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import androidx.core.view.ActionProvider;

import util.DensityUtil;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;

public class ShareActionProvider extends ActionProvider {
	private final ShareActionPopupLayout actionLayout;
	private ImageButton view;

	public ShareActionProvider(Context context) {
		super(context);
		actionLayout = new ShareActionPopupLayout(context);
		actionLayout.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				view.setImageResource(R.drawable.btn_gnb_share);
			}
		});
	}

	@Override
	public View onCreateActionView() {
		view = (ImageButton)View.inflate(getContext(), R.layout.article_detail_share_button_layout, null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// A tap that comes before setActivityModel is ignored, so an empty popup is never
				// opened.
				final boolean isDataSet = actionLayout.activityModel != null;
				if (!isDataSet) {
					return;
				}

				View popup = actionLayout.popupWindow.getContentView();
				// Measuring with zero specs (UNSPECIFIED) makes the content report its natural
				// width, which the offset below needs before the popup is shown.
				popup.measure(0, 0);

				// align the popup's right edge with the button's right edge
				int dpOffset = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources().getDisplayMetrics());
				// Here view is the click parameter, which is the button itself. For example, a 300
				// px popup, a 48 px button and 3 px per dp give -300 + 48 + 3 = -249. The y offset
				// then lifts the popup by 10 dp.
				int xoffset = -popup.getMeasuredWidth() + view.getMeasuredWidth() + dpOffset;
				int yoffset = -DensityUtil.dpToPx(10.0F);
				actionLayout.popupWindow.showAsDropDown(view, xoffset, yoffset);
			}
		});
		return view;
	}

	public void setActivityModel(ActivityModel model) {
		actionLayout.setActivityModel(model);
	}

	public void setListener(ShareActionLayout.ShareActionListener listener) {
		actionLayout.listener = listener;
	}
}
