/*
 * Specializes MediaCollectionModel for video: isCorrectType accepts only VideoMediaModel items,
 * and getMediaModel wraps such an item in a VideoModel keyed by the activity id, then merges the
 * activity's data into it.
 */
package com.kakao.story.data.model;

import java.util.List;

public final class VideoCollectionModel extends MediaCollectionModel<VideoModel> {

	@Override // com.kakao.story.data.model.MediaCollectionModel
	public VideoModel getMediaModel(ActivityModel activityModel, Media bucketItem) {
		VideoModel videoModel = new VideoModel(activityModel.getActivityId(), (VideoMediaModel) bucketItem);
		videoModel.merge(activityModel);
		return videoModel;
	}

	public VideoCollectionModel(List<ActivityModel> activityModels, DefaultSectionInfoModel sectionInfoModel, List<ProfileModel> profileModels) {
		super(activityModels, sectionInfoModel, profileModels);
	}

	@Override // com.kakao.story.data.model.MediaCollectionModel
	public boolean isCorrectType(Media media) {
		return media instanceof VideoMediaModel;
	}
}
