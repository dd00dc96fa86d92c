/*
 * Chooses which concrete media model to build from a JSON item's "content_type". IMAGE and GIF
 * build an image model with the article id and index. VIDEO builds a video model. Any other or
 * unrecognised type gives null.
 */
package com.kakao.story.data.model;

import com.kakao.story.util.MediaUtils;

import org.json.JSONObject;

public final class MixedMediaModelBuilder {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public final MediaModel create(String articleId, int i, JSONObject json) {
            MediaUtils.MediaType2 mediaType = MediaUtils.getMediaType(json.optString("content_type"));
            // A null media type gives -1. The mapping table turns each enum ordinal into a branch
            // number, and ordinals with no entry read 0, so they fall through to null.
            int switchIndex = mediaType == null ? -1 : WhenMappings.$EnumSwitchMapping$0[mediaType.ordinal()];
            if (switchIndex == 1 || switchIndex == 2) {
                return ImageMediaModel.create(articleId, i, json);
            }
            if (switchIndex != 3) {
                return null;
            }
            return VideoMediaModel.create(json);
        }

        public static final class WhenMappings {
            public static final int[] $EnumSwitchMapping$0;

            static {
                int[] mapping = new int[MediaUtils.MediaType2.values().length];
                try {
                    mapping[MediaUtils.MediaType2.IMAGE.ordinal()] = 1;
                } catch (NoSuchFieldError e) {
                }
                try {
                    mapping[MediaUtils.MediaType2.GIF.ordinal()] = 2;
                } catch (NoSuchFieldError e) {
                }
                try {
                    mapping[MediaUtils.MediaType2.VIDEO.ordinal()] = 3;
                } catch (NoSuchFieldError e) {
                }
                $EnumSwitchMapping$0 = mapping;
            }
        }
    }
}
