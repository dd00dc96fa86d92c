/*
 * Immutable description of one subtitle track: its original name, language code and whether it is
 * the selected one.
 */
package com.kakao.tv.player.models;

public final class Subtitle {
    private final String languageCode;
    private final String originName;
    private final boolean isSelected;

    /**
     * Original name comes before language code, so swapping the two strings still compiles.
     */
    public Subtitle(String originName, String languageCode, boolean isSelected) {
        this.originName = originName;
        this.languageCode = languageCode;
        this.isSelected = isSelected;
    }

    public final String getLanguageCode() {
        return this.languageCode;
    }

    public final String getOriginName() {
        return this.originName;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }
}
