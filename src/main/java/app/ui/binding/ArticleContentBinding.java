/*
 * Wraps the views of one profile article cell so callers reach them as typed fields. bind casts
 * the given root to SquaredFrameLayout, finds eleven child views by id through required, and
 * passes them to the private constructor, which only stores them. The fields are final, so a
 * binding stays tied to that one view tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.story.R;
import com.kakao.story.ui.widget.JellyBeanSpanFixTextView;
import com.kakao.story.ui.widget.SquareImageView;
import com.kakao.story.ui.widget.SquaredFrameLayout;

/**
 * Binds the content views of layout profile_home_article_item by id.
 */
public final class ArticleContentBinding implements ViewBinding {
    private final SquaredFrameLayout rootView;
    public final CheckBox cbCheck;
    public final EmoticonView evEmoticon;
    public final ImageView ivMeta;
    public final ImageView ivPermission;
    public final ImageView ivPreview;
    public final SquareImageView ivThumbnail;
    public final RelativeLayout rlText;
    public final JellyBeanSpanFixTextView tvDate;
    public final JellyBeanSpanFixTextView tvText;
    public final JellyBeanSpanFixTextView tvTextSticker;
    public final ImageView vNew;

    private ArticleContentBinding(SquaredFrameLayout rootView, CheckBox cbCheck, EmoticonView evEmoticon,
            ImageView ivMeta, ImageView ivPermission, ImageView ivPreview, SquareImageView ivThumbnail,
            RelativeLayout rlText, JellyBeanSpanFixTextView tvDate, JellyBeanSpanFixTextView tvText,
            JellyBeanSpanFixTextView tvTextSticker, ImageView vNew) {
        this.rootView = rootView;
        this.cbCheck = cbCheck;
        this.evEmoticon = evEmoticon;
        this.ivMeta = ivMeta;
        this.ivPermission = ivPermission;
        this.ivPreview = ivPreview;
        this.ivThumbnail = ivThumbnail;
        this.rlText = rlText;
        this.tvDate = tvDate;
        this.tvText = tvText;
        this.tvTextSticker = tvTextSticker;
        this.vNew = vNew;
    }

    @Override
    public SquaredFrameLayout getRoot() {
        return rootView;
    }

    /**
     * Uses root.findViewById, so the root itself can match as well as any view below it. T comes
     * from the constructor parameter that each call fills. Because of erasure, the cast to T is
     * checked at that call, so an id on a view of the wrong class throws ClassCastException during
     * bind. A missing id throws a NullPointerException whose message reads like "Missing required
     * view with ID: <package>:id/tv_date".
     */
    private static <T extends View> T required(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    public static ArticleContentBinding bind(View view) {
        // The root is cast before any lookup, so a wrong root type fails first. The lookups then
        // run left to right as arguments, and the first missing id aborts bind, leaving the later
        // ids unchecked.
        return new ArticleContentBinding((SquaredFrameLayout) view,
                required(view, R.id.cb_check),
                required(view, R.id.ev_emoticon),
                required(view, R.id.iv_meta),
                required(view, R.id.iv_permission),
                required(view, R.id.iv_preview),
                required(view, R.id.iv_thumbnail),
                required(view, R.id.rl_text),
                required(view, R.id.tv_date),
                required(view, R.id.tv_text),
                required(view, R.id.tv_text_sticker),
                required(view, R.id.v_new));
    }
}
