package sympathy

import com.kakao.story.R
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.data.model.ShareInfoModel
import text.StringFormatter

/**
 * The toast text after an up: the author of the post and how many people have upped it, counting
 * the count the server returned.
 */
fun buildSympathyMessage(shareInfo: ShareInfoModel, sympathyCount: Int): CharSequence {
    val name = shareInfo.actor?.displayName ?: ""
    return StringFormatter.from(GlobalApplication.instance, R.string.toast_sympathy_count)
        .put(name, "name")
        .put(sympathyCount, "count")
        .format()
}
