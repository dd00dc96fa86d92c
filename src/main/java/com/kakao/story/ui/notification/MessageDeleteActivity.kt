/*
 * Hosts the message deletion fragment and puts its selected-count view in the toolbar. onCreate
 * sets the content view, which holds the fragment container, before the menu is built.
 * onCreateOptionsMenu then hands the menu's count view to the MessageFragment in that container
 * and tells it to refresh the count.
 */
package com.kakao.story.ui.notification

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import app.ui.binding.ConstraintRootBinding
import app.click.DispatchClickListener
import com.kakao.story.R
import com.kakao.story.ui.activity.BaseControllerActivity
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageCodeTag

@PageCodeTag(LogPageType.MessageSelectDelete)
class MessageDeleteActivity : BaseControllerActivity() {
    /**
     * Inflated on first access. Fails early with the missing ID's resource name if the fragment
     * container is absent, and the root must be a ConstraintLayout.
     */
    val binding: ConstraintRootBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_message_delete, null, false)
        if (view.findViewById<FragmentContainerView>(R.id.fl_message_delete) == null) {
            val resourceName = view.resources.getResourceName(R.id.fl_message_delete)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        ConstraintRootBinding(view as ConstraintLayout)
    }

    companion object {
        val defaultCount = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(
            R.menu.message_delete_activity,
            menu
        )
        val actionMenuItem = menu.findItem(R.id.action_message_delete)
        if (actionMenuItem != null) {
            val deleteCountView =
                actionMenuItem.actionView?.findViewById<View>(R.id.tv_post) as TextView?
            if (deleteCountView != null) {
                // Non-null cast: throws if the container holds no MessageFragment.
                val f: MessageFragment =
                    supportFragmentManager.findFragmentById(R.id.fl_message_delete) as MessageFragment
                f.deleteCountView = deleteCountView
                f.updateDeleteCount()
            }

            // Clicks on the whole action view go through DispatchClickListener with this activity.
            actionMenuItem.actionView?.setOnClickListener(DispatchClickListener(3, this))
        }
        return true
    }
}
