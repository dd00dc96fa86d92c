/*
 * Callbacks the presenter uses to drive the photo viewer: item lists, progress and waiting UI,
 * menu and bar visibility, refreshes, navigation, and messages such as toasts.
 * PhotoViewerBaseActivity implements them.
 */
package activity.media;

import android.content.Intent;

import com.kakao.story.ui.common.CommonView;

import java.util.ArrayList;

public interface PhotoViewerView extends CommonView {

	void setItems(ArrayList itemModels);

	void performMenuDefaultAction();

	void startActivity(Intent intent);

	void showToast(int id);

	void pauseGifs();

	boolean hasMoreItems();

	void setProgress(int progress);

	void hideProgress();

	void onRefresh();

	void onSaveNotAllowed(int messageResId);

	void onHide();

	/**
	 * PhotoViewerBaseActivity passes this value to the overlay's setBarVisible.
	 */
	void onDimAlpha(int dimAlpha);

	void onPageReady(int index);

	void onFinish();

	void onResume();

	String getImageUrl();

	boolean isFinished();

	void refreshArticle();

	void refreshComments();

	void refreshBottomBar();

	void showMenu();

	void setMenuVisibility(int visibility);
}
