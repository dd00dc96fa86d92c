/*
 * Base for collections that pull media of one kind out of a list of activities. Subclasses choose
 * which Media entries belong (isCorrectType) and wrap each one together with its activity
 * (getMediaModel). getMedias walks the activities in order and joins the converted lists. The
 * count and the paging cursor come from the section info and the first activity, not from the
 * converted media.
 */
package com.kakao.story.data.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class MediaCollectionModel<T extends CommentInfoModel> {

    private final List<ActivityModel> activities;
    private final DefaultSectionInfoModel sectionInfo;
    private List<ProfileModel> profiles;

    public MediaCollectionModel(List<ActivityModel> activities , DefaultSectionInfoModel sectionInfo, List<ProfileModel> profiles) {
        this.activities = activities;
        this.sectionInfo = sectionInfo;
        this.profiles = profiles;
    }

    /**
     * Filters the activity's media through isCorrectType and converts each match with
     * getMediaModel, keeping the original order. collectionSizeOrDefault returns the size of the
     * filtered list here, so the result list is sized to the matches.
     */
    private final List<T> convertMediaModel(ActivityModel activity) {
        List<Media> medias = activity.getMedia();
        List<Media> correctMedias = new ArrayList<>();
        for (Media media : medias) {
            if (isCorrectType(media)) {
                correctMedias.add(media);
            }
        }
        List<T> mediaModels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(correctMedias, 10));
        for (Media media : correctMedias) {
            mediaModels.add(getMediaModel(activity, media));
        }
        return mediaModels;
    }

    public abstract T getMediaModel(ActivityModel activityModel, Media media);

    public abstract boolean isCorrectType(Media media);

    public final int size() {
        // Reports the count from the section info. This can differ from how many models getMedias
        // returns.
        return sectionInfo.count;
    }

    public final List<ActivityModel> getActivityModels() {
        return activities;
    }

    public final List<ActivityModel> getActivities() {
        return activities;
    }

    public final List<ProfileModel> getProfiles() {
        return profiles;
    }

    public final void setProfiles(List<ProfileModel> list) {
        profiles = list;
    }

    /**
     * Rebuilds the flat list on every call, for example activities A (2 matching media) and B (1)
     * give 3 models in order A, A, B.
     */
    public final List<T> getMedias() {
        ArrayList arrayList = new ArrayList();
        Iterator<ActivityModel> it = activities.iterator();
        while (it.hasNext()) {
            CollectionsKt.addAll(arrayList, convertMediaModel(it.next()));
        }
        return arrayList;
    }

    public final String getSince() {
        // Uses the id of the first activity as the cursor, or null when there are no activities.
        return activities.isEmpty() ? null : CollectionsKt.first(activities).getActivityId();
    }

    public final DefaultSectionInfoModel getSectionInfo() {
        return sectionInfo;
    }
}
