/*
 * Handles taps in the player's share layer. Each action first sends a pct event naming its target,
 * then calls dismissShareLayer to remove the layer, and only then shares the presenter's share
 * URL. The sharing goes out through an intent, the clipboard, a web dialog or the status listener.
 * All actions use shareLayout's context and playerView's presenter and container.
 */
package app.player

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import app.endpoints.EntryPoints
import com.kakao.story.R
import com.kakao.tv.player.view.SyriNiaPlayerView
import com.kakao.tv.player.widget.BasePlayerFinishLayout
import com.kakao.tv.player.widget.PlayerShareLayout
import app.tv.url.UrlBuilder

class ShareLayoutListener(
    val shareLayout: PlayerShareLayout,
    val playerView: SyriNiaPlayerView
) : PlayerShareLayout.ShareListener {
    /**
     * If the story package is installed, a text/plain ACTION_SEND intent carrying the URL goes
     * straight to it; otherwise its market page opens. A null share URL ends the method with the
     * layer already dismissed.
     */
    override fun onKakaoStoryClick() {
        playerView.presenter.sendPctActionWithValue("share", "story")
        dismissShareLayer()
        if (EntryPoints.isAppInstalled(shareLayout.context, "com.kakao.story")) {
            val url = playerView.presenter.buildShareUrl() ?: return
            val context = shareLayout.context
            val intent = Intent(Intent.ACTION_SEND)
            // NEW_TASK lets startActivity work even when the layout's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setPackage("com.kakao.story")
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, url)
            context.startActivity(intent)
        } else {
            EntryPoints.openMarket(shareLayout.context, "com.kakao.story")
        }
    }

    override fun onCloseClick() {
        playerView.presenter.sendPctActionWithValue("quit_layer", null)
        dismissShareLayer()
    }

    override fun onFacebookClick() {
        playerView.presenter.sendPctActionWithValue("share", "facebook")
        dismissShareLayer()
        // Any exception from building or starting the intent, such as no matching Facebook
        // activity, switches to the web share dialog. A null URL returns before that point.
        try {
            val url = playerView.presenter.buildShareUrl() ?: return
            val context = shareLayout.context
            val intent = Intent(Intent.ACTION_SEND)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setPackage("com.facebook.katana")
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, url)
            context.startActivity(intent)
        } catch (ignored: Exception) {
            // Facebook app unavailable: fall back to the web share dialog
            val builder = UrlBuilder.Builder()
            builder.setHost("https://www.facebook.com/dialog/share")
            builder.addQueryParam("app_id", "YOUR_FACEBOOK_APP_ID")
            builder.addQueryParam("display", "popup")
            builder.addQueryParam("href", playerView.presenter.buildShareUrl())
            playerView.openLink(UrlBuilder(builder).build())
        }
    }

    override fun onCopyUrlClick() {
        playerView.presenter.sendPctActionWithValue("share", "url_copy")
        dismissShareLayer()
        // The URL is placed on the clipboard under the label "copy link", and a timed toast then
        // confirms the copy.
        val clipboard = shareLayout.context.getSystemService("clipboard") as ClipboardManager
        clipboard.setPrimaryClip(
            ClipData.newPlainText(
                "copy link",
                playerView.presenter.buildShareUrl()
            )
        )
        playerView.showTimedToast(
            shareLayout.context.getString(R.string.syrinia_share_url_complete)
        )
    }

    override fun onKakaoTalkClick() {
        playerView.presenter.sendPctActionWithValue("share", "talk")
        dismissShareLayer()
        // No intent is sent for talk. When link data exists, its app key, template id and
        // arguments go to the presenter's status listener, if one is set; otherwise nothing more
        // happens.
        val data = playerView.presenter.buildKakaoLinkData()
        if (data != null) {
            playerView.presenter.statusListener?.reportEvent(
                data.appKey,
                data.templateId,
                data.templateArgs
            )
        }
    }

    fun dismissShareLayer() {
        playerView.additionalContainer.removeView(shareLayout)
        playerView.showController()
        // Show the screen-size button again when the finish layout is on top
        val finishView = playerView.additionalContainer.getChildAt(
            if (playerView.additionalContainer.childCount > 0) playerView.additionalContainer.childCount - 1 else 0
        )
        // Example: a finish layout is the only child left, so childCount is 1, index 0 is the
        // finish layout, and the screen-size layout becomes visible.
        if (finishView is BasePlayerFinishLayout) {
            playerView.screenSizeLayout?.visibility =
                View.VISIBLE
        }
    }
}
