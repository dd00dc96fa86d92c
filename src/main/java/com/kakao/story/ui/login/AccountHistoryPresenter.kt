/*
 * Supplies the remembered emails to the account history list and handles the list's clicks. Items
 * are read straight from the AccountHistoryPreference cache rather than from the model. The model
 * is only asked to fetch or to signal an update. onModelUpdated then either rebuilds the list or,
 * once the model is empty, hands control to the view.
 */
package com.kakao.story.ui.login

import app.widget.adapter.ContentList
import app.widget.adapter.PagedDataSource
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver.ActionCode
import com.kakao.story.ui.log.PageLogger
import app.prefs2.CachedPreferences
import app.prefs.AccountHistoryPreference
import app.signup.ArrayListHolder
import app.signup.FeedPresenter
import java.util.regex.Pattern

class AccountHistoryPresenter(view: AccountHistoryContract, model: FeedPresenter) : RecyclerPresenter<AccountHistoryContract, FeedPresenter>(view, model), AccountHistoryContract.Presenter {
    override fun onEmailSelected(email: String) {
        PageLogger.logPageClick(this.view, ActionCode.create(ClickLogAction._AH_A_18))
        val email = Pattern.compile("\\s+").matcher(email).replaceAll("")
        view.showError(email)
    }

    override fun onItemClick(position: Int, email: String) {
        view.onAccountSelected(position, email)
    }

    /**
     * Ignores its arguments, reverses the order of the cache snapshot's values and drops null or
     * blank entries, so values [a, "", b] yield [b, a].
     */
    override fun convert(hint: Int, vararg objects: Any?): ContentList {
        val holder = ArrayListHolder()
        val list = arrayListOf<String?>()
        // Throws if CachedPreferences has no instance for this preference class.
        val emails = CachedPreferences.getInstance(AccountHistoryPreference::class.java)!!
        val cache = emails.cache.snapshot()
        list.addAll(cache.values)
        list.reverse()
        holder.items.addAll(list.filter { !it.isNullOrBlank() })
        return holder
    }

    override fun init() {
        model.fetch()
    }

    override fun onDeleteEmail(email: String) {
        PageLogger.logPageClick(this.view, ActionCode.create(ClickLogAction._AH_A_19))
        val emails = CachedPreferences.getInstance(AccountHistoryPreference::class.java)!!
        emails.removeItem(email)
        model.onModelUpdated()
    }

    override fun onOtherLoginClick() {
        PageLogger.logPageClick(this.view, ActionCode.create(ClickLogAction._AH_A_50))
        view.hideLoading()
    }

    override fun onModelUpdated(hint: Int, vararg objects: Any?) {
        // An empty model ends on the empty-history view without rebuilding the list; otherwise
        // only the hint is passed on and any objects are dropped.
        if (model.isEmpty()) {
            view.showEmptyHistory()
            return
        }
        super.onModelUpdated(hint)
    }
}
