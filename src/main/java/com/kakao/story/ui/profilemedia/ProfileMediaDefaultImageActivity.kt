/*
 * Lists default media for a profile or a background in a recycler grid and lets the user apply one
 * item. Intent extras set includeImage and mediaTargetType, which feed the model when
 * createPresenter builds the presenter. The adapter tracks the selected position. The options
 * menu's set button applies the selected item through the presenter, as a default image URL for a
 * video or as an article image id for an image. menuEnabled decides whether that button is active
 * and purple. Each new content list resets it to false and redraws the menu.
 */
package com.kakao.story.ui.profilemedia

import app.widget.adapter.ContentList
import app.widget.adapter.FooterAdapter
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import bitmap.CenterItemScrollListener
import com.kakao.story.R
import com.kakao.story.data.response.ImageResponse
import com.kakao.story.data.response.MediaResponse
import com.kakao.story.data.response.VideoResponse
import com.kakao.story.ui.activity.media.MediaTargetType
import com.kakao.story.ui.common.CommonView
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity
import com.kakao.story.ui.common.recyclerview.ContentChange
import com.kakao.story.ui.common.recyclerview.SafeGridLayoutManager
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageCodeTag
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.taghome.SpacingItemDecoration
import compat.ColorResources
import app.ui.binding.RecyclerViewLayoutBinding
import app.glide.transform.ImageLoader
import app.profile.media.MediaListModel
import app.profile.media.ProfileMediaDefaultImageAdapter
import app.profile.media.ProfileMediaDefaultImagePresenter
import androidx.viewbinding.ViewBinding

@PageCodeTag(LogPageType.MovingFriendsSetting)
open class ProfileMediaDefaultImageActivity : CommonRecyclerActivity<ProfileMediaDefaultImagePresenter>() {

    private lateinit var presenter: ProfileMediaDefaultImagePresenter

    /**
     * Read only when createPresenter builds the model, so it must be set from the intent first.
     */
    private var includeImage = false
    @JvmField
    var mediaTargetType: MediaTargetType = MediaTargetType.PROFILE

    @JvmField
    var menuEnabled = false
    /**
     * True after an image was applied and false after a video; unchanged if nothing matched.
     */
    @JvmField
    var imageSelected = false

    /** The id of the image being applied, set by the presenter as its request starts. */
    var selectedId: String? = null

    /**
     * Inflated on the first getBinding call rather than at construction.
     */
    private val binding = lazy { RecyclerViewLayoutBinding.inflate(layoutInflater) }

    final override fun createLayoutManager(): LinearLayoutManager {
        return SafeGridLayoutManager(self, 3)
    }

    final override fun getBinding(): ViewBinding {
        return this.binding.value
    }

    final override fun createPresenter(): ProfileMediaDefaultImagePresenter {
        // The model receives includeImage and a flag that is true only for the BACKGROUND target.
        presenter = ProfileMediaDefaultImagePresenter(this, MediaListModel(includeImage, mediaTargetType == MediaTargetType.BACKGROUND))
        ImageLoader.getRequestManager(this)
        return presenter
    }

    final override fun createAdapter(): FooterAdapter<*, *> {
        return ProfileMediaDefaultImageAdapter(this, false, false, false, 0, null).apply {
            // Starts with no item selected.
            selectedPosition = -1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These extras are read before super.onCreate because createPresenter depends on them. The
        // init call below needs the lateinit presenter already assigned.
        includeImage = intent.getBooleanExtra("extra_include_image", false)
        // A missing extra or one of another type falls back to PROFILE.
        mediaTargetType = (intent.getSerializableExtra("extra_media_target") as? MediaTargetType) ?: MediaTargetType.PROFILE

        super.onCreate(savedInstanceState)
        presenter.init()
        listView.apply {
            setHasFixedSize(true)
            setBackgroundColor(resources.getColor(R.color.light_gray))
            addOnScrollListener(CenterItemScrollListener())
            addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.hashtag_vertical_margin)))
        }
        listView.adapter = adapter
        (adapter as ProfileMediaDefaultImageAdapter).presenter = viewListener as ProfileMediaDefaultImagePresenter
        setSwipeRefreshEnabled(true)
    }

    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // For example, right after showContents resets menuEnabled, the title uses text_type4 and
        // the item is disabled.
        val colorResId = if (menuEnabled) R.color.purple else R.color.text_type4
        val buttonText = getString(R.string.setting_selected_items)
        val styledText = SpannableString(buttonText).apply {
            val color = ColorResources.ColorResolver.resolve(this@ProfileMediaDefaultImageActivity, colorResId)
            // The span covers the whole title, from 0 to its length.
            this.setSpan(ForegroundColorSpan(color), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        menuInflater.inflate(R.menu.profile_default_image_activity, menu)
        // The enabled state and styled title go on the first item of the inflated menu.
        menu.getItem(0)?.isEnabled = menuEnabled
        menu.getItem(0)?.title = styledText

        return true
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.set) {
            val adapter = adapter as ProfileMediaDefaultImageAdapter
            // The item at the adapter's selected position is treated as a media response. It is
            // tried as a video first, then as an image, and any other type does nothing.
            val selectedImage = adapter.contents?.get(adapter.selectedPosition) as MediaResponse?
            (selectedImage as? VideoResponse)?.let {
                imageSelected = false
                presenter.setDefaultImage(it.media.url)
            } ?: (selectedImage as? ImageResponse)?.let {
                imageSelected = true
                presenter.setArticleImage(it.id)
            }
        }
        // Always delegates to super afterwards, even when the set button was handled.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Logs a click with the given type as default_image_type and from_talk always "false".
     */
    open fun logDefaultImageType(type: String) {
        val action = LogCodeResolver.ActionCode.create(ClickLogAction._178_A_302)
        PageMeta.putMeta("default_image_type", type).apply {
            put("from_talk", false.toString())
            PageLogger.logPageClickWithMeta(this@ProfileMediaDefaultImageActivity, action, this)
        }
    }

    final override fun showContents(contentList: ContentList, contentChange: ContentChange?) {
        super.showContents(contentList, contentChange)
        // New contents clear any enabled state, so the set button stays disabled until something
        // re-enables it.
        menuEnabled = false
        invalidateOptionsMenu()
    }
}
