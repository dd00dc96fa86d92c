/*
 * Turns a set of activities into photo items. It keeps only image media and wraps each one as a
 * PhotoModel tied to the activity it came from.
 */
package com.kakao.story.data.model;

import java.util.List;

public final class PhotoCollectionModel extends MediaCollectionModel<PhotoModel> {

    public PhotoCollectionModel(List<ActivityModel> models, DefaultSectionInfoModel sectionInformation,
                                List<ProfileModel> profileModels) {
        super(models, sectionInformation, profileModels);
    }

    @Override
    public boolean isCorrectType(Media media) {
        return media instanceof ImageMediaModel;
    }

    @Override
    public PhotoModel getMediaModel(ActivityModel activityModel, Media media) {
        // The photo is built from the activity id and the cast media. It is then merged with the
        // whole activity, so it carries that activity's data too.
        PhotoModel photoModel = new PhotoModel(activityModel.getActivityId(), (ImageMediaModel) media);
        photoModel.merge(activityModel);
        return photoModel;
    }
}
