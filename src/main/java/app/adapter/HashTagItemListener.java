/*
 * Hash tag click listener that carries the suggestion adapter and the tag type it was created for.
 * Both are fixed at construction.
 */
package app.adapter;

import com.kakao.story.data.model.HashTagModel;
import com.kakao.story.ui.widget.HashTagClickableSpan;

public final class HashTagItemListener implements HashTagClickableSpan.HashTagClickListener {
    public final HashTagModel.HashTagType type;
    public final HashTagSuggestionAdapter adapter;

    public HashTagItemListener(HashTagSuggestionAdapter adapter, HashTagModel.HashTagType type) {
        this.adapter = adapter;
        this.type = type;
    }
}
