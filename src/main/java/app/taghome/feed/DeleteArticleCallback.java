/*
 * Handles the result of the delete request sent by TagHomeFeedActionHandler.onDeleteArticle. On
 * failure it shows an error dialog on the owner's screen. On success it posts an
 * ActivityDeleteEvent carrying the article on the default EventBus, shows a short centered toast,
 * and logs a click whose meta depends on how the article was generated.
 */
package app.taghome.feed;

import android.view.Gravity;
import android.widget.Toast;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver.ActionCode;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.util.DialogHelper;

import app.api2.ApiCallback;
import event.ActivityDeleteEvent;
import de.greenrobot.event.EventBus;
import app.feed.ui.CustomToastView;

public final class DeleteArticleCallback extends ApiCallback {

    public final ActivityModel article;
    public final TagHomeFeedActionHandler owner;

    public DeleteArticleCallback(TagHomeFeedActionHandler owner, ActivityModel article) {
        super();
        this.owner = owner;
        this.article = article;
    }

    @Override
    public final void onApiNotSuccess(int statusCode, Object errorResponse) {
        // The base handling runs first, and then the delete-failed message is shown on the owner's
        // activity every time.
        super.onApiNotSuccess(statusCode, errorResponse);
        DialogHelper.showMessageWithCallback(owner.activity, R.string.error_message_for_fail_to_delete_story, null);

    }

    @Override
    public final void onApiSuccess(Object result) {
        ActivityDeleteEvent activityDeleteEvent = new ActivityDeleteEvent();
        activityDeleteEvent.data = article;
        // Subscribers to the default bus receive the deleted model through the event's data field.
        EventBus.getDefault().post(activityDeleteEvent);
        CustomToastView toast = new CustomToastView(owner.activity);
        // Resource id 0 is passed where an icon resource would go.
        toast.setIconResource(0);
        toast.getToast().setGravity(Gravity.CENTER, 0, 0);
        toast.setNoticeText(owner.activity.getString(R.string.article_delete_success));
        toast.showToast(Toast.LENGTH_SHORT);

        // Meta stays null unless the article's generator type is soso_event, and the click is
        // logged either way. Example: generator data name fortune_image gives type=fortune and
        // media=image. Chemistry gives only type=chemistry. Any other name gives type=fortune with
        // no media key.
        PageMeta meta = null;
        if (article != null && "soso_event".equals(article.getGeneratorType())) {
            if ("chemistry".equals(article.getGeneratorDataName())) {
                meta = PageMeta.create();
                meta.put("type", "chemistry");
            } else {
                meta = PageMeta.create();
                meta.put("type", "fortune");
                if ("fortune_text".equals(article.getGeneratorDataName())) {
                    meta.put("media", "text");
                } else if ("fortune_image".equals(article.getGeneratorDataName())) {
                    meta.put("media", "image");
                }
            }
        }
        PageLogger.logPageClickWithMeta(owner.activity, ActionCode.Companion.create(ClickLogAction._CO_A_86), meta);
    }
}
