package app.feed.activity2;

import com.kakao.story.data.model.ActivityModel;

/**
 * The case numbers that WriteArticleController's shared-article switch gives each media type:
 * 1 to 3 the photo views (image, mixed, video), 4 scrap, 5 rich scrap, 6 a shared activity;
 * 0 (the default case) for the rest.
 */
public final class ActivityMediaTypeMap {
    public static final int[] $SwitchMap$com$kakao$story$data$model$ActivityModel$MediaType =
            new int[ActivityModel.MediaType.values().length];

    static {
        $SwitchMap$com$kakao$story$data$model$ActivityModel$MediaType[ActivityModel.MediaType.IMAGE.ordinal()] = 1;
        $SwitchMap$com$kakao$story$data$model$ActivityModel$MediaType[ActivityModel.MediaType.MIXED.ordinal()] = 2;
        $SwitchMap$com$kakao$story$data$model$ActivityModel$MediaType[ActivityModel.MediaType.VIDEO.ordinal()] = 3;
        $SwitchMap$com$kakao$story$data$model$ActivityModel$MediaType[ActivityModel.MediaType.SCRAP.ordinal()] = 4;
        $SwitchMap$com$kakao$story$data$model$ActivityModel$MediaType[ActivityModel.MediaType.RICHSCRAP.ordinal()] = 5;
        $SwitchMap$com$kakao$story$data$model$ActivityModel$MediaType[ActivityModel.MediaType.ACTIVITY.ordinal()] = 6;
    }

    private ActivityMediaTypeMap() {
    }
}
