/*
 * Holds the root view and two required children of the article screen. bind finds the children by
 * id under the root and checks them; the constructor only stores what it is given.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;
import com.kakao.story.ui.widget.AnimatedEmotionView;

/**
 * Binding of article_detail_activity: the views ArticleDetailActivity reads, found by id.
 */
public final class ArticleDetailActivityBinding implements ViewBinding {
    public final View rootView;
    public final TextView tvArrivedNewComment;
    public final AnimatedEmotionView viewAnimatedEmotion;

    public ArticleDetailActivityBinding(View rootView, TextView tvArrivedNewComment,
            AnimatedEmotionView viewAnimatedEmotion) {
        this.rootView = rootView;
        this.tvArrivedNewComment = tvArrivedNewComment;
        this.viewAnimatedEmotion = viewAnimatedEmotion;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ArticleDetailActivityBinding bind(View rootView) {
        TextView tvArrivedNewComment = rootView.findViewById(R.id.tv_arrived_new_comment);
        AnimatedEmotionView viewAnimatedEmotion = rootView.findViewById(R.id.view_animated_emotion);
        // Either missing view makes bind throw a NullPointerException naming that resource id.
        // When both are missing, the message names tv_arrived_new_comment, because that id is
        // tested first.
        if (tvArrivedNewComment == null || viewAnimatedEmotion == null) {
            throw new NullPointerException("Missing required view in article_detail_activity: "
                    + rootView.getResources().getResourceName(tvArrivedNewComment == null
                    ? R.id.tv_arrived_new_comment : R.id.view_animated_emotion));
        }
        return new ArticleDetailActivityBinding(rootView, tvArrivedNewComment, viewAnimatedEmotion);
    }
}
