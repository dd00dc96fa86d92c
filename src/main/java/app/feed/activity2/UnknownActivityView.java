/*
 * Fallback for unrecognised activities: the base constructor inflates the unknown-object layout,
 * and bind only runs the base shared holder.
 */
package app.feed.activity2;

import android.content.Context;

import androidx.cardview.widget.CardView;

import com.kakao.story.R;

public final class UnknownActivityView extends ActivityObjectView {
    @Override
    public final int getLayoutResource() {
        return R.layout.write_article_activity_unknown_object;
    }

    public UnknownActivityView(Context context, CardView contentView) {
        super(context, contentView);
    }
}
