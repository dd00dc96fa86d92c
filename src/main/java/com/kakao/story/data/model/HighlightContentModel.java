/*
 * Parses a JSON array of profile highlight sections into HighlightModel objects and records
 * activity counts found along the way. createList walks each entry and maps its "type" string to
 * HighlightModel.Type. It then deserializes the entry's "object" with Gson, either directly for
 * counts, histories and biz_info, or item by item through parseHighlightItems. While parsing, a
 * counts entry sets activityCount and stores profile permission values in the account and
 * user-setting preferences, and photo or video sections set their own counts. Call createList
 * before reading the getters: until then the list is null and every count is zero.
 */
package com.kakao.story.data.model;

import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.preferences.UserSettingPreference;

import app.prefs.AccountPreference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HighlightContentModel {
    /**
     * Null until createList receives a non-null array, which replaces it with a new list.
     */
    private List<HighlightModel> list;

    private int activityCount;
    private int imageActivityCount;
    private int videoActivityCount;

    /**
     * For status_objects, the whole items array goes to ProfileStatusModel.create as one
     * StatusItemModel. For other types, each non-null JSON object in items is deserialized into
     * the class matching the type, and types with no case add nothing.
     */
    private final List<HighlightModel.HighlightItemModel> parseHighlightItems(HighlightModel.Type type, JSONArray items) {
        ArrayList<HighlightModel.HighlightItemModel> itemsList = new ArrayList();
        if (type == HighlightModel.Type.status_objects) {
            HighlightModel.StatusItemModel statusItemModel = new HighlightModel.StatusItemModel(ProfileStatusModel.create(items));
            itemsList.add(statusItemModel);
        } else {
            // A null items array counts as length zero, which gives an empty list.
            int itemLength = items != null ? items.length() : 0;
            for (int i = 0; i < itemLength; i++) {
                JSONObject itemObj = items != null ? items.optJSONObject(i) : null;
                if (itemObj != null) {
                    switch (type) {
                        case visit_counter:
                            // Each item is turned back into text so that Gson can parse it,
                            // because the org.json object is not a Gson tree.
                            String visitCounter = itemObj.toString();
                            HighlightModel.VisitCounterModel visitCounterModel = JsonHelper.gson.fromJson(visitCounter, HighlightModel.VisitCounterModel.class);
                            itemsList.add(visitCounterModel);

                            break;
                        case biz_info:
                            String bizInfoStr = itemObj.toString();
                            HighlightModel.BizInfoHighlightModel bizInfoModel = JsonHelper.gson.fromJson(bizInfoStr, HighlightModel.BizInfoHighlightModel.class);
                            itemsList.add(bizInfoModel);
                            break;
                        case biography:
                            String bioStr = itemObj.toString();
                            HighlightModel.BiographyItemModel bioItem = JsonHelper.gson.fromJson(bioStr, HighlightModel.BiographyItemModel.class);
                            itemsList.add(bioItem);
                            break;
                        case sections:
                            String gridsStr = itemObj.toString();
                            HighlightModel.SectionsItemModel gridItem = JsonHelper.gson.fromJson(gridsStr, HighlightModel.SectionsItemModel.class);
                            itemsList.add(gridItem);
                            // Photo and video sections also record their counts. If several photo
                            // sections appear, the last one's count is kept.
                            if (gridItem.getType() == HighlightModel.SectionsItemModel.SectionType.photos) {
                                imageActivityCount = gridItem.getCount();
                            } else if (gridItem.getType() == HighlightModel.SectionsItemModel.SectionType.videos) {
                                videoActivityCount = gridItem.getCount();
                            }
                            break;
                        case friend_list:
                            String recommendStr = itemObj.toString();
                            HighlightModel.RecommendFriendsItemModel recommendItem = JsonHelper.gson.fromJson(recommendStr, HighlightModel.RecommendFriendsItemModel.class);
                            itemsList.add(recommendItem);
                            break;
                        // Any type without a case here adds no item for that element.
                        default:
                            break;
                    }
                }
            }
        }
        return itemsList;
    }

    /**
     * Writes the server's profile settings to local storage. The visit-counter permission goes
     * onto the stored account, and four expose/view permissions go into UserSettingPreference
     * under fixed keys. Null settings change nothing.
     */
    private final void setHighlightPermission(HighlightModel.ProfilePermissionModel profileSettings) {
        if (profileSettings == null) {
            return;
        }
        // When no account is stored, the visit-counter permission is skipped, but the other four
        // values are still written.
        AccountModel accountModel = AccountPreference.Companion.getInstance().getAccount();
        if (accountModel != null) {
            accountModel.setHighlightVisitCounterPermission(profileSettings.getHighlightVisitCounterPermission());
        }
        UserSettingPreference.getInstance().putString("expose_friend_permission", profileSettings.getExposeFriendPermission());
        UserSettingPreference.getInstance().putString("expose_bookmark_permission", profileSettings.getExposeBookmarkPermission());
        UserSettingPreference.getInstance().putString("expose_up_permission", profileSettings.getExposeUpPermission());
        UserSettingPreference.getInstance().putString("tagged_activity_view_permission", profileSettings.getTaggedActivityViewPermission());
    }

    /**
     * Null input leaves the current list and counts as they are; otherwise the list is replaced by
     * a fresh one before parsing.
     */
    public final void createList(JSONArray jsonItems) {
        if (jsonItems == null) {
            return;
        } else {
            list = new ArrayList<>();
            try {
                HighlightModel.Type type;
                int length = jsonItems.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonItem = jsonItems.optJSONObject(i);
                    if (jsonItem != null) {
                        List itemsList;
                        // Starts as none, so a missing or unrecognized type string, which makes
                        // valueOf throw, leaves none and the entry is skipped.
                        type = HighlightModel.Type.none;
                        try {
                            String typeStr =
                                    jsonItem.optString("type");
                            type = HighlightModel.Type.valueOf(typeStr);
                        } catch (Exception exception) {
                        }
                        if (type != HighlightModel.Type.none) {
                            JSONObject jsonObject = jsonItem.optJSONObject("object");
                            // An entry without an "object" JSON object is skipped and adds no
                            // HighlightModel.
                            if (jsonObject != null) {
                                if (type == HighlightModel.Type.counts) {
                                    itemsList = new ArrayList();
                                    String itemStr = jsonObject.toString();
                                    HighlightModel.CountsItemModel item =
                                            JsonHelper.gson.fromJson(itemStr, HighlightModel.CountsItemModel.class);
                                    JSONObject jsonProfileSettings =
                                            jsonObject.optJSONObject(
                                                    "profile_settings");
                                    // The permissions are saved while parsing, before the counts
                                    // item is added to the result.
                                    if (jsonProfileSettings != null) {
                                        setHighlightPermission(
                                                JsonHelper.gson.fromJson(
                                                        jsonProfileSettings.toString(),
                                                        HighlightModel.ProfilePermissionModel.class));
                                    }
                                    itemsList.add(item);
                                    // If more than one counts entry appears, the last one sets
                                    // activityCount.
                                    activityCount = item.getActivityCount();
                                } else {
                                    if (type == HighlightModel.Type.histories) {
                                        itemsList = new ArrayList();
                                        String historiesHistoryStr = jsonObject.toString();
                                        HighlightModel.HistoriesItemModel model =
                                                JsonHelper.gson.fromJson(
                                                        historiesHistoryStr,
                                                        HighlightModel.HistoriesItemModel.class);
                                        itemsList.add(model);
                                    } else {
                                        if (type == HighlightModel.Type.biz_info) {
                                            itemsList = new ArrayList();
                                            String bizInfoStr = jsonObject.toString();
                                            HighlightModel.BizInfoHighlightModel bizInfoModel =
                                                    JsonHelper.gson.fromJson(
                                                            bizInfoStr,
                                                            HighlightModel.BizInfoHighlightModel.class);
                                            itemsList.add(bizInfoModel);

                                        } else {
                                            // All remaining types take their entries from the
                                            // object's "items" array.
                                            JSONArray items = jsonObject.optJSONArray("items");
                                            itemsList = parseHighlightItems(type, items);
                                        }
                                    }
                                }
                                HighlightModel highlightModel = new HighlightModel();
                                highlightModel.setType(type);
                                highlightModel.setItems(itemsList);
                                // The field was assigned before the loop, so this check passes and
                                // the model is appended in input order.
                                List<HighlightModel> list = this.list;
                                if (list != null) {
                                    list.add(highlightModel);
                                }
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                // Any exception, such as Gson rejecting malformed data, ends the whole loop.
                // Models added before the failure stay in the list and later entries are dropped.
                exception.printStackTrace();
            }
        }
    }

    public final int getActivityCount() {
        return activityCount;
    }

    public final List<HighlightModel> getHighlightModelList() {
        return list;
    }

    public final int getImageActivityCount() {
        return imageActivityCount;
    }

    public final int getVideoActivityCount() {
        return videoActivityCount;
    }

    /**
     * The setters let callers replace counts that createList would otherwise derive from the JSON.
     */
    public final void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public final void setImageActivityCount(int imageActivityCount) {
        this.imageActivityCount = imageActivityCount;
    }

    public final void setVideoActivityCount(int videoActivityCount) {
        this.videoActivityCount = videoActivityCount;
    }
}
