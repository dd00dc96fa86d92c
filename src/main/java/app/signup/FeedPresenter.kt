/*
 * Single-page data source: fetch() only signals an update, and no further page is ever loaded.
 */
package app.signup

import app.prefs.AccountHistoryPreference
import app.prefs2.CachedPreferences
import app.widget.adapter.PagedDataSource

class FeedPresenter : PagedDataSource() {
    override fun fetch() {
        onModelUpdated()
    }

    override fun fetchMore(): Boolean {
        return false
    }

    override fun hasMore(): Boolean {
        return false
    }

    override fun isEmpty(): Boolean {
        // Emptiness comes from the account-history preference cache; !! throws if getInstance
        // returns null.
        val instance = CachedPreferences.getInstance(AccountHistoryPreference::class.java)!!
        return instance.cache.snapshot().isEmpty()
    }
}
