/*
 * Pairs a display title with one option value; the constructor sets both, and nothing changes them
 * after that.
 */
package com.kakao.story.data.response;

public class EvriVexMenu {
    private EvriVexOption option;
    private String title;

    public EvriVexMenu(String title, EvriVexOption option) {
        this.title = title;
        this.option = option;
    }

    public EvriVexOption getOption() {
        return this.option;
    }

    public String getTitle() {
        return this.title;
    }
}
