/*
 * Wraps a story-link query string as a posting component and prepares it asynchronously before it
 * can be attached. The link model is built from the query string at construction. init() then
 * picks one preparation path. With no link it fails at once. With no scrap data it fetches scrap
 * data for the URL found in the post. With a selected image URL it requests a copied thumbnail.
 * Otherwise it is prepared directly. Every path sets state and then calls update() so listeners
 * see the outcome. Only the query string is parceled, so scrap data set by the callbacks is not
 * carried across a parcel round trip.
 */
package com.kakao.story.data.model.posting

import android.os.Parcel
import android.os.Parcelable
import com.kakao.story.data.model.ScrapModel
import com.kakao.story.data.model.storylink.StoryLinkHelper
import com.kakao.story.data.model.storylink.StoryLinkModel
import com.kakao.story.data.model.storylink.StoryLinkThumbnailModel
import com.kakao.story.data.preferences.AppConfigPreference
import app.api2.ApiCallback
import app.api2.StoryApi
import app.api3.ScrapService
import app.serialization.ApiValue

/**
 * 스토리링크 Component
 */
data class StoryLinkComponent(
    val queryString: String?
) : EssentialComponent<StoryLinkModel>(), Parcelable {

    /**
     * Serialized under "object"; it stays null when queryString is null or empty, and init() then
     * marks the component FAILED.
     */
    @ApiValue("object")
    private var storyLink: StoryLinkModel? = null

    init {
        if (!queryString.isNullOrEmpty()) {
            storyLink = StoryLinkHelper.INSTANCE.create(queryString)
        }
    }

    override fun getObject() = storyLink

    /**
     * An empty URL skips the request and leaves the link without scrap data, yet still counts as
     * PREPARED. Otherwise success stores the returned scrap model and non-success clears it and
     * marks FAILED. update() sits in afterApiResult so it fires for either outcome.
     */
    private fun scrap(scrapUrl: String?) {
        if (scrapUrl.isNullOrEmpty()) {
            state = State.PREPARED
            update()
            return
        }
        val scrapService: ScrapService = StoryApi.apiRetrofit.create(ScrapService::class.java)
        ScrapService.scrapUrl(scrapService, scrapUrl).enqueue(object : ApiCallback<ScrapModel>() {
            override fun onApiSuccess(scrapModel: ScrapModel?) {
                state = State.PREPARED
                storyLink?.setScrapModel(scrapModel)
            }

            override fun onApiNotSuccess(code: Int, message: Any?) {
                state = State.FAILED
                storyLink?.setScrapModel(null)
            }

            override fun afterApiResult(code: Int, data: Any?) {
                update()
            }
        })
    }

    /**
     * Asks the scrap service to copy the image at oldUrl, then swaps the scrap model's image list
     * for the single returned image.
     */
    private fun updateScrapThumbnail(oldUrl: String) {
        val scrapService =
            StoryApi.apiRetrofit.create(ScrapService::class.java)

        val appConfigPreference = AppConfigPreference.obtain()

        // The copy endpoint is read from app config key "scraper_imageCopy", with a built-in
        // default when it is unset.
        val scrapCopies = appConfigPreference.getString(
            "scraper_imageCopy",
            "https://scraper.example/image/v1"
        )

        scrapService.postStoryLinkThumbnail(scrapCopies, oldUrl, "story")
            .enqueue(object : ApiCallback<StoryLinkThumbnailModel>() {
                override fun onApiSuccess(model: StoryLinkThumbnailModel?) {

                    var scrapModel = storyLink?.getScrapModel()

                    // Runs before the null check, so the host is taken from the link's app name
                    // even when no thumbnail comes back.
                    scrapModel?.host = storyLink?.appName

                    if (model == null) {
                        return
                    }

                    // Replaces all earlier images with a one-element list holding only the copied
                    // image URL.
                    val images = ArrayList<ScrapModel.Image>()
                    images.add(ScrapModel.Image.create(model.imageUrl))

                    scrapModel?.image = images
                }

                // No not-success handler is overridden here, so state becomes PREPARED even when
                // the copy fails, and the old image list is kept.
                override fun afterApiResult(code: Int, data: Any?) {
                    state = State.PREPARED
                    update()
                }
            })
    }

    override fun describeContents() = 0

    /**
     * Carries the link and its scrap data as JSON strings; either is null when the link or its
     * scrap model is absent.
     */
    override fun getAttachment(): PostingAttachment = StorylinkAttachment(
        storyLink?.toJsonString(),
        storyLink?.getScrapModel()?.toJsonString()
    )

    /**
     * A thumbnail exists only once preparation succeeded; while preparing or after failure this
     * returns null.
     */
    override fun getThumbnailPath(): String? {
        return if (state == State.PREPARED) {
            storyLink?.getScrapModel()?.getSelectedImage()?.url
        } else {
            null
        }
    }

    /**
     * Only the first call from NOT_PREPARED does any work; later calls return at once because
     * every path moves state away from it.
     */
    override fun init() {
        if (state != State.NOT_PREPARED) {
            return
        }
        state = State.PREPARING
        if (storyLink == null) {
            state = State.FAILED
            update()
            return
        }
        var scrapModel = storyLink?.getScrapModel()
        if (scrapModel == null) {
            // The scrap URL is pulled from the link's post, and scrap() handles the case where
            // none is found.
            scrap(ScrapModel.extractScrapUrl(storyLink?.getPost(), null))
            return
        }
        val oldUrl = scrapModel.getSelectedImage().url
        // Example: a selected image with an empty url skips the copy request and goes straight to
        // PREPARED.
        if (oldUrl.isNotEmpty()) {
            updateScrapThumbnail(oldUrl)
        } else {
            state = State.PREPARED
            update()
        }
    }

    /**
     * Only queryString is written, and createFromParcel hands it back to the constructor, which
     * rebuilds the link through StoryLinkHelper.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(queryString)
    }

    class Creator : Parcelable.Creator<StoryLinkComponent> {
        override fun createFromParcel(source: Parcel): StoryLinkComponent {
            return StoryLinkComponent(source.readString())
        }

        override fun newArray(size: Int): Array<StoryLinkComponent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryLinkComponent> = Creator()
    }
}
