package uplist

import com.kakao.story.data.model.SympathyModel

/** Takes out of the up list every up of the activity with the given id. */
class RemoveUpItem(private val activityId: String?) : (MutableList<SympathyModel>) -> Unit {
    override fun invoke(list: MutableList<SympathyModel>) {
        list.removeAll { it.activity?.id == activityId }
    }
}
