/*
 * Maps each emoticon view type to its placeholder drawable: a padded image for THUMB, -1 for
 * icons, otherwise the default.
 */
package app.emoticon;

import com.kakao.story.R;

public enum EmoticonViewType {
    THUMB(R.drawable.emoticon_not_found_padding),
    EMOTICON,
    TITLE,
    ICON_ON(-1),
    ICON_OFF(-1);
    private int placeHolder = R.drawable.emoticon_not_found;

    EmoticonViewType() {
    }

    private EmoticonViewType(int drawableId) {
        this.placeHolder = drawableId;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }
}
