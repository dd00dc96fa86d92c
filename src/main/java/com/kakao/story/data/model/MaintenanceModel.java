/*
 * Holds the status, title and message of a maintenance notice read from a JSON object.
 * Status.parse maps the numeric status code to an enum constant.
 */
package com.kakao.story.data.model;

import org.json.JSONObject;

public class MaintenanceModel {

    public enum Status{
        GENERAL(0);
        private int status;

        Status(int status){
            this.status = status;
        }
        public int value() {
            return status;
        }
        /**
         * GENERAL is the only constant, so every code, whether or not it matches 0, resolves to
         * GENERAL.
         */
        public static Status parse(int status) {
            Status[] values = MaintenanceModel.Status.values();
            for (Status type : values) {
                if (type.value() == status) {
                    return type;
                }
            }
            //default general type
            return GENERAL;
        }
    }

    private Status status;
    private String message;
    private String title;

    public static MaintenanceModel create(JSONObject jso) {
        MaintenanceModel result = new MaintenanceModel();
        // optInt gives 0 when "status" is absent or not numeric. optString gives an empty string
        // for a missing message or title.
        result.status = Status.parse(jso.optInt("status"));
        result.message= jso.optString("message");
        result.title = jso.optString("title");
        return result;
    }

    public String getMessage(){
        return this.message;
    }

    public String getTitle(){
        return this.title;
    }

}
