/*
 * Parses an ad-block JSON object into a rank-sorted, read-only list of ads plus a list of feedback
 * options, and carries the embedded-object type and service tags. KstraAdsModel.create reads the
 * top-level keys and builds one KstraAdModel per element of the ads array through
 * KstraAdModel.create, handing each the block's shared impression id, then sorts them. Each ad's
 * UiType and Type are resolved from strings with fallbacks, so unknown values never fail parsing.
 * A missing required key anywhere aborts the whole block, which is logged and yields null.
 */
package com.kakao.story.data.model;

import com.google.gson.reflect.TypeToken;
import com.kakao.base.log.Logger;
import app.util2.DiagnosticsReporter;
import com.kakao.story.R;
import com.kakao.story.constants.ApiJsonKeys;
import com.kakao.story.data.api.JsonHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KstraAdsModel implements EmbeddedObject {
    /**
     * Checked wrapper that create(JSONObject) passes to DiagnosticsReporter, so parse failures are
     * reported under their own exception type with the JSONException kept as the cause.
     */
    public static class KstraAdException extends Exception {
        public KstraAdException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * One ad as read from a single element of the ads array; all fields are final and set once by
     * the constructor, and instances order by rank with the higher rank first.
     */
    public static class KstraAdModel implements Comparable<KstraAdModel> {
        /**
         * Values are stored exactly as given, with no trimming or null checks; create(JSONObject,
         * String) does the trimming before calling this.
         */
        public KstraAdModel(final int id, final int rank, final String title, final String desc,
                final String iconUrl, final String imgUrl, final String targetUrl, final String buttonLabel,
                final String subtitle, final String clickLogUrl, final String userData, final String impressionLogUrl,
                final int impressionLogThreshold, final UiType uiType, final String subDesc1,
                final String subDesc2, final String impId, final Type type, final String videoId,
                final String actionUrl) {
            this.id = id;
            this.rank = rank;
            this.title = title;
            this.desc = desc;
            this.iconUrl = iconUrl;
            this.imgUrl = imgUrl;
            this.targetUrl = targetUrl;
            this.buttonLabel = buttonLabel;
            this.subTitle = subtitle;
            this.clickLogUrl = clickLogUrl;
            this.userData = userData;
            this.impressionLogUrl = impressionLogUrl;
            this.impressionLogThreshold = impressionLogThreshold;
            this.uiType = uiType;
            this.subDesc1 = subDesc1;
            this.subDesc2 = subDesc2;
            this.impId = impId;
            this.type = type;
            this.videoId = videoId;
            this.actionUrl = actionUrl;
        }

        private final int id;
        /**
         * Sort key; create defaults it to 1 when the JSON omits it, and a larger value sorts
         * earlier (see compareTo).
         */
        private final int rank;
        private final String title;
        private final String desc;
        private final String iconUrl;
        private final String imgUrl;
        private final String targetUrl;
        private final String buttonLabel;
        private final String subTitle;
        private final String clickLogUrl;
        private final String userData;
        private final String impressionLogUrl;
        /**
         * 0 when the JSON omits the key, since create reads it with optInt.
         */
        private final int impressionLogThreshold;
        private final UiType uiType;
        private final String subDesc1;
        private final String subDesc2;
        /**
         * Comes from the parent block rather than the ad's own JSON, so every ad parsed from one
         * block shares the same value.
         */
        private final String impId;
        private final Type type;
        private final String videoId;
        private final String actionUrl;

        public int getId() {
            return id;
        }

        public int getRank() {
            return rank;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public String getButtonLabel() {
            return buttonLabel;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getClickLogUrl() {
            return clickLogUrl;
        }

        public String getUserData() {
            return userData;
        }

        public String getImpressionLogUrl() {
            return impressionLogUrl;
        }

        public int getImpressionLogThreshold() {
            return impressionLogThreshold;
        }

        public UiType getUiType() {
            return uiType;
        }

        public Type getType() {
            return type;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getSubDesc1() {
            return subDesc1;
        }

        public String getSubDesc2() {
            return subDesc2;
        }

        public String getImpId() {
            return impId;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        /**
         * Maps the ui_type string to the layout view ids an ad view uses or leaves unused.
         * STORY2015A and STORY2015B share the same container and swap which button wrapper is used
         * and which is unused; DEFAULT uses the default container, takes the default layer itself
         * as the clickable view, and stores 0 for both wrapper ids.
         */
        public enum UiType {
            STORY2015A(
                    "STORY2015A",
                    R.id.ll_layer_type_a_and_b,
                    R.id.ll_layer_type_default,
                    R.id.btn_go_type_a,
                    R.id.btn_go_type_a,
                    R.id.ll_btn_layer_type_a,
                    R.id.ll_btn_layer_type_b),
            STORY2015B(
                    "STORY2015B",
                    R.id.ll_layer_type_a_and_b,
                    R.id.ll_layer_type_default,
                    R.id.btn_go_type_b,
                    R.id.btn_go_type_b,
                    R.id.ll_btn_layer_type_b,
                    R.id.ll_btn_layer_type_a),
            DEFAULT("DEFAULT",
                    R.id.ll_layer_type_default,
                    R.id.ll_layer_type_a_and_b,
                    R.id.ll_layer_type_default,
                    R.id.tv_btn_go_type_default,
                    0,
                    0);

            String value;
            int containerLayoutId;
            int clickableId;
            int clickableTextId;
            int buttonWrapperId;
            int unusedContainerLayoutId;
            int unusedButtonWrapperId;

            /**
             * Argument order differs from field order: after the value come the container, then
             * the unused container, then the clickable view, so new constants must follow this
             * order.
             */
            UiType(String value, int containerLayoutId, int unusedContainerLayoutId, int clickableId,
                    int clickableTextId, int buttonWrapperId, int unusedButtonWrapperId) {
                this.value = value;
                this.containerLayoutId = containerLayoutId;
                this.unusedContainerLayoutId = unusedContainerLayoutId;
                this.clickableId = clickableId;
                this.clickableTextId = clickableTextId;
                this.buttonWrapperId = buttonWrapperId;
                this.unusedButtonWrapperId = unusedButtonWrapperId;
            }

            public final int getUnusedButtonWrapperId() {
                return unusedButtonWrapperId;
            }

            public final int getContainerLayoutId() {
                return containerLayoutId;
            }

            public final int getUnusedContainerLayoutId() {
                return unusedContainerLayoutId;
            }

            public final int getClickableId() {
                return clickableId;
            }

            public final int getClickableTextId() {
                return clickableTextId;
            }

            public final String value() {
                return value;
            }

            public final int getButtonWrapperId() {
                return buttonWrapperId;
            }

            /**
             * Case-insensitive match on value; null, empty or unknown strings fall through to
             * DEFAULT, e.g. "story2015b" gives STORY2015B while "STORY2016" gives DEFAULT.
             */
            public static UiType parse(String value) {
                for (UiType v : UiType.values()) {
                    if (v.value().equalsIgnoreCase(value)) {
                        return v;
                    }
                }
                return UiType.DEFAULT;
            }
        }

        /**
         * 광고의 종류 (FEED_NORMAL, FEED_VIDEO), 알 수 없으면 NORMAL
         */
        public enum Type {
            NORMAL("FEED_NORMAL"),
            VIDEO("FEED_VIDEO");

            String value;

            Type(String value) {
                this.value = value;
            }

            public final String value() {
                return value;
            }

            /**
             * Same fallback scheme as UiType.parse: "feed_video" gives VIDEO, while an absent
             * type, which optString reads as an empty string, gives NORMAL.
             */
            public static Type parse(String value) {
                for (Type v : Type.values()) {
                    if (v.value().equalsIgnoreCase(value)) {
                        return v;
                    }
                }

                return Type.NORMAL;
            }
        }

        /**
         * Returns null for a null object. Keys read with getInt or getString (ID, TITLE, DESC,
         * ICON_URL, BUTTON_LABEL, SUB_TITLE, CLICK_LOG_URL, USER_DATA) are required and throw
         * JSONException when absent; the rest use opt defaults of rank 1, threshold 0 and empty
         * strings. The icon, image and click-log URLs are trimmed of surrounding whitespace.
         */
        public static KstraAdModel create(final JSONObject json, String impId) throws JSONException {
            if (json == null) {
                return null;
            }

            int id = json.getInt(ApiJsonKeys.ID);
            int rank = json.optInt(ApiJsonKeys.RANK, 1);
            String title = json.getString(ApiJsonKeys.TITLE);
            String desc = json.getString(ApiJsonKeys.DESC);
            String iconUrl = json.getString(ApiJsonKeys.ICON_URL).trim();
            // optString returns an empty string instead of null when the key is absent, so trim()
            // never receives null here.
            String imgUrl = json.optString(ApiJsonKeys.IMG_URL).trim();
            String targetUrl = json.optString(ApiJsonKeys.TARGET_URL);
            String linkBtnTitle = json.getString(ApiJsonKeys.BUTTON_LABEL);
            String subtitle = json.getString(ApiJsonKeys.SUB_TITLE);
            String clickLogUrl = json.getString(ApiJsonKeys.CLICK_LOG_URL).trim();
            String userData = json.getString(ApiJsonKeys.USER_DATA);
            String impressionLogUrl = json.optString(ApiJsonKeys.IMPRESSION_LOG_URL);
            int impressionLogThreshold = json.optInt(ApiJsonKeys.IMPRESSION_LOG_THRESHOLD);

            // Resolving these through the enums makes unknown or missing values select DEFAULT and
            // NORMAL instead of throwing.
            UiType uiType = UiType.parse(json.optString(ApiJsonKeys.UI_TYPE));
            String subDesc1 = json.optString(ApiJsonKeys.SUB_DESC1);
            String subDesc2 = json.optString(ApiJsonKeys.SUB_DESC2);
            Type type = Type.parse(json.optString(ApiJsonKeys.TYPE));

            String videoId = json.optString(ApiJsonKeys.VIDEO_ID);
            String actionUrl = json.optString(ApiJsonKeys.ACTION_URL);

            return new KstraAdModel(
                    id, rank, title, desc, iconUrl, imgUrl,
                    targetUrl, linkBtnTitle, subtitle, clickLogUrl, userData, impressionLogUrl,
                    impressionLogThreshold, uiType, subDesc1, subDesc2, impId, type, videoId, actionUrl);
        }

        /**
         * Builds a fixed video ad from an inline JSON literal carrying the same keys the parser
         * reads, with a fixed impression id; the literal has no rank, so the rank defaults to 1.
         * If parsing throws, the stack trace is printed and null is returned. KstraAdsModel.create
         * calls it in place of the ads array when DEBUG_VIDEO is set.
         */
        public static KstraAdModel createDummyVideoAd() {
            KstraAdModel model = null;
            try {
                model = KstraAdModel.create(new JSONObject("{\n"
                        + "      \"icon_url\": \"http://cdn"
                        + ".example/dn/iX8aE/hygi8gBzw8/RN3K6KPnNsnnvHZ262fa9K/img_s"
                        + ".jpg?width=300&height=300&convert=100x100\",\n"
                        + "      \"sub_title\": \"추천동영상\",\n"
                        + "      \"click_log_url\": \"http://analytics"
                        + ".example:8080/kact?ask=encrypted\",\n"
                        + "      \"object_type\": \"kstra_video_ad\",\n"
                        + "      \"impression_log_url\": \"http://analytics"
                        + ".example:8080/vimp?ask=encrypted\",\n"
                        + "      \"id\": 37453,\n"
                        + "      \"user_data\": "
                        + "\"XQks3X3ha000hkDoDPdfzlatS6I+lIEHlQWHE4bJaZMh0PNVny0OkTXCnWiUVWiuG+NK5XlQw7FaR+DYfr43LmM8UCrvBgExqYTC0OygXI7BVTWchjPzscd3XWElNHaL0gjqx+fLbY+N9p6+M5rLGuIErTDD8oCUTEflZDtfwZ8AahrGuE06XBwOzXFfEKz4oDwQACFIuyIR0BrLyoFhOiUy1xY0XESDboJYPDfljnaBw4V0V3HX55vlehqE73laBhFQZJ+cCVSriyr5QJ0+LonJhlOp45k9//ADFLepeoC8fftlivPYifjvd6YYHsE9vQoGY5QKNCzh93BBpuHJ3aPJ9xM9ezD8Bac9oKuIA59C+JS4PHjZhmZKR164gq+3jr3G20rF1vIB5OkV/vnvZ/SB8yS/3hOXOqvSZHxyx8KIjLoLIxZlUk1K1CCvhmMI6n9sutOZ+kZXnsUMtBQkW9OVtBk1WBiHJoICTLap7Sx+mnK/GyPbzTa2bfRGJkeB255GelD+k/55HCmg0XHIYIF2Nso80htkbTIIvpRbMHPCunCRSDAnl8tz/famHJCTtMFVztiodN0bizGlzVygkRf3TwquyTWlnnuw48zeGfSxcvZQVkN0sEfWQ1IIcZ0XeTUOaKNBz9Pde3pfQX4rdPP9a5Pepf1R5fjpG60a+XeK+N1VW0OOOumSu+nrKqKNCslj9XWBScnhu0WhrNUiaYI92kF+EXQ+6h6A2ZFjLEjqewGdMwDJeM9tSSU+ks2ZYnIn4ObQ+XxuopGnn56yrnAIDXqGADUtnutsXTR/q4eESbKot+/NdLFBexQzkN+VLkcfxnx2OnIw9vWEUCJ+v4TZj0BjYircL3B3ZJudb/uaj2Mym1bRY6zGMKlXMLJJgxIDkejKYat3S71XDJiUsqLbZKga+uQN0qcnmVzlUmykSsJGCEQz/Sup+GR8qYUKQ8P1k7Y4gWF4V/trG2xlUPZqjqT2V9Jzy7SuYZdxJhRFI9IrH6GnKt2iSaHBX57WNk0oGvowoRN86haAc9izeDJCq0HLC7n0DhMRmmwHpBneywf0GgmdXHFQh1cpJHWWS81LGtEdCsftDqjAWhRgSqilIHXfUFgLLU7HU0DC5I9bSTFjHdGJifjuEt//2sXx\","
                        + "\n"
                        + "      \"button_label\": \"알아보기\",\n"
                        + "      \"title\": \"예시상점\",\n"
                        + "      \"video_id\": \"v4630Kiyi2i2CvAiiFvLeE4\",\n"
                        + "      \"type\": \"FEED_VIDEO\",\n"
                        + "      \"desc\": \"공부하느라 힘드시죠? 졸립고 나른할 땐 비트가 고른 이 노래들 어떠세요?\"\n"
                        + "    },"), "harp-stage:7d2e06da-5bf4-4c5e-8160-330ed795ea35");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return model;
        }

        /**
         * Descending by rank: the result is rhs.rank minus this.rank, so comparing a rank-1 ad to
         * a rank-3 ad gives 3 - 1 = 2, placing the rank-3 ad first when Collections.sort runs.
         */
        @Override
        public int compareTo(final KstraAdModel rhs) {

            int diff = rhs.rank - rank;
            return diff;
        }
    }

    /**
     * Required: create throws, and so returns null, when the api version key is missing.
     */
    private final String apiVerison;
    private final int total;
    private final List<KstraAdModel> kstraAds;
    /**
     * Never null when built by create: an absent or empty feedback array becomes an empty list.
     */
    private final List<AdFeedbackModel> adFeedbackModels;
    /**
     * Stays null until setObjectService is called; create does not set it.
     */
    private EmbeddedObject.ObjectService objectService;
    /**
     * Starts as KSTRA_ADS; setObjectType can replace it.
     */
    private EmbeddedObject.ObjectType objectType = EmbeddedObject.ObjectType.KSTRA_ADS;

    /**
     * When true, create skips the ads array and the impression id and fills the list with the
     * single ad from createDummyVideoAd.
     */
    private static boolean DEBUG_VIDEO = false;

    public KstraAdsModel(int total, String apiVerison, List<KstraAdModel> kstraAds,
            List<AdFeedbackModel> adFeedbackModels) {
        this.total = total;
        this.apiVerison = apiVerison;
        this.kstraAds = kstraAds;
        this.adFeedbackModels = adFeedbackModels;
    }

    /**
     * Parses a whole ad block. Returns null for null input or on any JSONException, including one
     * thrown by a single malformed ad, so one bad element discards the whole block; each failure
     * is sent to both Logger and DiagnosticsReporter.
     */
    public static KstraAdsModel create(JSONObject json) {
        if (json == null) {
            return null;
        }

        try {
            List<KstraAdModel> kstraAdModelList = new ArrayList<>();
            // Defaults to 1 when the key is absent.
            int total = json.optInt(ApiJsonKeys.TOTAL, 1);
            String apiVersion = json.getString(ApiJsonKeys.API_VERSION);
            List<AdFeedbackModel> adFeedbackModelList;
            JSONArray adFeedbacks = json.optJSONArray(ApiJsonKeys.AD_FEEDBACKS);
            // Both an absent array and an empty one take this branch, so the feedback list is
            // never null.
            if (adFeedbacks == null || adFeedbacks.length() <= 0) {
                adFeedbackModelList = new ArrayList<>();
            } else {
                // Feedback entries are bound by Gson through JsonHelper from the array's JSON
                // text, unlike ads, which are read field by field.
                adFeedbackModelList = JsonHelper.fromJson(adFeedbacks.toString(),
                        new TypeToken<List<AdFeedbackModel>>() {}.getType());
            }

            if (DEBUG_VIDEO) {
                kstraAdModelList.add(KstraAdModel.createDummyVideoAd());
            } else {
                // Unlike the feedback array, the ads array is required: getJSONArray throws when
                // it is absent, and create then returns null.
                JSONArray kstraAdsJson = json.getJSONArray(ApiJsonKeys.ADS);
                // Read once for the block and passed to every ad; optString yields an empty string
                // when absent.
                String impId = json.optString(ApiJsonKeys.IMP_ID);
                for (int i = 0, size = kstraAdsJson.length(); i < size; ++i) {
                    kstraAdModelList.add(KstraAdModel.create(kstraAdsJson.getJSONObject(i), impId));
                }
            }

            // Sorts in place with compareTo, so index 0, which getFirstKstraAdModel returns, holds
            // the highest rank.
            Collections.sort(kstraAdModelList);

            return new KstraAdsModel(total, apiVersion, kstraAdModelList, adFeedbackModelList);
        } catch (JSONException exception) {
            Logger.logException(exception);
            DiagnosticsReporter.logException(new KstraAdException("parsing error", exception));
            return null;
        }
    }

    public String getApiVersion() {
        return apiVerison;
    }

    /**
     * Throws IndexOutOfBoundsException when the ads array was empty; otherwise returns the
     * highest-ranked ad, given the sort in create.
     */
    public KstraAdModel getFirstKstraAdModel() {
        return kstraAds.get(0);
    }

    public List<KstraAdModel> getKstraAds() {
        // Read-only view: callers cannot add, remove or reorder ads through it.
        return Collections.unmodifiableList(kstraAds);
    }

    /**
     * Returns the stored list itself, not a read-only view.
     */
    public List<AdFeedbackModel> getAdFeedbackModels() {
        return adFeedbackModels;
    }

    @Override
    public EmbeddedObject.ObjectType getObjectType() {
        return objectType;
    }

    @Override
    public void setObjectType(ObjectType type) {
        this.objectType = type;
    }

    @Override
    public EmbeddedObject.ObjectService getObjectService() {
        return objectService;
    }

    @Override
    public void setObjectService(EmbeddedObject.ObjectService objectService) {
        this.objectService = objectService;
    }
}
