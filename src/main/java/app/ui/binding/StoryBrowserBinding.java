/*
 * One class covers three layouts. Each constructor fills its own group of fields and sets every
 * other group to null, so callers must check variant, or the group they need, before reading. Only
 * the browser layout has a factory, inflate, which finds its four views through requireView and
 * passes them to the third constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;
import com.kakao.story.ui.widget.StoryWebViewLayout;

/**
 * View binding shared by several layouts; each constructor binds one of them, and the fields of the
 * other layouts stay null. `variant` records which layout was bound.
 */
public final class StoryBrowserBinding implements ViewBinding {
    /**
     * The hashtag footer constructor always stores 1 and the browser constructor always stores 2;
     * the friend request constructor stores the value its caller passes.
     */
    public final int variant;

    /**
     * Typed as View because the roots differ: a LinearLayout for the friend request layout and a
     * FrameLayout for the other two.
     */
    public final View root;

    /** friend_request_setting_activity */
    public final ImageView allFollowNotifyView;
    public final ImageView friendOfFriendFollowNotifyView;
    public final TextView allFollowTitleView;
    public final TextView friendOfFriendFollowTitleView;

    /** the hashtag footer of the location tag list */
    public final View pbLoading;
    public final RelativeLayout rlHashTag;
    public final RelativeLayout rlPbLoading;
    public final TextView tvHashTag;

    /** story_browser_activity: the in-app browser screen */
    public final StoryWebViewLayout storyWebViewLayout;
    public final ViewStub retryStub2;
    public final FrameLayout webVideoFullscreen;
    public final ViewStub shareTextStub;

    /**
     * friend_request_setting_activity: the "everyone" and "friends of friends" choices.
     */
    public StoryBrowserBinding(LinearLayout root, ImageView allFollowNotifyView, ImageView friendOfFriendFollowNotifyView,
                               TextView allFollowTitleView, TextView friendOfFriendFollowTitleView, int variant) {
        this.variant = variant;
        this.root = root;
        this.allFollowNotifyView = allFollowNotifyView;
        this.friendOfFriendFollowNotifyView = friendOfFriendFollowNotifyView;
        this.allFollowTitleView = allFollowTitleView;
        this.friendOfFriendFollowTitleView = friendOfFriendFollowTitleView;
        this.pbLoading = null;
        this.rlHashTag = null;
        this.rlPbLoading = null;
        this.tvHashTag = null;
        this.storyWebViewLayout = null;
        this.retryStub2 = null;
        this.webVideoFullscreen = null;
        this.shareTextStub = null;
    }

    /**
     * The location tag list's footer: a loading spinner and a row offering the typed hashtag.
     */
    public StoryBrowserBinding(FrameLayout root, View pbLoading, RelativeLayout rlHashTag, RelativeLayout rlPbLoading,
                               TextView tvHashTag) {
        this.variant = 1;
        this.root = root;
        this.pbLoading = pbLoading;
        this.rlHashTag = rlHashTag;
        this.rlPbLoading = rlPbLoading;
        this.tvHashTag = tvHashTag;
        // The other groups are set to null explicitly because every field is final, and Java
        // requires each final field to be assigned in every constructor.
        this.allFollowNotifyView = null;
        this.friendOfFriendFollowNotifyView = null;
        this.allFollowTitleView = null;
        this.friendOfFriendFollowTitleView = null;
        this.storyWebViewLayout = null;
        this.retryStub2 = null;
        this.webVideoFullscreen = null;
        this.shareTextStub = null;
    }

    /**
     * story_browser_activity: the web view layout, the retry stub, the full-screen video holder and
     * the share-text stub.
     */
    public StoryBrowserBinding(FrameLayout root, StoryWebViewLayout storyWebViewLayout, ViewStub retryStub2,
                               FrameLayout webVideoFullscreen, ViewStub shareTextStub) {
        this.variant = 2;
        this.root = root;
        this.storyWebViewLayout = storyWebViewLayout;
        this.retryStub2 = retryStub2;
        this.webVideoFullscreen = webVideoFullscreen;
        this.shareTextStub = shareTextStub;
        this.allFollowNotifyView = null;
        this.friendOfFriendFollowNotifyView = null;
        this.allFollowTitleView = null;
        this.friendOfFriendFollowTitleView = null;
        this.pbLoading = null;
        this.rlHashTag = null;
        this.rlPbLoading = null;
        this.tvHashTag = null;
    }

    /**
     * Inflates story_browser_activity and binds its views; a missing view throws with its id name.
     */
    public static StoryBrowserBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller attaches getRoot() itself.
        View view = inflater.inflate(R.layout.story_browser_activity, null, false);
        // Each lookup goes through requireView, so the first missing id throws before any cast. A
        // view that is found but has the wrong type fails the cast with ClassCastException
        // instead.
        StoryWebViewLayout storyWebViewLayout = (StoryWebViewLayout) requireView(view, R.id.web_holder);
        ViewStub retryStub2 = (ViewStub) requireView(view, R.id.vs_retry);
        FrameLayout webVideoFullscreen = (FrameLayout) requireView(view, R.id.web_video_fullscreen);
        ViewStub shareTextStub = (ViewStub) requireView(view, R.id.layout_share_text);
        // The root cast expects the top element of story_browser_activity to be a FrameLayout;
        // otherwise ClassCastException follows the four successful lookups.
        return new StoryBrowserBinding((FrameLayout) view, storyWebViewLayout, retryStub2, webVideoFullscreen, shareTextStub);
    }

    /**
     * Unlike ViewBindings.findChildViewById, findViewById also checks root itself, so an id on the
     * root would match here. The message carries the resource name of id, for example the name of
     * web_holder when that view is absent.
     */
    private static View requireView(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
