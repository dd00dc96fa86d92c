package com.kakao.adfit.ads.media

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.kakao.adfit.ads.R

/**
 * 네이티브 광고를 위한 레이아웃 정보를 가지는 클래스입니다.
 *
 * @property containerView 컨테이너 뷰
 * @property containerViewClickable 컨테이너 뷰 클릭 처리 여부
 * @property titleView 제목 뷰
 * @property bodyView 부제목 뷰
 * @property callToActionButton 클릭유도 버튼 뷰
 * @property adInfoIconView 광고 정보 뷰
 * @property adInfoIconResIds 광고 정보 이미지 리소스
 * @property profileIconView 프로필 아이콘 뷰
 * @property profileIconResIds 프로필 아이콘 이미지 리소스
 * @property profileNameView 프로필 이름 뷰
 * @property mediaAdView 이미지/비디오 광고 뷰
 * @property mediaAdResIds 이미지/비디오 광고 프리뷰 이미지 리소스
 *
 */
class NativeAdLayout(
    val containerView: ViewGroup,
    val containerViewClickable: Boolean = false,
    val titleView: TextView? = null,
    val bodyView: TextView? = null,
    val callToActionButton: Button? = null,
    val adInfoIconView: ImageView? = null,
    adInfoIconResIds: ImageResIds? = null,
    val profileIconView: ImageView? = null,
    profileIconResIds: ImageResIds? = null,
    val profileNameView: TextView? = null,
    val mediaAdView: MediaAdView? = null,
    mediaAdResIds: ImageResIds? = null,
) {

    /**
     * Rule for all three resource sets: null when the matching view is absent, the given value
     * when set, otherwise a set built from the bundled default drawable.
     */
    val adInfoIconResIds = setResIds(adInfoIconView, adInfoIconResIds, R.drawable.adfit_icon_ad_info)
    val profileIconResIds = setResIds(
        profileIconView, profileIconResIds, R.drawable.adfit_inapp_error_icon_reload
    )
    /**
     * Keyed on the media view's main image view rather than the media view itself, so a media view
     * without a main image view gets no resource set.
     */
    val mediaAdResIds = setResIds(mediaAdView?.mainImageView, mediaAdResIds, R.drawable.adfit_error_bg)

    init {
        // containerView and containerViewClickable alone do not count; at least one content view
        // must be present. The resource-set properties above are initialized before this check
        // runs.
        if (this.titleView == null
            && this.bodyView == null
            && this.callToActionButton == null
            && this.adInfoIconView == null
            && this.profileIconView == null
            && this.profileNameView == null
            && this.mediaAdView == null) {
            throw IllegalArgumentException("NativeAdLayout is empty")
        }
    }

    /** 지정한 View에 따라 ImageResIds 기본 설정 함수 */
    private fun setResIds(
        targetView: View?,
        resIds: ImageResIds?,
        defaultResId: Int
    ): ImageResIds? {
        return when {
            targetView == null -> null
            resIds == null -> ImageResIds(defaultResId)
            else -> resIds
        }
    }

    /**
     * The name is rebuilt only on a real change. A null id renders as "unknown", so resetting to
     * null never restores the initial name form.
     */
    internal var adUnitId: String? = null
        @JvmName("setAdUnitId\$library_kakaoRelease") set(value) {
            if (field != value) {
                field = value
                name = "NativeAdLayout(\"${value ?: "unknown"}\")@${containerView.hashCode()}"
            }
        }
    /**
     * Until an ad unit id is set, this is "NativeAdLayout@" followed by the container's hash code.
     */
    @get:JvmName("getName\$library_kakaoRelease") internal var name = "NativeAdLayout@${containerView.hashCode()}"
        private set

    /**
     * The binder is kept as a tag on the container view, not in this object. Any layout built over
     * the same container sees and replaces the same binder, and a tag of another type reads as
     * null.
     */
    var binder: NativeAdBinder?
        get() = containerView.getTag(R.id.adfit_binder) as? NativeAdBinder
        @JvmName("setBinder\$library_kakaoRelease") internal set(value) {
            containerView.setTag(R.id.adfit_binder, value)
        }

    /**
     * 광고 디자인용 이미지 리소스를 나타냅니다.
     *
     * @property defaultResId 기본 이미지 리소스 ID
     * @property errorResId 에러 이미지 리소스 ID
     *
     */
    class ImageResIds(
        val defaultResId: Int,
        val errorResId: Int = 0
    )

    /**
     * [NativeAdLayout] 생성을 위한 클래스입니다.
     *
     * @param containerView 광고를 담고 있는 부모 컨테이너 [ViewGroup]
     */
    class Builder(private val containerView: ViewGroup) {

        private var containerViewClickable: Boolean = false

        /**
         * Every view starts null, so calling build() before any view setter throws "NativeAdLayout
         * is empty".
         */
        private var titleView: TextView? = null

        private var bodyView: TextView? = null

        private var callToActionButton: Button? = null

        private var adInfoIconView: ImageView? = null
        private var adInfoIconResIds: ImageResIds? = null

        private var profileIconView: ImageView? = null
        private var profileIconResIds: ImageResIds? = null
        private var profileNameView: TextView? = null

        private var mediaAdView: MediaAdView? = null
        private var mediaAdResIds: ImageResIds? = null

        /**
         * 클릭유도 버튼 뷰를 설정합니다.
         *
         * @param button 클릭유도 버튼 뷰
         * @return [Builder] 인스턴스
         */
        fun setCallToActionButton(button: Button) = apply {
            this.callToActionButton = button
        }

        /**
         * 광고 컨테이너 뷰의 클릭 처리 여부를 설정합니다.
         *
         * @param clickable 컨테이너 뷰를 클릭할 수 있으면 true, 아니면 false
         * @return [Builder] 인스턴스
         */
        fun setContainerViewClickable(clickable: Boolean) = apply {
            this.containerViewClickable = clickable
        }

        /**
         * [MediaAdView] 광고 이미지/비디오 뷰와 프리뷰 이미지 리소스를 설정합니다.
         *
         * @param mediaAdView [MediaAdView] 광고 이미지/비디오 뷰
         * @param resIds 프리뷰 이미지 리소스 ID를 담고 있는 [ImageResIds] 객체
         * @return [Builder] 인스턴스
         */
        fun setMediaAdView(mediaAdView: MediaAdView?, resIds: ImageResIds? = null) = apply {
            // A null media view is accepted here and clears any earlier one. A null resIds falls
            // back to the default preview drawable once the layout is built.
            this.mediaAdView = mediaAdView
            this.mediaAdResIds = resIds
        }

        /**
         * 프로필 이미지 뷰와 이미지 리소스를 설정합니다.
         *
         * @param view 프로필 이미지를 표시하는 [ImageView] 객체
         * @param resIds 이미지 리소스 ID를 담고 있는 [ImageResIds] 객체
         * @return [Builder] 인스턴스
         */
        fun setProfileIconView(view: ImageView, resIds: ImageResIds? = null) = apply {
            this.profileIconView = view
            this.profileIconResIds = resIds
        }

        /**
         * 프로필 이름 뷰를 설정합니다.
         *
         * @param view 프로필 이름을 표시하는 [TextView] 객체
         * @return [Builder] 인스턴스
         */
        fun setProfileNameView(view: TextView) = apply {
            this.profileNameView = view
        }

        /**
         * 광고의 제목이 표시될 뷰를 설정합니다.
         *
         * @param view 광고의 제목이 표시될 [TextView]
         * @return [Builder] 인스턴스
         */
        fun setTitleView(view: TextView) = apply {
            this.titleView = view
        }

        /**
         * [NativeAdLayout] 인스턴스를 생성합니다.
         *
         * @return [NativeAdLayout] 인스턴스
         */
        fun build() = NativeAdLayout(
            containerView,
            containerViewClickable,
            titleView,
            bodyView,
            callToActionButton,
            adInfoIconView,
            adInfoIconResIds,
            profileIconView,
            profileIconResIds,
            profileNameView,
            mediaAdView,
            mediaAdResIds
        )
    }
}
