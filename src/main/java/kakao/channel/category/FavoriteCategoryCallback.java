/*
 * Feeds the result of a favorite category request into a FavoriteCategoryListModel, setting its
 * load state and list and then calling update so that listeners see the change.
 */
package kakao.channel.category;

import app.api2.ApiCallback;

import app.feed.LoadState;

import java.util.List;

public final class FavoriteCategoryCallback extends ApiCallback {
	public final FavoriteCategoryListModel model;

	public FavoriteCategoryCallback(FavoriteCategoryListModel model) {
		super();
		this.model = model;
	}

	@Override
	public final void onApiSuccess(Object result) {
		List list = (List) result;
		FavoriteCategoryListModel model = this.model;
		model.loadState = LoadState.LOADED;
		model.favoriteCategories = list;
		model.update();
	}

	@Override
	public final void onApiNotSuccess(int code, Object result) {
		// On failure only the state changes; the previous list is kept.
		FavoriteCategoryListModel model = this.model;
		model.loadState = LoadState.ERROR;
		model.update();
	}
}
