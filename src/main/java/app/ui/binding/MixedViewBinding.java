/*
 * Lets one binding class stand for several layouts, told apart by viewType, with a content slot
 * and three general view slots whose meaning depends on the layout. The static bind methods look
 * up required children by id and throw NullPointerException naming any missing one. They pick a
 * constructor and a viewType so that getRoot later finds the root in the right slot.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.comment.CommentMediaView;

import androidx.viewbinding.ViewBinding;

public final class MixedViewBinding implements ViewBinding {
    /**
     * Typed as Object so that a non-ViewGroup such as a CheckBox can be stored here. Readers cast
     * it back according to viewType.
     */
    public final Object content;
    public final View first;
    public final View second;
    public final View third;
    // Selects the layout this binding was made for, and with it the type of the root view
    public final int viewType;

    public MixedViewBinding(ViewGroup content, View first, View second, View third, int viewType) {
        this.viewType = viewType;
        this.content = content;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public MixedViewBinding(RelativeLayout second, Object content, View first, View third, int viewType) {
        this.viewType = viewType;
        this.second = second;
        this.content = content;
        this.first = first;
        this.third = third;
    }

    /**
     * Fixes viewType at 6, for which getRoot returns second as the root.
     */
    public MixedViewBinding(RelativeLayout second, ImageView first, RelativeLayout content, TextView third) {
        this.viewType = 6;
        this.second = second;
        this.first = first;
        this.content = content;
        this.third = third;
    }


    /**
     * The root is cast to FrameLayout before any lookup and stored as both content and first.
     * viewType 1 makes getRoot return content through getFrameLayout.
     */
    public static MixedViewBinding bindCommentProgress(View view) {
        int id;
        FrameLayout root = (FrameLayout) view;
        id = R.id.pb_comment_progress;
        ProgressBar pbCommentProgress = ViewBindings.findChildViewById(view, R.id.pb_comment_progress);
        if (pbCommentProgress != null) {
            id = R.id.view_comment_media;
            CommentMediaView viewCommentMedia = ViewBindings.findChildViewById(view, R.id.view_comment_media);
            if (viewCommentMedia != null) {
                return new MixedViewBinding(root, root, pbCommentProgress, viewCommentMedia, 1);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }



    /**
     * The root is cast only after the checkbox is found, so a missing cb_allow_follow is reported
     * before a root of the wrong class could fail the cast.
     */
    public static MixedViewBinding bindFollowToggle(View view) {
        int id;
        id = R.id.cb_allow_follow;
        CheckBox cbAllowFollow = ViewBindings.findChildViewById(view, R.id.cb_allow_follow);
        if (cbAllowFollow != null) {
            RelativeLayout root = (RelativeLayout) view;
            id = R.id.tv_allow_follow;
            TextView tvAllowFollow = ViewBindings.findChildViewById(view, R.id.tv_allow_follow);
            if (tvAllowFollow != null) {
                // The Object cast selects the (RelativeLayout, Object, View, View, int)
                // constructor. Without it, both general constructors would accept these arguments
                // and the call would be ambiguous. viewType 2 makes getRoot return second, which
                // here is the root.
                return new MixedViewBinding(root, (Object) cbAllowFollow, root, tvAllowFollow, 2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Every branch casts content to FrameLayout, so the result does not depend on viewType. It
     * throws ClassCastException when content holds another type, such as the CheckBox stored by
     * bindFollowToggle.
     */
    public final FrameLayout getFrameLayout() {
        switch (this.viewType) {
            case 0:
                FrameLayout frameLayout = (FrameLayout) this.content;
                return frameLayout;
            case 1:
                FrameLayout frameLayout2 = (FrameLayout) this.content;
                return frameLayout2;
            default:
                FrameLayout frameLayout3 = (FrameLayout) this.content;
                return frameLayout3;
        }
    }

    /**
     * Casts second to RelativeLayout whatever the viewType. This succeeds for bindings made by
     * bindFollowToggle or by the viewType 6 constructor, where second holds the root.
     */
    public final RelativeLayout getRelativeLayout() {
        switch (this.viewType) {
            case 2:
                RelativeLayout relativeLayout = (RelativeLayout) this.second;
                return relativeLayout;
            case 5:
                RelativeLayout relativeLayout5 = (RelativeLayout) this.second;
                return relativeLayout5;
            default:
                RelativeLayout relativeLayout2 = (RelativeLayout) this.second;
                return relativeLayout2;
        }
    }

    /**
     * Values 0, 1 and 4 read the root from content as a FrameLayout. Values 2, 5 and 6 read it
     * from second as a RelativeLayout. Value 3 and any other value read it from content as a
     * LinearLayout.
     */
    @Override
    public final View getRoot() {
        switch (this.viewType) {
            case 0:
                return getFrameLayout();
            case 1:
                return getFrameLayout();
            case 2:
                return getRelativeLayout();
            case 3:
                return (LinearLayout) this.content;
            case 4:
                return getFrameLayout();
            case 5:
                return getRelativeLayout();
            case 6:
                return getRelativeLayout();
            default:
                return (LinearLayout) this.content;
        }
    }
}
