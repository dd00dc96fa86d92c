/*
 * A tagged profile that can be passed between Android components as a Parcelable and shown through
 * ProfileView.ProfileData. Instances are built from JSON, either by the Gson Deserializer, which
 * re-parses the element with org.json and passes it to create, or by createList for arrays. Both
 * paths fill fields with opt getters, so missing keys become defaults. writeToParcel and CREATOR
 * must write and read the same fields in the same order, including the flag int written before the
 * optional type name.
 */
package com.kakao.story.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.kakao.story.ui.widget.ProfileView
import app.util2.DiagnosticsReporter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.serialization.ApiValue
import java.lang.reflect.Type

/**
 * Every property has a default, so create can build an empty instance and fill it field by field;
 * create never sets hasProfile, so it stays true for JSON-built models.
 */
data class WithTagModel(
    var id: Int = 0,
    @get:JvmName("displayNameValue") var displayName: String = "",
    var profileThumbnailUrl: String = "",
    var type: ProfileModel.Type? = null,
    @ApiValue("relationship") @get:JvmName("relationValue") var relation: Relation = Relation.createNone(),
    var isBirthday: Boolean = false,
    @get:JvmName("hasProfileValue") var hasProfile: Boolean = true
) : Parcelable, ProfileView.ProfileData {
    override fun getProfileId(): Int
        = id

    override fun getDisplayName(): String = displayName

    override fun getRelation(): Relation = relation

    override fun getHasProfile(): Boolean = hasProfile

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeString(this.displayName)
        dest.writeString(this.profileThumbnailUrl)
        // A nullable type is encoded as a presence int (0 absent, 1 present), followed by the enum
        // name only when present, matching the check in createFromParcel.
        if (this.type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.type!!.name)
        }
        // relation is written as a nested Parcelable and read back with this class's class loader.
        dest.writeParcelable(this.relation, flags)
        dest.writeInt(if (this.isBirthday) 1 else 0)
        dest.writeInt(if (this.hasProfile) 1 else 0)
    }


    /**
     * Gson hook that turns the element back into text and parses it with org.json, so both JSON
     * paths share create; a parse failure is logged and yields null instead of an exception.
     */
    class Deserializer : JsonDeserializer<WithTagModel?> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): WithTagModel? {
            var jsonObject: JSONObject? = null
            try {
                jsonObject = JSONObject(json.toString())
            } catch (e: JSONException) {
                DiagnosticsReporter.logException(e)
            }

            var group: WithTagModel? = null
            if (jsonObject != null) {
                group = create(jsonObject)
            }
            return group
        }
    }

    /**
     * Compares all seven fields, so two tags with the same id but different names or flags are not
     * equal; hashCode mixes the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WithTagModel) return false

        if (id != other.id) return false
        if (displayName != other.displayName) return false
        if (profileThumbnailUrl != other.profileThumbnailUrl) return false
        if (type != other.type) return false
        if (relation != other.relation) return false
        if (isBirthday != other.isBirthday) return false
        if (hasProfile != other.hasProfile) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + profileThumbnailUrl.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + relation.hashCode()
        result = 31 * result + isBirthday.hashCode()
        result = 31 * result + hasProfile.hashCode()
        return result
    }

    /**
     * Returns only the display name, so converting a list of tags to text gives names rather than
     * the field listing a data class would produce.
     */
    override fun toString(): String {
        return displayName
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WithTagModel> = object : Parcelable.Creator<WithTagModel> {
            override fun createFromParcel(source: Parcel): WithTagModel {
                val item = WithTagModel(
                    id = source.readInt(),
                    displayName = source.readString()!!,
                    profileThumbnailUrl = source.readString()!!,
                    type = if (source.readInt() == 0) null else ProfileModel.Type.valueOf(source.readString()!!),
                    relation = source.readParcelable(WithTagModel::class.java.classLoader)!!,
                    isBirthday = source.readInt() != 0,
                    hasProfile = source.readInt() != 0
                )
                return item
            }

            override fun newArray(size: Int): Array<WithTagModel?> {
                return arrayOfNulls(size)
            }
        }

        fun create(json: JSONObject): WithTagModel {
            val model = WithTagModel()
            run {
                // opt getters never throw on a missing key: id falls back to 0, the strings to
                // empty text and is_birthday to false.
                model.id = json.optInt("id")
                model.displayName = json.optString("display_name")
                model.profileThumbnailUrl = json.optString("profile_thumbnail_url")
                model.type = ProfileModel.Type.parse(json.optString("type"))
                // Relation.parse receives the whole object rather than a single field.
                model.relation = Relation.parse(json)
                model.isBirthday = json.optBoolean("is_birthday")
                model
            }
            return model
        }

        /**
         * A null array gives an empty list; entries that are not JSON objects are skipped, so for
         * [{...}, 5, {...}] the list holds two items.
         */
        fun createList(arr: JSONArray?): List<WithTagModel> {
            if (arr == null) return ArrayList()
            val list = ArrayList<WithTagModel>(arr.length())
            val length = arr.length()
            for (i in 0 until length) {
                val jo: JSONObject? = arr.optJSONObject(i)
                if (jo != null) {
                    list.add(create(jo))
                }
            }
            return list
        }
    }
}
