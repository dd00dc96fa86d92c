package uplist

import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.SympathyModel

/**
 * Puts the activity into the up list: the up that holds the same activity gets the new model;
 * when there is none, a new up for it goes to the top of the list.
 */
class InsertUpItem(private val activity: ActivityModel) : (MutableList<SympathyModel>) -> Unit {
    override fun invoke(list: MutableList<SympathyModel>) {
        val index = list.indexOfFirst { it.activity?.id == activity.id }
        if (index >= 0) {
            list[index] = list[index].copy(activity = activity)
        } else {
            list.add(0, SympathyModel(null, null, activity, null, 0))
        }
    }
}
