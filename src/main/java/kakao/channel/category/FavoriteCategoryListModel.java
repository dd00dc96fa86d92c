/*
 * Holds the favorite category list and its load state, which start as LOADED with no list;
 * FavoriteCategoryCallback sets both before calling update.
 */
package kakao.channel.category;

import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.FavoriteCategoryModel;

import app.feed.LoadState;

import java.util.List;

public final class FavoriteCategoryListModel extends BaseModel {
	public LoadState loadState = LoadState.LOADED;
	public List<FavoriteCategoryModel> favoriteCategories;
}
