/*
 * Represents one invitation both as profile data for ProfileView and as an item sortable by
 * display name. The profile accessors return constructor fields, while the relation is rebuilt
 * from the invitation type on every read.
 */
package com.kakao.story.data.model

import com.kakao.story.ui.widget.ProfileView
import app.serialization.ApiValue

data class InvitationModel(
        @field:ApiValue("id") var invitationId: Long = 0,
        var type: InvitationGroupModel.Type? = null, var userId: Int = 0,

        @get:JvmName("hasProfileValue") var hasProfile: Boolean = false,
        @get:JvmName("displayNameValue") var displayName: String, var profileThumbnailUrl: String? = null,
        var profileImageUrl: String? = null, var fromProfileModel: Boolean = false,
        var didAccept: Boolean = false, var classes: List<String>? = null,
        var statusObjects: ProfileStatusModel? = null, var mutualFriend: MutualFriendInfoModel? = null) : Comparable<InvitationModel>, ProfileView.ProfileData {

    override fun getProfileId(): Int
        = userId

    override fun getDisplayName(): String = displayName

    override fun getHasProfile(): Boolean = hasProfile

    override fun getRelation(): Relation = relation

    // The relation is derived from the invitation type; assigned values are ignored.
    @get:JvmName("relationValue") var relation: Relation
        get() {
            // Starts from a none relation each time. RECEIVED becomes a received request, SENT
            // becomes a sent request, and a null or other type stays none.
            var relation: Relation
            if (type == InvitationGroupModel.Type.RECEIVED) {
                relation = Relation.createNone()
                relation = relation.setRelationShip(Relation.RelationShip.RECEVIED_REQUEST)
            } else if (type == InvitationGroupModel.Type.SENT) {
                relation = Relation.createNone()
                relation = relation.setRelationShip(Relation.RelationShip.SENT_REQUEST)
            } else {
                relation = Relation.createNone()
            }
            return relation
        }
        set(value) {
        }

    override fun compareTo(other: InvitationModel): Int {
        // Plain String ordering, so it is case-sensitive and equal names compare as 0.
        return displayName.compareTo(other.displayName)
    }
}
