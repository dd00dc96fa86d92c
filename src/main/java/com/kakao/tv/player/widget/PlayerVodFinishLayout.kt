/*
 * Builds the view shown when video playback finishes: init inflates a layout, attaches click
 * handlers to the close, mini replay, replay and share views, and sets up a horizontal
 * recommendation list with an adapter, spacing decoration and scroll listener. Player callbacks
 * switch which views are visible. onResume, onPause, showClipLinks, setLoading, setFinishVisible
 * and configuration changes then call applyScreenLayout, which re-anchors the replay text and the
 * list for the screen mode and orientation and resets the decoration's spacing. Each view is
 * looked up once in init and is null if the inflated layout lacks its id, so every use is
 * null-guarded.
 */
package com.kakao.tv.player.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.playerui.NoOpVodClickListener
import app.playerui.VodFinishActionHandler
import app.playerui.VodFinishActionHandlerAlt
import app.playerui.VodFinishBridge
import app.playerui.VodFinishEventHandler
import app.playerui.VodFinishScrollListener
import app.playerui.VodFinishShowHandler
import app.ui.decoration.SpacingItemDecoration
import com.kakao.story.R
import com.kakao.tv.player.common.SyriNiaEnums
import com.kakao.tv.player.models.impression.ClipLink
import cliplink.ClipLinkAdapter
import util.CoroutineUtils

