/*
 * Base for screen sections backed by a view binding. It takes its context from the binding's root
 * view and forwards page-code and navigator queries to that context as a logging page.
 * Construction captures the host's toolbar and fragment manager when the context supports them,
 * creates a waiting dialog, and calls addObserver. addObserver subscribes to the host lifecycle
 * only when the subclass's hasObserver returns true. On ON_DESTROY the dialog is dismissed, and
 * removeObserver undoes both the lifecycle subscription and the subclass's event-bus registration.
 */
package app.feed.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import androidx.viewbinding.ViewBinding
import com.kakao.story.R
import com.kakao.story.ui.activity.ToolbarFragmentActivity
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.LoggablePage as StoryPage
import com.kakao.story.util.WaitingDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Suppress("unused")
abstract class BaseLayout<B : ViewBinding> : StoryPage, LifecycleObserver {
    /**
     * Set only when the constructing context is a ToolbarFragmentActivity; whether it is null
     * decides what invalidateOptionsMenu and actionBarView do.
     */
    private var toolbar: Toolbar? = null

    val binding: B
    val waitingDialogHelper: WaitingDialog

    /**
     * Stays null unless the constructing context is a FragmentActivity.
     */
    var fragmentManager: FragmentManager? = null
        private set

    constructor(context: Context, viewGroup: ViewGroup?, binding: B) : this(context, viewGroup, binding, false)

    // The parent view group and the lifecycle flag are ignored; addObserver() always runs.
    constructor(context: Context, viewGroup: ViewGroup?, binding: B, listenLifeCycle: Boolean) : this(context, binding)

    /**
     * Binding is assigned before addObserver because addObserver reads context through
     * binding.root. addObserver, and with it hasObserver and registerEventBus, runs from this base
     * constructor, before the subclass's own property initializers and init blocks.
     */
    constructor(context: Context, binding: B) {
        if (context is ToolbarFragmentActivity) {
            toolbar = ToolbarFragmentActivity.Companion.acquireActionBar(context as AppCompatActivity)
        }

        this.binding = binding
        waitingDialogHelper = WaitingDialog(context)

        if (context is FragmentActivity) {
            fragmentManager = context.supportFragmentManager
        }

        addObserver()
    }

    constructor(activity: Activity, binding: B, listenLifeCycle: Boolean) : this(
        activity,
        activity.window.decorView.findViewById<View>(R.id.content) as? ViewGroup,
        binding,
        listenLifeCycle
    )

    /**
     * Collects only while the activity's lifecycle is at least minActiveState, STARTED by default,
     * and restarts collection each time it re-enters that state. The job runs in the lifecycle's
     * coroutine scope and is cancelled when that lifecycle is destroyed.
     */
    fun <T> Flow<T>.launchWithLifecycle(
        activity: ComponentActivity,
        minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
        action: suspend (T) -> Unit
    ): Job {
        return launchWithLifecycle(activity.lifecycle, minActiveState, action)
    }

    private fun <T> Flow<T>.launchWithLifecycle(
        lifecycle: Lifecycle,
        minActiveState: Lifecycle.State,
        action: suspend (T) -> Unit
    ): Job {
        return flowWithLifecycle(lifecycle, minActiveState).onEach(action).launchIn(lifecycle.coroutineScope)
    }

    val view: View
        get() = binding.root

    val context: Context get() = view.context

    /**
     * The cast is unconditional, so a context that is not a logging page throws ClassCastException
     * on access instead of yielding null.
     */
    open val storyPage: StoryPage?
        get() = context as StoryPage

    override fun getNavigatorContext(): Context {
        return storyPage?.navigatorContext!!
    }

    override fun setPageCode(pageCode: LogCodeResolver.PageCode) {
        storyPage?.pageCode = pageCode
    }

    override fun getPageCode(): LogCodeResolver.PageCode? {
        val pageCode = storyPage?.pageCode
        // Substitutes an unknown page code when the page has none.
        return pageCode ?: LogCodeResolver.PageCode.createUnknown()
    }

    open fun showWaitingDialog() {
        waitingDialogHelper.show2(R.string.message_for_waiting_dialog, false, null)
    }

    fun showWaitingDialog(
        cancelable: Boolean,
        listener: DialogInterface.OnCancelListener?
    ) {
        waitingDialogHelper.show2(R.string.message_for_waiting_dialog, cancelable, listener)
    }

    open fun hideWaitingDialog() {
        waitingDialogHelper.dismiss2()
    }

    /**
     * Refreshes the menu only when a toolbar was acquired at construction and the context is an
     * AppCompatActivity.
     */
    open fun invalidateOptionsMenu() {
        if (toolbar != null) {
            (context as? AppCompatActivity)?.supportInvalidateOptionsMenu()
        }
    }

    /**
     * Subclasses therefore receive registerEventBus both at construction and on every attach.
     */
    open fun onAttachedToWindow() {
        registerEventBus()
    }

    open fun onViewRecycled() {
    }

    /**
     * Called by the lifecycle only if addObserver registered this object. It dismisses the dialog
     * first, then detaches from the lifecycle and the event bus.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onActivityDestroy() {
        waitingDialogHelper.dismiss2()
        removeObserver()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onActivityResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onActivityPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onActivityStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onActivityStop() {
    }

    open fun addObserver() {
        // Lifecycle registration needs both hasObserver to return true and a LifecycleOwner
        // context, but the event bus is registered regardless.
        if (hasObserver() && context is LifecycleOwner) {
            // Removed first so that the observer is never registered twice.
            (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
            (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
        }
        registerEventBus()
    }

    /**
     * Mirrors addObserver: the lifecycle unsubscribe has the same conditions, and the event bus is
     * always unregistered.
     */
    open fun removeObserver() {
        if (hasObserver() && context is LifecycleOwner) {
            (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
        }
        unRegisterEventBus()
    }

    abstract fun unRegisterEventBus()
    abstract fun registerEventBus()
    abstract fun hasObserver(): Boolean

    val actionBar: ActionBar?
        get() = (context as? AppCompatActivity)?.supportActionBar

    /**
     * Null when no toolbar was acquired or the context is not an Activity. Otherwise it is the
     * view with the toolbar id from the window's decor view, which can itself be null.
     */
    open val actionBarView: View?
        get() {
            if (toolbar == null) {
                return null
            }
            val activity = context as? Activity
            val window = activity?.window ?: return null
            return window.decorView.findViewById(R.id.toolbar)
        }
}
