/*
 * Defines how a media model is built from JSON. Section info comes from an object, a parent list
 * from an array, and then media items from another array, using those parents. MediaWrapperModel
 * carries these results together with a profile list.
 */
package com.kakao.story.data.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface AbstractMediaModel<T, V, P> {
    SectionModel.Type getSectionType();

    V createSectionInfo(JSONObject jsonObject);

    List<P> createParent(JSONArray jsonArray);

    /**
     * Takes the list returned by createParent, so parents must be built before the media list.
     */
    List<T> createList(JSONArray jsonArray, List<P> parentList);

    void merge(ActivityModel activityModel);

    String getId();


    class MediaWrapperModel<T, V, P> {
        public final List<ProfileModel> profileModelList;
        public final List<T> mediaList;
        public final V sectionInfo;
        public final List<P> parentList;

        /**
         * Stores the given list references as they are, without copying them.
         */
        public MediaWrapperModel(List<ProfileModel> profileModelList, List<T> mediaList, V sectionInfo, List<P> parentList) {
            this.profileModelList = profileModelList;
            this.mediaList = mediaList;
            this.sectionInfo = sectionInfo;
            this.parentList = parentList;
        }
    }

}
