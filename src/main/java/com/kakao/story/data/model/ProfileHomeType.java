/*
 * Sorts a profile into the kind of profile home it gets.
 */
package com.kakao.story.data.model;

public enum ProfileHomeType {
    SELF, FRIEND, OTHER, CHANNEL ;

    /**
     * Checks run in this order: self, then friend, then official type. The first match wins, and a
     * null profile or no match gives OTHER.
     */
    public static ProfileHomeType genProfileHomeType(ProfileModel profileModel) {
        ProfileHomeType type = OTHER;

        if (profileModel == null) {
            return type;
        }

        Relation relationship = profileModel.getRelation();

        if (relationship.isSelf()) {
            type = SELF;
        } else if (relationship.isFriend()) {
            type = FRIEND;
        } else if (profileModel.isOfficialType()){
            type = CHANNEL;
        }
        return type;
    }
}
