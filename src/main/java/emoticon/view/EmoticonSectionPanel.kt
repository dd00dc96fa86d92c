/*
 * Wraps an EmoticonSectionViewController as a DialogWidget of type STICKER. getDialogView inflates
 * the panel once and wires the tab RecyclerView and the ViewPager together through a shared touch
 * router and page listener. It stores the result in controller.binding, and later calls reuse that
 * binding. onAttach and onSelect both ask the controller to load. onConfigurationChanged resets
 * the pager state, and destory drops the controller's references, saves the selected tab key and
 * releases analytics.
 */
package emoticon.view

import app.emoticon.util.Analytics
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.ViewPager
import app.emoticon.ui.EmoticonPagerAdapter
import app.emoticon.ui.EmoticonTabPageListener
import app.emoticon.ui.PagerTabBinder
import com.kakao.emoticon.controller.EmoticonController
import com.kakao.emoticon.controller.EmoticonPrefs
import com.kakao.emoticon.controller.EmoticonSectionViewController
import com.kakao.emoticon.ui.EmoticonSectionView
import com.kakao.emoticon.ui.widget.EmptyRetryView
import com.kakao.story.R
import com.kakao.story.ui.widget.DialogType
import com.kakao.story.ui.widget.DialogWidget
import emoticon.tab.ViewPagerTouchRouter
import emoticon2.EmoticonViewCallback
import ui.holder.SectionViews

class EmoticonSectionPanel(context: Context, callback: EmoticonViewCallback) : DialogWidget {

  @JvmField
  val controller = EmoticonSectionViewController(context, callback)

  override fun destory() {
    val controller = controller
    controller.isDestroyed = true
    EmoticonController.listener = null
    EmoticonController.listener = null
    controller.context = null
    controller.callback = null
    // binding itself is not cleared, so a later getDialogView reuses it and does not inflate
    // again.
    controller.binding?.root?.removeAllViews()
    val tabAdapter = controller.tabAdapter
    // getTab can return null, for example when there are no tabs, so saving is skipped then.
    val selectedTab = tabAdapter.getTab(tabAdapter.selectedPosition)
    if (selectedTab != null) {
      val preference = EmoticonPrefs.getInstance()
      val tabId = selectedTab.key
      // Remember the last selected tab
      if (tabId != null && tabId != preference.tabIndex) {
        preference.tabIndex = tabId
        // Both the in-memory tabIndex and the stored "tab_index" are updated, and nothing is
        // written when the key is unchanged.
        val editor = preference.prefs.edit()
        editor.putString("tab_index", tabId)
        editor.apply()
      }
    }
    val items = tabAdapter.tabs
    // The tabs are read for the selected key above before this step clears them; reversing the
    // order would lose the saved tab.
    if (items != null) {
      items.clear()
      tabAdapter.tabs = null
    }
    Analytics.release()
  }

  override fun getDialogView(): View? {
    val controller = controller
    if (controller.binding == null) {
      val view = LayoutInflater.from(controller.context).inflate(R.layout.emoticon_section_view, null, false)
      // The layout's root must be an EmoticonSectionView, or this cast throws.
      val sectionView = view as EmoticonSectionView
      // Fails at once with the resource name if any of the six required ids is absent from the
      // layout.
      fun missing(id: Int): Nothing =
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
      val emptyView = view.findViewById<EmptyRetryView>(android.R.id.empty) ?: missing(android.R.id.empty)
      val pager = view.findViewById<ViewPager>(R.id.keyboard_viewpager) ?: missing(R.id.keyboard_viewpager)
      val tabRecyclerView = view.findViewById<RecyclerView>(R.id.tab_recyclerview) ?: missing(R.id.tab_recyclerview)
      val bottomLine = view.findViewById<View>(R.id.v_bottom_line) ?: missing(R.id.v_bottom_line)
      val contentDim = view.findViewById<View>(R.id.v_content_dim) ?: missing(R.id.v_content_dim)
      val topLine = view.findViewById<View>(R.id.v_top_line) ?: missing(R.id.v_top_line)
      val binding = SectionViews(sectionView, emptyView, pager, tabRecyclerView, bottomLine, contentDim, topLine)

      val listener = controller.viewEventListener
      sectionView.setViewEventListener(listener)
      emptyView.setViewEventListener(listener)
      tabRecyclerView.setHasFixedSize(true)
      // One router is shared by the tab list's touch listener, its layout manager and the
      // controller, which resets it on configuration change.
      val touchRouter = ViewPagerTouchRouter()
      touchRouter.touchingPager = false
      touchRouter.viewPager = pager
      tabRecyclerView.addOnItemTouchListener(touchRouter)
      tabRecyclerView.layoutManager = EmoticonSectionViewController.TabLayoutManager(touchRouter, controller.context)
      controller.touchRouter = touchRouter
      (tabRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

      val tabAdapter = controller.tabAdapter
      // Stable ids are set before the adapter is attached, because RecyclerView rejects that
      // change once the adapter has observers.
      tabAdapter.setHasStableIds(true)
      tabRecyclerView.adapter = tabAdapter

      // The binder links both directions: page swipes reach it as a page-change listener, and tab
      // taps reach it through PagerTabBinder.
      val binder = EmoticonTabPageListener()
      binder.viewPager = pager
      val pagerAdapter = EmoticonPagerAdapter()
      pagerAdapter.items = ArrayList()
      pagerAdapter.context = controller.context
      binder.pagerAdapter = pagerAdapter
      pager.offscreenPageLimit = 1
      pager.adapter = pagerAdapter
      pager.addOnPageChangeListener(binder)
      binder.recyclerView = tabRecyclerView
      binder.tabAdapter = tabAdapter
      tabAdapter.listener = PagerTabBinder(binder, pager)
      controller.pagerBinder = binder
      // binding is assigned last, so if a lookup above throws, it stays null and the next call
      // builds the views again.
      controller.binding = binding
    } else if (EmoticonController.needsReload) {
      // The flag is cleared before reloading, so one request leads to one reload.
      EmoticonController.needsReload = false
      controller.reload()
    }
    // The root is made visible on every call, whether it was just built or reused.
    controller.binding?.root?.visibility = View.VISIBLE
    return controller.binding?.root
  }

  override fun getType(): DialogType = DialogType.STICKER

  override fun onAttach() = controller.load()

  override fun onConfigurationChanged(configuration: Configuration) {
    val controller = controller
    val touchRouter = controller.touchRouter
    if (touchRouter != null) {
      // The router's cached pager bounds are zeroed so that values from the old configuration are
      // not kept.
      touchRouter.pagerLeft = 0
      touchRouter.pagerTop = 0
      touchRouter.pagerWidth = 0
      touchRouter.pagerHeight = 0
    }
    if (controller.binding != null) {
      val binder = controller.pagerBinder
      if (binder != null) {
        val pagerAdapter = binder.pagerAdapter
        if (pagerAdapter != null) {
          // Re-attach the adapter so pages are laid out for the new configuration
          val pager = binder.viewPager
          // The position is saved first because setting the adapter again can reset the pager; it
          // is restored after the refresh.
          val currentItem = pager.currentItem
          pager.adapter = pagerAdapter
          pagerAdapter.notifyDataSetChanged()
          pager.currentItem = currentItem
        }
      }
    }
  }

  override fun onSelect() = controller.load()
}
