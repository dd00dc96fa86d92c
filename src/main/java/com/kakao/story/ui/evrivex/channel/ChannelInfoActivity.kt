/*
 * Base screen for a profile's details, shown as a list of label and value rows. onCreate sets the
 * channel_info_activity layout, reads a ProfileModel from the "profile" intent extra and passes it
 * to the subclass's bindProfile. Subclasses build rows with createDetailRow and append them with
 * addToBasicContents, which accepts the null that createDetailRow returns for empty content. The
 * view fields are lazy lookups, so they should first be read after setContentView has run in
 * onCreate.
 */
package com.kakao.story.ui.evrivex.channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.kakao.story.R
import com.kakao.story.data.model.ProfileModel
import com.kakao.story.ui.activity.ToolbarFragmentActivity

import util.DensityUtil

abstract class ChannelInfoActivity : ToolbarFragmentActivity() {
    /**
     * Each lazy runs findViewById on its first access and keeps that result, so a first read
     * before setContentView would keep null for good.
     */
    @JvmField val llContentsBasic: Lazy<LinearLayout?> = lazy { findViewById(R.id.ll_contents_basic) }
    @JvmField val llContentsMore: Lazy<LinearLayout?> = lazy { findViewById(R.id.ll_contents_more) }
    @JvmField val rlBizInfo: Lazy<RelativeLayout?> = lazy { findViewById(R.id.rl_biz_info) }
    private val pbLoading: Lazy<View?> = lazy { findViewById(R.id.pb_loading) }

    fun addToBasicContents(relativeLayout: RelativeLayout?) {
        if (relativeLayout == null) {
            return
        }

        // The !! throws if the layout has no ll_contents_basic view.
        llContentsBasic.value!!.addView(relativeLayout)
    }

    abstract fun bindProfile(profileModel: ProfileModel)

    // Returns null when there is no content to show in the row
    fun createDetailRow(labelResId: Int, content: String?, onClickListener: View.OnClickListener?): RelativeLayout? {
        if (content == null || content.isEmpty()) {
            return null
        }

        // The row is inflated with no parent, so the root's XML layout params are not applied; the
        // next line sets them explicitly.
        val relativeLayout = LayoutInflater.from(this).inflate(R.layout.common_detail_row_layout, null) as RelativeLayout
        relativeLayout.setLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))

        val tvTitle = relativeLayout.findViewById<TextView>(R.id.tv_title)
        val tvDescription = relativeLayout.findViewById<TextView>(R.id.tv_desc)
        // A labelResId of 0 means no title: the title is hidden and the row gets a fixed 53dp
        // height instead of wrapping its content.
        if (labelResId != 0) {
            tvTitle.setText(labelResId)
            tvTitle.setVisibility(View.VISIBLE)
        } else {
            tvTitle.setVisibility(View.GONE)
            relativeLayout.setLayoutParams(RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(53F)))
        }

        tvDescription.setText(content)

        // The iv_go indicator is shown only on rows that have a click listener.
        if (onClickListener != null) {
            relativeLayout.findViewById<ImageView>(R.id.iv_go).setVisibility(View.VISIBLE)
            relativeLayout.setOnClickListener(onClickListener)
        }
        return relativeLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.channel_info_activity)

        val intent = getIntent()
        val serializableExtra = intent?.getSerializableExtra("profile")
        // If the extra is missing or not a ProfileModel, bindProfile is never called.
        val profileModel: ProfileModel? = if (serializableExtra is ProfileModel) serializableExtra else null

        if (profileModel != null) {
            bindProfile(profileModel)
        }
    }
}
