/*
 * Builds a full-size page holding one centered TextView and makes the whole page clickable. The
 * emoticon and listener are kept in final fields, and a tap reports only the emoticon's id, never
 * the emoticon itself.
 */
package app.emoticon.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kakao.emoticon.net.response.Emoticon;
import com.kakao.story.R;

import emoticon.tab.ExpiredEmoticonTab;

/**
 * The keyboard page of an expired emoticon set: it names the set and says it has expired; a tap
 * hands the set's id to the listener.
 */
public final class ExpiredEmoticonView extends FrameLayout {
    public final Emoticon emoticon;
    public final ExpiredEmoticonTab.ExpiredEmoticonListener listener;

    public ExpiredEmoticonView(Context context, final Emoticon emoticon,
                               final ExpiredEmoticonTab.ExpiredEmoticonListener listener) {
        super(context);
        this.emoticon = emoticon;
        this.listener = listener;
        TextView message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        String title = emoticon.j();
        String expired = context.getString(R.string.label_emoticon_expired);
        // When j() gives null or an empty string, only the expired label shows. Otherwise that
        // text sits on the first line and the label on the second.
        message.setText(title == null || title.isEmpty() ? expired : title + "\n" + expired);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener the tap does nothing, so the page can be built without one.
                if (listener != null) {
                    listener.onExpiredClick(emoticon.getId());
                }
            }
        });
    }
}
