/*
 * Groups the enums used for profile details and settings. SettingOption and StatusOption implement
 * EvriVexOption, so either fits an EvriVexMenu; each constant returns itself as the option value
 * and its ordinal as the id.
 */
package com.kakao.story.data.response;

import app.serialization.ApiValue;

public class ProfileCommonType {

    /**
     * The course of a university entry; none for other schools. Constant names are the wire
     * values.
     */
    public enum UniversityType {
        none,
        undergraduate,
        graduate
    }

    public enum DetailType {
        NAME,
        GROUP_TITLE,
        KAKAO_ID,
        STORY_ID,
        /**
         * NOTE and MUSIC map to status_text and status_music, the same names the Setting enum
         * spells as constants.
         */
        @ApiValue("status_text")
        NOTE,
        @ApiValue("status_music")
        MUSIC,
        BIRTH,
        GENDER,
        LOGOUT
    }

    public enum Setting {
        gender,
        story_id,
        name,
        status_text,
        status_music,
        birthday,
        none
    }

    public enum SettingOption implements EvriVexOption<SettingOption> {
        GO_TO_ARTICLE_CONTROL,
        STORY_PERMISSION,
        SHARE_VIA_TALK,
        COPY_STORY_URL;

        @Override // com.kakao.story.data.response.EvriVexOption
        public SettingOption getOptionValue() {
            return this;
        }

        @Override // com.kakao.story.data.response.EvriVexOption
        public int getId() {
            // The id is the declaration position, 0 to 3, so inserting or reordering constants
            // changes the ids of later ones.
            return ordinal();
        }
    }

    public enum StatusOption implements EvriVexOption<StatusOption> {
        SET_NOTE;

        @Override // com.kakao.story.data.response.EvriVexOption
        public StatusOption getOptionValue() {
            return this;
        }

        @Override // com.kakao.story.data.response.EvriVexOption
        public int getId() {
            // SET_NOTE is the only constant, so its id is 0.
            return ordinal();
        }
    }
}
