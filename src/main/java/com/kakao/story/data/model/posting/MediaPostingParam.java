/*
 * Builds the request body for posting media: a media type string, which starts as the MIXED
 * value's string, and a list of Media entries, serialized under the "media_type" and "media" keys.
 * The add methods take posting attachments, keep only the MediaPostingModel ones, and turn each
 * into a Media holding its type string, a location and its caption decorators. Entries are
 * appended in call order, so the Media list follows the order of the attachments passed in.
 */
package com.kakao.story.data.model.posting;

import android.net.Uri;

import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.serialization.ApiValue;

public final class MediaPostingParam {
    @ApiValue(value = "media_type")
    private String mediaType;
    @ApiValue(value = "media")
    private ArrayList<Media> medias;

    /**
     * Null entries in the list are skipped. A null list fails the Kotlin not-null check before the
     * loop starts.
     */
    public final void add(List<? extends PostingAttachment> postingModels) {
        Intrinsics.checkNotNullParameter(postingModels, "postingModels");
        for (PostingAttachment postingModel : postingModels) {
            if (postingModel != null) {
                add(postingModel);
            }
        }
    }

    /**
     * Attachments that are not MediaPostingModel are ignored without error.
     */
    public final void add(PostingAttachment postingModel) {
        Intrinsics.checkNotNullParameter(postingModel, "postingModel");
        MediaPostingModel mediaPostingModel = null;
        if (postingModel instanceof MediaPostingModel) {
            mediaPostingModel = (MediaPostingModel) postingModel;
        }
        if (mediaPostingModel != null) {
            // An UNKNOWN media type is sent as IMAGE. Any other type is sent as its own string.
            String mediaTypeStr = (mediaPostingModel.getMediaType() == MediaUtils.MediaType2.UNKNOWN ? MediaUtils.MediaType2.IMAGE : mediaPostingModel.getMediaType()).toString();
            Intrinsics.checkNotNull(mediaTypeStr);
            // The uploaded URI is used first. If it is null, the local file path is used, and if
            // that is also missing the empty string is sent, so url is never null. For example,
            // with no uploaded URI and a file URI whose path is /a/b.jpg, the result is
            // "/a/b.jpg".
            String url = mediaPostingModel.getUploadedMediaUri();
            if (url == null) {
                Uri mediaFileUri = mediaPostingModel.getMediaFileUri();
                url = mediaFileUri != null ? mediaFileUri.getPath() : null;
                if (url == null) {
                    url = "";
                }
            }
            List<DecoratorModel> textDecorator = mediaPostingModel.getCaption();
            addMedia(new Media(mediaTypeStr, url, textDecorator));
        }
    }

    public MediaPostingParam() {
        String obj = MediaUtils.MediaType2.MIXED.toString();
        Intrinsics.checkNotNullExpressionValue(obj, "toString(...)");
        this.mediaType = obj;
        this.medias = new ArrayList<>();
    }

    public final void addMedia(Media media) {
        Intrinsics.checkNotNullParameter(media, "media");
        this.medias.add(media);
    }

    public final String getMediaType() {
        return this.mediaType;
    }

    public final ArrayList<Media> getMedias() {
        return this.medias;
    }

    public final void setMediaType(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.mediaType = str;
    }

    /**
     * Replaces the list outright, so later add calls append to the new list.
     */
    public final void setMedias(ArrayList<Media> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        this.medias = arrayList;
    }
}
