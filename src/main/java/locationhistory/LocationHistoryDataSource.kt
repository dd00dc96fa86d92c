/*
 * Loads saved location tags from the search-history preference cache into items, reversed so the
 * snapshot's last entry comes first, then calls onModelUpdated. There is a single page with no
 * more to fetch. If the preference helper returns null, items becomes null and onModelUpdated is
 * still called.
 */
package locationhistory

import app.prefs.LocationSearchHistoryPreference
import app.widget.adapter.PagedDataSource
import com.kakao.story.data.model.LocationTagModel

class LocationHistoryDataSource : PagedDataSource() {
    var items: ArrayList<LocationTagModel?>? = null
    public override fun isEmpty(): Boolean {
        return false
    }

    public override fun hasMore(): Boolean {
        return false
    }

    public override fun fetchMore(): Boolean {
        return false
    }

    public override fun fetch() {
        val preference = LocationSearchHistoryPreference.LocationSearchHistoryPreferenceHelper.getInstance()
        var models: ArrayList<LocationTagModel?>? = null
        if (preference != null) {
            models = ArrayList()
            models.addAll(preference.cache.snapshot().values)
            models.reverse()
        }
        items = models
        onModelUpdated()
    }
}
