/*
 * Runnable whose run dispatches on index; only 16 is handled, and every other index throws
 * IllegalStateException. For 16, it casts target and item, asks the server asynchronously to make
 * the article public using the comment and share flags stored in preferences, and on success
 * updates the local model, copies the permalink, shows a toast and refreshes the screen.
 */
package callbacks;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.article_detail.ArticleDetailActivity;
import com.kakao.story.util.ToastUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.ActivityEditApi;
import app.util2.AppUtils;

/**
 * The confirm action of a dialog, picked by its index. 16: ArticleDetailActivity makes the user's
 * own article public, as the URL-copy dialog asked, and then copies its URL.
 */
public final class DialogActionCallback implements Runnable {
    public final Object target;
    public final int index;
    public final Object item;

    /**
     * Neither the index nor the types are checked here; a wrong target or item fails with
     * ClassCastException only when run is called.
     */
    public DialogActionCallback(Object target, int index, Object item) {
        this.target = target;
        this.index = index;
        this.item = item;
    }

    @Override
    public void run() {
        switch (index) {
            case 16: {
                final ArticleDetailActivity activity = (ArticleDetailActivity) target;
                final ActivityModel article = (ActivityModel) item;
                // A public article gets the stored comment and share defaults, as on the
                // permission screen.
                UserSettingPreference pref = UserSettingPreference.getInstance();
                // LinkedHashMap keeps the two flags in insertion order.
                Map<String, Boolean> params = new LinkedHashMap<>();
                params.put("comment_all_writable", pref.isCommentAllWritable());
                params.put("enable_share", pref.isAllowShareForPublic());
                // enqueue returns at once, so run ends before the answer comes back. This callback
                // handles only success, so the URL is copied only after the server accepts the
                // change.
                StoryApi.apiRetrofit.create(ActivityEditApi.class)
                        .updateActivityAllowedProfiles(article.getId(), ActivityModel.Permission.PUBLIC.value(), null, params)
                        .enqueue(new ApiCallback<Void>() {
                            @Override
                            public void onApiSuccess(Void result) {
                                // The local model is made public before refreshArticle, so the
                                // refreshed screen shows the new permission.
                                article.setPermission(ActivityModel.Permission.PUBLIC);
                                AppUtils.copyToClipboard(activity, article.getPermalink());
                                ToastUtils.show(R.string.message_copy_a_url);
                                activity.refreshArticle();
                            }
                        });
                return;
            }
            default:
                // Any index other than 16 ends up here.
                throw new IllegalStateException("No dialog action for index " + index);
        }
    }
}
