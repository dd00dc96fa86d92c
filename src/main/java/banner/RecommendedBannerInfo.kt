package banner

import app.api2.StoryApi
import app.api3.ExploreService
import com.kakao.story.data.response.ExplorationResponse

/**
 * The recommended-activities banners of the exploration tab, fetched once right after sign-in
 * (LoginWebActivity) so that they are at hand when the main tabs open.
 */
class RecommendedBannerInfo private constructor() {

    @Volatile
    var items: List<ExplorationResponse.RecommendBannerItem> = emptyList()
        private set

    /** Fetches the explorations on the calling thread and keeps their recommended banner items. */
    fun loadSync() {
        val response = try {
            StoryApi.apiRetrofit.create(ExploreService::class.java).getExplorations(null).execute()
        } catch (e: Exception) {
            return
        }
        val body = response.body() ?: return
        items = body.banner
            .filter { it.type == ExplorationResponse.Banner.Type.recommendActivities }
            .flatMap { it.item.orEmpty() }
            .filterIsInstance<ExplorationResponse.RecommendBannerItem>()
    }

    companion object {
        @JvmStatic
        val instance = RecommendedBannerInfo()
    }
}
