/*
 * Leaves every touch to the grid, but on ACTION_DOWN asks the fragment's root ViewGroup and its
 * parents not to intercept touches, and withdraws that request on ACTION_UP.
 */
package app.exploration

import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 그리드 형식 탐색 화면에서의 터치 이벤트를 처리한다.
 */
class GridTouchListener(val adapter: ExplorationAdapter) :
        RecyclerView.OnItemTouchListener {

    override fun onTouchEvent(view: RecyclerView, event: MotionEvent) = Unit

    override fun onInterceptTouchEvent(view: RecyclerView,
            event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                adapter.fragment?.let {
                    ((it as FeedGridFragment).view as? ViewGroup)?.requestDisallowInterceptTouchEvent(
                            true)
                }
            }

            MotionEvent.ACTION_UP -> {
                adapter.fragment?.let {
                    ((it as FeedGridFragment).view as? ViewGroup)?.requestDisallowInterceptTouchEvent(
                            false)
                }
            }
        }

        // Always returns false, so the grid's own touch handling proceeds. ACTION_CANCEL and other
        // actions leave the earlier request in place.
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) = Unit
}
