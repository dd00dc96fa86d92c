/*
 * Four visibility levels, each tied to a one-letter code that ApiValue maps from the wire and to a
 * string resource id for its label.
 */
package com.kakao.story.data.response;

import com.kakao.story.R;

import java.io.Serializable;

import app.serialization.ApiValue;

public enum PermissionType implements Serializable {
    @ApiValue("A")
    All("A", R.string.permission_public),
    @ApiValue("F")
    Friend("F", R.string.permission_friends),
    @ApiValue("M")
    Me("M", R.string.permission_private),
    @ApiValue("P")
    Partial("P", R.string.permission_partial);
    
    /**
     * Holds the one-letter code returned by getName; Enum.name() still returns the constant name,
     * such as All.
     */
    String name;
    int permissionTextResId;

    PermissionType(String name, int permissionTextResId) {
        this.name = name;
        this.permissionTextResId = permissionTextResId;
    }

    public String getName() {
        return this.name;
    }

    public int getPermissionTextResId() {
        return this.permissionTextResId;
    }
}
