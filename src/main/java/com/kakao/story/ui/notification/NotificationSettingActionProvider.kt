/*
 * Supplies a toolbar button that opens an options menu dialog for the current notification center
 * tab. Tapping the button asks the listener for the tab. The notification tab gets a menu where
 * any item opens push settings; any other tab gets a menu that opens message deletion or message
 * settings. Each choice is resolved to its menu item id and passed to the listener, then the
 * dialog is dismissed. setListener must be called first: with no listener the message menu appears
 * and its choices do nothing.
 */
package com.kakao.story.ui.notification

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import com.kakao.story.R
import com.kakao.story.ui.BaseFeedMenuDialog
import androidx.core.view.ActionProvider
import app.adapter.MenuBaseAdapter

class NotificationSettingActionProvider(context: Context) : ActionProvider(context) {
    private var view: ImageButton? = null
    private var listener: SettingActionListener? = null

    class OptionsDialog(context: Context, menuId: Int) : BaseFeedMenuDialog(context, menuId) {
        override fun removeUnusedMenu(context: Context, adapter: MenuBaseAdapter) {
            // every menu item stays visible
        }
    }

    interface SettingActionListener {
        fun openMessageSettings()
        fun getCurrentTab(): NotificationCenterActivity.Tab
        fun openPushSettings()
        fun openMessageDelete()
    }

    companion object {
        @JvmStatic
        fun onOptionItemClick(builder: BaseFeedMenuDialog, clickListener: (menuId: Int) -> Unit , parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            clickListener.invoke(builder.adapter.menu.getItem(position).itemId)
            builder.dismiss()
        }

        @JvmStatic
        fun onActionButtonClick(provider: NotificationSettingActionProvider, root: View) {
            if (provider.listener?.getCurrentTab() == NotificationCenterActivity.Tab.NOTIFICATION) {
                provider.showOptions(R.menu.notification_setting_action_menu_item) {
                    provider.listener?.openPushSettings()
                }
            } else {
                provider.showOptions(R.menu.message_setting_action_menu_item) {
                    // Ids other than these two are ignored.
                    when (it) {
                        R.id.delete_message -> provider.listener?.openMessageDelete()
                        R.id.setting_message -> provider.listener?.openMessageSettings()
                    }
                }
            }
        }
    }

    private fun showOptions(menuId: Int, clickListener: (menuId: Int) -> Unit) {
        // A new dialog is built for each tap.
        val builder: OptionsDialog = OptionsDialog(context, menuId)
        builder.setOnItemClickListener { parent, itemView, position, id ->
            onOptionItemClick(builder, clickListener, parent, itemView, position, id)
        }.show()
    }

    override fun onCreateActionView(): View {
        val root = View.inflate(context, R.layout.notification_setting_button_layout, null)
        // The layout's root must be an ImageButton, or this cast throws.
        this.view = root as ImageButton
        root.setOnClickListener { onActionButtonClick(this, it) }
        return root
    }

    fun setListener(listener: SettingActionListener) {
        this.listener = listener
    }
}
