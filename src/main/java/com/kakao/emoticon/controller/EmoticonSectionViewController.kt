package com.kakao.emoticon.controller

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.emoticon.ui.EmoticonTabPageListener
import com.kakao.emoticon.EmoticonManager
import com.kakao.emoticon.interfaces.IEmoticonUpdateListener
import emoticon.tab.EmoticonTab
import emoticon.tab.EmoticonTabAdapter
import emoticon.tab.SettingTab
import emoticon.tab.StoreTab
import emoticon.tab.TabItem
import emoticon.tab.ViewPagerTouchRouter
import emoticon2.EmoticonViewCallback
import ui.holder.SectionViews

/**
 * State of one emoticon section panel: its views, the tab strip and the pager, and the loading
 * of the owned emoticon sets into them.
 */
class EmoticonSectionViewController(@JvmField var context: Context?, @JvmField var callback: EmoticonViewCallback?) {

  /** Told by the section view and the empty view when they attach, detach or change focus. */
  interface ViewEventListener {
    fun onAttached()
    fun onDetached()
    fun onWindowFocusChanged(hasWindowFocus: Boolean)
  }

  /** The tab strip: horizontal, and it does not scroll while a gesture belongs to the pager. */
  class TabLayoutManager(@JvmField val touchRouter: ViewPagerTouchRouter, context: Context?) :
      LinearLayoutManager(context, HORIZONTAL, false) {
    override fun canScrollHorizontally(): Boolean = !touchRouter.touchingPager && super.canScrollHorizontally()
  }

  @JvmField var isDestroyed = false
  @JvmField var binding: SectionViews? = null
  @JvmField val tabAdapter = EmoticonTabAdapter()
  @JvmField var touchRouter: ViewPagerTouchRouter? = null
  @JvmField var pagerBinder: EmoticonTabPageListener? = null

  /** A session change makes the panel load its tabs again. */
  @JvmField val updateListener = IEmoticonUpdateListener { if (!isDestroyed) reload() }

  @JvmField val viewEventListener = object : ViewEventListener {
    override fun onAttached() {
      EmoticonController.listener = updateListener
    }

    override fun onDetached() {
      if (EmoticonController.listener === updateListener) EmoticonController.listener = null
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
      // Sets bought or changed elsewhere while the window was away are shown when it comes back.
      if (hasWindowFocus && EmoticonController.needsReload) {
        EmoticonController.needsReload = false
        reload()
      }
    }
  }

  /** Loads the tabs once; a later call only shows what is loaded. */
  fun load() {
    if (isDestroyed || binding == null) return
    if (tabAdapter.tabs.isNullOrEmpty()) reload() else binding?.root?.visibility = View.VISIBLE
  }

  /**
   * Builds the tabs from the owned sets, read again from the store, that are on the tab strip, in
   * their tab order, followed by the store and the setting tab, and selects the tab saved last
   * time. With no set the empty view is shown instead of the pager and no tab is selected, so the
   * store tab shows its mark and opens the store.
   */
  fun reload() {
    val binding = binding ?: return
    if (isDestroyed) return
    EmoticonManager.init()
    val emoticons = EmoticonManager.emoticons.filter { it.isOnTab() }.sortedBy { it.getTabIndex() }
    val tabs = ArrayList<TabItem>()
    for (emoticon in emoticons) tabs.add(EmoticonTab(emoticon, callback))
    tabs.add(StoreTab())
    tabs.add(SettingTab())
    tabAdapter.tabs = tabs
    val savedTab = EmoticonPrefs.getInstance().getTabIndex()
    val selected = if (emoticons.isEmpty()) -1 else tabs.indexOfFirst { it.isEmoticon() && it.getKey() == savedTab }.coerceAtLeast(0)
    tabAdapter.selectedPosition = selected
    tabAdapter.notifyDataSetChanged()
    pagerBinder?.pagerAdapter?.setItems(tabs)
    val empty = emoticons.isEmpty()
    binding.emptyView.visibility = if (empty) View.VISIBLE else View.GONE
    binding.keyboardViewpager.visibility = if (empty) View.GONE else View.VISIBLE
    if (!empty) binding.keyboardViewpager.currentItem = selected
    binding.tabRecyclerview.scrollToPosition(selected)
  }
}