open class PlayerVodFinishLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, layoutRes: Int? = null
) : BasePlayerFinishLayout(context, attrs, defStyleAttr) {
    /**
     * Computed once at construction from the screen width at that moment; applyScreenLayout does
     * not read it.
     */
    @JvmField val sidePadding: Int
    val layoutResId: Int

    /**
     * Null when the inflated layout has no view with the matching id.
     */
    val normalLayout: View?
    val closeImage: View?
    val miniReplayButton: View?
    @JvmField val replayText: View?
    val shareImage: View?
    @JvmField val recommendRecycler: ViewGroup?
    var itemDecoration: SpacingItemDecoration? = null
    /**
     * Stays null unless recommendRecycler is a RecyclerView, which turns showClipLinks' adapter
     * update and the notify in applyScreenLayout into no-ops.
     */
    var recommendAdapter: ClipLinkAdapter? = null

    init {
        // Half of the dimension plus a tenth of context.resources.displayMetrics.widthPixels. For example, 20 px and 360 give
        // (20 + 36) * 0.5 = 28.
        sidePadding =
            ((resources.getDimensionPixelSize(R.dimen.completion_recommend_pager_padding_left)
                    + getContext().resources.displayMetrics.widthPixels / 10) * 0.5).toInt()
        // Assigned before inflating so getLayoutResourceId reports the layout actually used.
        layoutResId = layoutRes ?: R.layout.ktv_player_vod_finish_layout
        // Inflating with this as the root attaches the views as children, which is what lets the
        // findViewById calls below find them.
        View.inflate(context, layoutResId, this)

        normalLayout = this.findViewById(R.id.ktv_layout_normal)
        closeImage = this.findViewById(R.id.ktv_image_close)
        if (closeImage != null) {
            CoroutineUtils.setOnClick(closeImage, VodFinishShowHandler(this))
        }

        miniReplayButton = this.findViewById(R.id.ktv_btn_mini_replay)
        if (miniReplayButton != null) {
            CoroutineUtils.setOnClick(miniReplayButton, VodFinishActionHandler(this))
        }

        replayText = this.findViewById(R.id.ktv_text_replay)
        if (replayText != null) {
            CoroutineUtils.setOnClick(replayText, VodFinishActionHandlerAlt(this))
        }

        shareImage = this.findViewById(R.id.ktv_image_share)
        if (shareImage != null) {
            CoroutineUtils.setOnClick(shareImage, VodFinishEventHandler(this))
        }

        // Typed as ViewGroup; the list setup below runs only if the view is actually a
        // RecyclerView.
        recommendRecycler = findViewById(R.id.ktv_recycler_recommend)
        (recommendRecycler as? RecyclerView)?.also { recyclerView ->
            val sideSpacing = context.resources.getDimensionPixelSize(R.dimen.completion_fullscreen_recommend_pager_padding_left)
            val innerSpacing = context.resources.getDimensionPixelSize(R.dimen.completion_recommend_pager_item_padding_right)
            val endSpacing = context.resources.getDimensionPixelSize(R.dimen.completion_recommend_pager_padding_right)

            // The starting spacings last only until applyScreenLayout overwrites leading and
            // trailing spacing for the current mode.
            itemDecoration = SpacingItemDecoration(sideSpacing, endSpacing, innerSpacing)

            recommendAdapter = ClipLinkAdapter(VodFinishBridge(this))
            recyclerView.adapter = recommendAdapter
            // itemDecoration was assigned just above, so the non-null assertion holds at this
            // point.
            recyclerView.addItemDecoration(itemDecoration!!)
            recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            recyclerView.addOnScrollListener(VodFinishScrollListener(this))
        }

        // Any click listener makes the root clickable, so taps on the finish view's background are
        // consumed here and do not reach views beneath it.
        this.setOnClickListener(NoOpVodClickListener.INSTANCE)
    }

    final override fun onStart() {
        // Start state: only the mini replay button shows and the normal layout is hidden.
        miniReplayButton?.let { CoroutineUtils.setVisible(it, true) }
        normalLayout?.let { CoroutineUtils.setVisible(it, false) }
    }

    final override fun onFullscreenChanged(full: Boolean) {
        // The close button is visible only in fullscreen.
        closeImage?.let { CoroutineUtils.setVisible(it, full) }
    }

    final override fun onResume() {
        // Opposite of onStart: the mini replay button is hidden and the normal layout is shown
        // before the layout is re-anchored.
        miniReplayButton?.let { CoroutineUtils.setVisible(it, false) }
        normalLayout?.let { CoroutineUtils.setVisible(it, true) }
        applyScreenLayout()
    }

    final override fun onPause() {
        // Same visibility changes and re-layout as onResume.
        miniReplayButton?.let { CoroutineUtils.setVisible(it, false) }
        normalLayout?.let { CoroutineUtils.setVisible(it, true) }
        applyScreenLayout()
    }

    /**
     * Replaces the whole list and redraws every item; with no adapter only the re-layout runs.
     */
    final override fun showClipLinks(clipLinks: List<ClipLink>) {
        recommendAdapter?.apply {
            this.clipLinks = clipLinks
            notifyDataSetChanged()
        }

        applyScreenLayout()
    }

    override fun getLayoutResourceId(): Int = layoutResId

    final override fun setLoading(loading: Boolean) {
        // The list's visibility follows loading only while the mini replay button is missing or
        // not VISIBLE; while that button shows, the list is left as it is.
        if ((miniReplayButton == null) || (miniReplayButton.visibility != View.VISIBLE)) {
            recommendRecycler?.also { CoroutineUtils.setVisible(it, loading) }
        }

        applyScreenLayout()
    }

    final override fun setFinishVisible(visible: Boolean) {
        // Toggling the replay text changes what the replay text and list anchor to, hence the
        // re-layout.
        replayText?.let { CoroutineUtils.setVisible(it, visible) }

        applyScreenLayout()
    }

    // 화면 모드와 추천 목록 표시 여부에 따라 다시 보기 텍스트와 추천 목록의 배치를 조정한다
    fun applyScreenLayout() {
        // The first branch runs in FULL mode or whenever the list is not VISIBLE; the second runs
        // only outside FULL mode with the list VISIBLE.
        val screenMode = getScreenMode()
        if ((screenMode == SyriNiaEnums.ScreenMode.FULL) || (recommendRecycler?.visibility != View.VISIBLE)) {
            val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            replayText?.also { text ->
                (text.layoutParams as? ConstraintLayout.LayoutParams)?.also { l ->
                    if (isLandscape && (recommendRecycler?.visibility == View.VISIBLE)) {
                        l.bottomToTop = recommendRecycler!!.id
                        l.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                        l.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    } else {
                        l.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                        l.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        l.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    // Reassigning layoutParams is what makes the view apply the changed
                    // constraints.
                    text.layoutParams = l
                }
            }
            recommendRecycler?.also { rv ->
                (rv.layoutParams as? ConstraintLayout.LayoutParams)?.also { l ->
                    if (isLandscape) {
                        l.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        l.topToBottom = ConstraintLayout.LayoutParams.UNSET
                        l.topToTop = ConstraintLayout.LayoutParams.UNSET
                        l.bottomMargin = rv.resources.getDimensionPixelOffset(R.dimen.completion_recycler_view_bottom_margin)
                        l.topMargin = 0
                    } else {
                        l.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                        l.topToBottom = R.id.ktv_text_replay
                        l.topToTop = ConstraintLayout.LayoutParams.UNSET
                        l.bottomMargin = 0
                        l.topMargin = rv.resources.getDimensionPixelOffset(R.dimen.completion_recycler_view_top_margin)
                    }
                    // Both orientations in this branch use the fullscreen item height.
                    l.height = rv.resources.getDimensionPixelOffset(R.dimen.completion_recommend_item_height_full)
                    rv.layoutParams = l
                }
            }

            itemDecoration?.also {
                // Leading and trailing spacing both read the fullscreen left padding dimension.
                it.leadingSpacing = resources.getDimensionPixelSize(R.dimen.completion_fullscreen_recommend_pager_padding_left)
            }
            itemDecoration?.also {
                it.trailingSpacing = resources.getDimensionPixelSize(R.dimen.completion_fullscreen_recommend_pager_padding_left)
            }
        } else {
            replayText?.also { text ->
                (text.layoutParams as? ConstraintLayout.LayoutParams)?.also { l ->
                    l.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                    l.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    // This branch requires a visible list, so the end constraint is left unset
                    // here.
                    l.endToEnd = if (recommendRecycler?.visibility == View.VISIBLE) {
                        ConstraintLayout.LayoutParams.UNSET
                    } else {
                        ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    // 추천 목록 여백 계산에 쓸 너비를 얻기 위해 먼저 측정한다
                    text.measure(
                        View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.UNSPECIFIED)
                    )
                    text.layoutParams = l
                }
            }
            recommendRecycler?.also { rv ->
                (rv.layoutParams as? ConstraintLayout.LayoutParams)?.also { l ->
                    l.bottomToBottom = 0
                    l.topToBottom = ConstraintLayout.LayoutParams.UNSET
                    l.topToTop = 0
                    l.bottomMargin = 0
                    l.topMargin = 0
                    l.height = rv.resources.getDimensionPixelOffset(R.dimen.completion_recommend_item_height_normal)
                    rv.layoutParams = l
                }
            }

            itemDecoration?.also {
                // Reads the width from the measure call above, so the first item starts after the
                // replay text; for example, text measured at 120 px gives a 120 px leading gap.
                // Without replayText the gap is 0.
                it.leadingSpacing = replayText?.let { it.measuredWidth } ?: 0
            }
            itemDecoration?.also {
                // Trailing spacing here reads the padding_top dimension rather than a right
                // padding.
                it.trailingSpacing = resources.getDimensionPixelSize(R.dimen.completion_recommend_pager_padding_top)
            }
        }

        // Re-binding every item makes the list lay items out again, so the new decoration offsets
        // take effect.
        recommendAdapter?.notifyDataSetChanged()

        // Requests a new layout pass so the changed layout params take effect.
        requestLayout()
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        // The parent class handles the configuration change first; then the layout is re-run so
        // the orientation-based anchoring follows rotation.
        super.onConfigurationChanged(newConfig)
        applyScreenLayout()
    }
}
