/*
 * Carries a questioner's id, name and image URLs; the default-image flag is kept as text.
 */
package com.kakao.story.data.response;

import java.io.Serializable;

public class QuestionerResponse implements Serializable {
    public int id;

    public String display_name;
    public String profile_image_url;
    public String profile_thumbnail_url;
    public String bg_image_url;
    public String is_default_profile_image;
}
