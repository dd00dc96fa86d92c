/*
 * Supplies an action-bar menu button that opens the article menu dialog. The presenter and its
 * dialog are built in the constructor, and `onCreateActionView` later inflates the button. A click
 * on the button goes through the companion's `onMenuClick`, which may log the click and then shows
 * the menu only when `presenter.menuState` is set. The setters pass listeners and flags on to the
 * presenter or its dialog, and `setFrom` re-applies the icon once the button exists.
 */
package com.kakao.story.ui.layout.article

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.view.ActionProvider
import com.kakao.story.R
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageLogger

class MenuActionProvider @JvmOverloads constructor(
    context: Context,
    themeRes: Int = R.style.BaseBottomSheetDialogTheme
) : ActionProvider(context) {

    /**
     * The dialog is attached in the constructor, so `setListener` and `setShareListener` work even
     * before the action view has been created.
     */
    val presenter: ArticleMenuPresenter = ArticleMenuPresenter(context).apply {
        view = ArticleMenuDialog(context, themeRes)
    }

    /**
     * This is assigned only in `onCreateActionView`. Calling `getView()` or
     * `onPerformDefaultAction()` before then throws `UninitializedPropertyAccessException`.
     */
    private lateinit var view: ImageButton
    fun getView(): View = view

    /**
     * With 0, `onMenuClick` logs the click. With 1, the button gets the `btn_full_more` icon.
     */
    private var from = 0

    override fun onCreateActionView(): View {
        val menuButton = View.inflate(getContext(), R.layout.article_detail_menu_button_layout, null) as ImageButton
        menuButton.setOnClickListener { onMenuClick(this, it) }

        initDetailCommentMedia(menuButton)

        this.view = menuButton
        return menuButton
    }

    override fun onPerformDefaultAction(): Boolean {
        val layout = presenter
        val v = getView()
        // With a null `menuState` nothing is shown, yet the method still returns true.
        if (layout.menuState != null) {
            layout.view.showMenu(v)
            layout.render()
        }
        return true
    }


    fun setFrom(from: Int) {
        this.from = from
        // The guard lets `setFrom` be called before the view exists; `onCreateActionView` applies
        // the icon later through the same helper.
        if (::view.isInitialized) {
            initDetailCommentMedia(view)
        }
    }

    private fun initDetailCommentMedia(view: ImageButton) {
        // This only changes the icon when `from` is 1. Any other value leaves the current image as
        // it is.
        view.findViewById<ImageView>(R.id.bt_menu)
            ?.takeIf { from == 1 }
            ?.apply {
                setImageResource(R.drawable.btn_full_more)
            }
    }

    fun setListener(listener: ArticleMenuPresenter.ArticleMenuActions) {
        presenter.view.setActionListener(listener)
    }

    fun setShareListener(listener: ShareMenuPresenter.ShareMenuActions) {
        presenter.view.setShareMenuListener(listener)
    }

    fun setSimpleMenu() {
        // The menu is switched to simple mode just by marking the presenter's `mine` flag.
        presenter.mine = true
    }

    fun setVisibleSavePhoto(visible: Boolean) {
        presenter.view.setIconRes(if (visible) 0 else View.GONE)
    }

    fun setVisibleSaveVideo(visible: Boolean) {
        presenter.view.setTitleRes(if (visible) 0 else View.GONE)
    }

    companion object {
        private fun onMenuClick(provider: MenuActionProvider, view: View) {
            // The PostDetail click event is only sent for `from == 0`.
            if (provider.from == 0) {
                PageLogger.logClick(
                    LogCodeResolver.PageCode(LogPageType.PostDetail),
                    LogCodeResolver.ActionCode(ClickLogAction._CO_A_208)
                )
            }
            // This is the same `menuState` gate as in `onPerformDefaultAction`, using the clicked
            // view as the anchor.
            provider.presenter.menuState?.let {
                provider.presenter.view.showMenu(view)
                provider.presenter.render()
            }
        }
    }




}
