package suggestedfriends

import app.api2.ApiCallback

/**
 * Reply to "don't recommend this friend": on success the friend leaves the list (event 2 with its
 * position); on failure event 4 lets the presenter show the error.
 */
class IgnoreRecommendationCallback(val model: SuggestedFriendsListModel, val id: Int) : ApiCallback<Void>() {
    override fun onApiSuccess(result: Void?) {
        model.removeFriend(id)
    }

    override fun onApiNotSuccess(code: Int, data: Any?) {
        model.onModelApiNotSucceed(4)
    }
}
