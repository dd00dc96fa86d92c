package com.kakao.sdk.model;

/**
 * What the "default_checked" value of an approval item says: "true" shows a checked box, "false"
 * an empty box, and no value (or any other) no box at all.
 */
public enum CHECKBOX_TYPE {
    NONE(false, false),
    CHECKED(true, true),
    UNCHECKED(true, false);

    private final boolean showCheckbox;
    private final boolean defaultChecked;

    CHECKBOX_TYPE(boolean showCheckbox, boolean defaultChecked) {
        this.showCheckbox = showCheckbox;
        this.defaultChecked = defaultChecked;
    }

    public static CHECKBOX_TYPE getCheckboxType(String value) {
        if ("true".equalsIgnoreCase(value)) {
            return CHECKED;
        }
        if ("false".equalsIgnoreCase(value)) {
            return UNCHECKED;
        }
        return NONE;
    }

    public boolean showCheckbox() {
        return showCheckbox;
    }

    public boolean defaultChecked() {
        return defaultChecked;
    }
}
