/*
 * Serializable response holding a profile model and a selectCategory flag in public fields.
 */
package com.kakao.story.data.response;

import com.kakao.story.data.model.ProfileModel;

import java.io.Serializable;

public class RegisterResponse implements Serializable {
    public ProfileModel profile;
    public boolean selectCategory;
}
