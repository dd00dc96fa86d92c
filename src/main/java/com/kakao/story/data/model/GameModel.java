/*
 * Game data parsed from JSON, used as an embedded object whose type starts as GAME and whose
 * object type and service can be set afterward. create copies the string fields with optString, so
 * absent keys become empty strings. It turns the status text into the Status enum and passes the
 * messages array to GameMessageModel.createList. Both create and createList return null for null
 * input, so a missing messages array leaves gameMessages null.
 */
package com.kakao.story.data.model;

import com.kakao.story.constants.IntentExtras;

import java.util.List;

import org.json.JSONObject;

public class GameModel extends BaseModel implements EmbeddedObject {
    private String clickLogUrl;
    private String clientId;
    private String defaultExecuteUrl;
    private List<GameMessageModel> gameMessages;
    private String iconImg;
    private String installUrl;
    private String name;
    /**
     * Stays null until setObjectService is called; create does not set it.
     */
    private ObjectService objectService;
    /**
     * Starts as GAME; setObjectType can replace it.
     */
    private ObjectType objectType = ObjectType.GAME;
    private Status status;
    private String statusMessage;
    private String type;

    /**
     * UNKNOWN uses the no-argument constructor, so its status string stays null and value()
     * returns null for it.
     */
    public enum Status {
        OK("ok"),
        ERROR("error"),
        UNKNOWN;
        
        String status;

        Status() {
        }

        Status(String status) {
            this.status = status;
        }

        public final String value() {
            return this.status;
        }

        public static Status parse(String text) {
            for (Status status : values()) {
                // UNKNOWN is skipped because calling equalsIgnoreCase on its null value would
                // throw. The match ignores case, so "OK" or "ok" gives OK, while empty or null
                // text gives UNKNOWN.
                if (status != UNKNOWN && status.value().equalsIgnoreCase(text)) {
                    return status;
                }
            }
            return UNKNOWN;
        }
    }

    public static GameModel create(JSONObject json) {
        if (json == null) {
            return null;
        }
        GameModel gameModel = new GameModel();
        gameModel.type = json.optString(IntentExtras.TYPE);
        gameModel.clientId = json.optString(IntentExtras.CLIENT_ID);
        gameModel.name = json.optString(IntentExtras.NAME);
        gameModel.iconImg = json.optString(IntentExtras.ICON_IMG);
        gameModel.installUrl = json.optString(IntentExtras.INSTALL_URL);
        gameModel.defaultExecuteUrl = json.optString(IntentExtras.DEFAULT_EXECUTE_URL);
        // A missing status key yields an empty string, which parses to UNKNOWN.
        gameModel.status = Status.parse(json.optString(IntentExtras.STATUS));
        gameModel.statusMessage = json.optString(IntentExtras.STATUS_MESSAGE);
        gameModel.clickLogUrl = json.optString(IntentExtras.CLICK_LOG_URL);
        gameModel.gameMessages = GameMessageModel.createList(json.optJSONArray(IntentExtras.GAME_MESSAGES));
        return gameModel;
    }

    @Override
    public EmbeddedObject.ObjectType getObjectType() {
        return this.objectType;
    }

    @Override
    public void setObjectType(EmbeddedObject.ObjectType objectType) {
        this.objectType = objectType;
    }

    @Override
    public EmbeddedObject.ObjectService getObjectService() {
        return this.objectService;
    }

    @Override
    public void setObjectService(EmbeddedObject.ObjectService objectService) {
        this.objectService = objectService;
    }

    public String getClientId() {
        return this.clientId;
    }

    public String getName() {
        return this.name;
    }

    public String getIconImage() {
        return this.iconImg;
    }

    public String getInstallUrl() {
        return this.installUrl;
    }

    public String getDefaultExecuteUrl() {
        return this.defaultExecuteUrl;
    }

    public Status getStatus() {
        return this.status;
    }

    public String getClickLogUrl() {
        return this.clickLogUrl;
    }

    public List<GameMessageModel> getGameMessages() {
        return this.gameMessages;
    }

    @Override
    public String toString() {
        // Includes statusMessage and type, which have no getters.
        return "GameModel [type=" + this.type + ", clientId=" + this.clientId + ", name=" + this.name + ", iconImage=" + this.iconImg + ", installUrl=" + this.installUrl + ", defaultExecuteUrl=" + this.defaultExecuteUrl + ", status=" + this.status + ", statusMessage=" + this.statusMessage + ", clickLogUrl=" + this.clickLogUrl + ", gameMessages=" + this.gameMessages + ", , getObjectType()=" + getObjectType() + "]";
    }
}
