/*
 * Renders a campaign card in one of two templates picked by model.templateType: "template01" shows
 * an image or GIF with a close button, and "template02" adds a title, content text and up to two
 * action buttons. setModel toggles visibilities, loads the image and rewrites RelativeLayout
 * rules, while any other templateType changes no view. Every click goes through the single
 * onClick, which reports to eventListener with the campaign's URL, a button's tag URL, or null on
 * close. The close path also fades the whole card out.
 */
package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.kakao.story.R
import com.kakao.story.data.model.CampaignModel
import com.kakao.story.ui.article_detail.ArticleCornerType
import app.ui.binding.CampaignItemBinding
import app.glide.transform.ImageLoader
import app.glide.transform.ImageOptions
import app.feed.activity.CampaignAnimatorListener
import com.kakao.story.ui.widget.RoundFrameLayout

class FeedCampaignLayout(context: Context) :
    BaseFeedItemLayout<CampaignModel, CampaignItemBinding>(
        context,
        CampaignItemBinding.inflate(LayoutInflater.from(context), null, false)
    ), View.OnClickListener {

    /**
     * View references are taken from the binding once at construction and reused on every setModel
     * call.
     */
    val type1Layout = binding.rlType1
    val imagesType1Layout = binding.flImagesType1
    val imageType1 = binding.ivImageType1
    val gifType1 = binding.ivGifType1
    val closeButton1 = binding.ibClose1

    val type2Layout = binding.rlType2
    val imagesType2Layout = binding.flImagesType2
    val imageType2 = binding.ivImageType2
    val gifType2 = binding.ivGifType2

    val titleAndContent2Layout = binding.rlTitleAndContent2
    val titleView = binding.tvTitle2
    val contentView = binding.tvContent2
    val buttonLayer = binding.llBtnLayer
    val action1Button = binding.btAction1
    val action2Button = binding.btAction2
    val closeButton2 = binding.ibClose2

    val itemCard = binding.itemLayout
    val bottomMarginView = binding.vMarginBottom


    override fun hasObserver(): Boolean {
        return false
    }

    public override fun setModel(model: CampaignModel) {
        super.setModel(model)

        // For any other templateType neither branch runs, so every view keeps the state the
        // previous model gave it.
        if (model.templateType == "template01") {
            type1Layout.visibility = View.VISIBLE
            type2Layout.visibility = View.GONE
            val imageUrl = model.imageUrl
            // TextUtils.isEmpty treats null and "" alike, so either hides the whole image frame;
            // the !! below relies on this check.
            if (TextUtils.isEmpty(imageUrl)) {
                imagesType1Layout.visibility = View.GONE
            } else {
                imagesType1Layout.visibility = View.VISIBLE
                // Only the URL suffix picks the GIF path, e.g. ".../banner.gif" goes to gifType1
                // while ".../banner.gif?x=1" is loaded as a still image.
                if (imageUrl!!.endsWith("gif")) {
                    gifType1.visibility = View.VISIBLE
                    imageType1.visibility = View.GONE
                    gifType1.loadGifUrl(imageUrl, null, null, null, null)
                } else {
                    gifType1.visibility = View.GONE
                    imageType1.visibility = View.VISIBLE
                    ImageLoader.loadImageDefaults(
                        context, model.imageUrl, imageType1, ImageOptions.argbDataOptions
                    )
                }
            }

            // Aspect ratio and content description are set whether or not an image URL is present.
            imageType1.aspectRatio = model.imageAspectRatio
            imageType1.contentDescription = model.content

            type1Layout.setOnClickListener(this)
            gifType1.setOnClickListener(this)
            // Sticky campaigns hide the close button and drop its listener, so the card cannot be
            // dismissed from here.
            closeButton1.visibility = if (model.isSticky) View.GONE else View.VISIBLE
            closeButton1.setOnClickListener(if (model.isSticky) null else this)

        } else if (model.templateType == "template02") {
            type2Layout.visibility = View.VISIBLE
            type1Layout.visibility = View.GONE

            val imageUrl = model.imageUrl
            if (TextUtils.isEmpty(imageUrl)) {
                imagesType2Layout.visibility = View.GONE
            } else {
                imagesType2Layout.visibility = View.VISIBLE
                if (imageUrl!!.endsWith("gif")) {
                    gifType2.visibility = View.VISIBLE
                    imageType2.visibility = View.GONE
                    gifType2.loadGifUrl(imageUrl, null, null, null, null)
                } else {
                    gifType2.visibility = View.GONE
                    imageType2.visibility = View.VISIBLE
                    ImageLoader.loadImageDefaults(
                        context, imageUrl, imageType2, ImageOptions.argbDataOptions
                    )
                }

                (imagesType2Layout as? RoundFrameLayout)?.also {
                    it.cornerType = ArticleCornerType.ALL
                    ArticleCornerType.ArticleCornerUtil.applyCornerRadii(
                        it.cornerType, it.cornerRadius, it.radiusArray
                    )
                }
            }

            val titleText = model.title
            // Without a title, the text block is aligned to the image frame's top and bottom edges
            // and the content is centred vertically inside it.
            if (TextUtils.isEmpty(titleText)) {
                titleView.visibility = View.GONE

                val params1 =
                    titleAndContent2Layout.layoutParams as RelativeLayout.LayoutParams
                params1.apply {
                    addRule(RelativeLayout.ALIGN_TOP, R.id.fl_images_type2)
                    addRule(RelativeLayout.ALIGN_BOTTOM, R.id.fl_images_type2)
                    titleAndContent2Layout.layoutParams = params1
                }

                val params2 =
                    contentView.layoutParams as RelativeLayout.LayoutParams
                params2.apply {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    contentView.layoutParams = params2
                }
            } else {
                titleView.visibility = View.VISIBLE
                titleView.text = titleText

                val params1 =
                    titleAndContent2Layout.layoutParams as RelativeLayout.LayoutParams
                params1.apply {
                    // Passing 0 as the anchor removes rules added for an earlier title-less model,
                    // since the layout params persist across setModel calls.
                    addRule(RelativeLayout.ALIGN_TOP, 0)
                    addRule(RelativeLayout.ALIGN_BOTTOM, 0)
                    titleAndContent2Layout.layoutParams = params1
                }

                val params2 =
                    contentView.layoutParams as RelativeLayout.LayoutParams
                params2.apply {
                    addRule(RelativeLayout.CENTER_VERTICAL, 0)
                    contentView.layoutParams = params2
                }
            }
            contentView.text = model.content

            val buttonSet: List<CampaignModel.ButtonModel> = model.buttonModels
            val size = buttonSet.size
            // Zero buttons hide the layer, one shows action1 only, and exactly two show both; with
            // three or more, only the first is shown because size == 2 fails.
            if (size == 0) {
                buttonLayer.visibility = View.GONE
            } else {
                buttonLayer.visibility = View.VISIBLE
                buttonSet[0].also {
                    action1Button.text = it.label
                    // The action URL is kept in the button tag and read back in onClick.
                    action1Button.tag = it.actionUrl
                }
                if (size == 2) {
                    buttonSet[1].also {
                        action2Button.text = it.label
                        action2Button.tag = it.actionUrl
                    }
                    action2Button.visibility = View.VISIBLE
                } else {
                    action2Button.visibility = View.GONE
                }
            }
            // Listeners are set even when the layer or action2 is hidden; hidden buttons receive
            // no clicks.
            action1Button.setOnClickListener(this)
            action2Button.setOnClickListener(this)
            type2Layout.setOnClickListener(this)
            closeButton2.visibility = if (model.isSticky) View.GONE else View.VISIBLE
            closeButton2.setOnClickListener(if (model.isSticky) null else this)
        }
    }

    override fun registerEventBus() {
    }

    override fun unRegisterEventBus() {
    }

    override fun onClick(v: View) {
        // Image, GIF and card-body taps use the campaign's own actionUrl; the two action buttons
        // use the URL stored in their tag, and a non-String tag makes the tap do nothing.
        when (v.id) {
            R.id.iv_gif_type1,
            R.id.rl_type1,
            R.id.rl_type2 -> {
                eventListener?.onFeedCampaignItemChanged(model, model.actionUrl, true)
            }
            R.id.bt_action1 -> {
                val actionBtnUrl1 = v.tag
                if (actionBtnUrl1 is String) {
                    eventListener?.onFeedCampaignItemChanged(model, actionBtnUrl1, true)
                }
            }
            R.id.bt_action2 -> {
                val actionBtnUrl2 = v.tag
                if (actionBtnUrl2 is String) {
                    eventListener?.onFeedCampaignItemChanged(model, actionBtnUrl2, true)
                }
            }
            R.id.ib_close1,
            R.id.ib_close2 -> {
                // Alpha is reset to 1 first so the fade always runs from fully opaque to
                // transparent; CampaignAnimatorListener receives this layout for the animation
                // callbacks.
                view.alpha = 1F
                view.animate()
                    .alpha(0F)
                    .setListener(
                        CampaignAnimatorListener(this)
                    )
                    .start()
                // The callback fires at once with a null URL and false, without waiting for the
                // fade to finish.
                eventListener?.onFeedCampaignItemChanged(model, null, false)
            }
        }
    }
}
