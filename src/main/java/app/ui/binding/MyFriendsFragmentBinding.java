/*
 * Inflates the friends-list fragment layout, checks that each required child exists, then wraps
 * the frame-layout root with five of those children. inflate looks the children up one at a time
 * inside a labelled block. The first absent child breaks out of the block, and the code after it
 * turns that child's ID into a resource name for the exception message. Callers use inflate, or
 * the constructor with views they already hold, and then read the fields and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.layout.friend.FriendSearchEditTextLayout;
import com.kakao.story.ui.widget.SideIndexer;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import androidx.viewbinding.ViewBinding;

public final class MyFriendsFragmentBinding implements ViewBinding {
  public final Button closeButton;

  public final LinearLayout emptyViewContainer;

  public final RelativeLayout emptyGroupView;

  public final RecyclerView recommendedChannelList;

  /**
   * A ViewStub is a placeholder that replaces itself in its parent when inflated, so this field
   * keeps pointing at the stub, not at the view it produces.
   */
  public final ViewStub emptyViewStub;

  public final FrameLayout root;

  public MyFriendsFragmentBinding(FrameLayout root, Button closeButton,
      LinearLayout emptyViewContainer, RecyclerView recommendedChannelList,
      RelativeLayout emptyGroupView, ViewStub emptyViewStub) {
    this.root = root;
    this.closeButton = closeButton;
    this.emptyViewContainer = emptyViewContainer;
    this.recommendedChannelList = recommendedChannelList;
    this.emptyGroupView = emptyGroupView;
    this.emptyViewStub = emptyViewStub;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Inflate the view with the given inflater, and bind to this object.
   */
  public static MyFriendsFragmentBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout detached, and the root's layout
    // attributes get no parent to build params from; the caller must attach it.
    View rootView = inflater.inflate(R.layout.my_friends_fragment, null, false);
    // Reassigned before every lookup so that, when a lookup fails and breaks out, it still names
    // the view that was missing.
    int id;
    // A break jumps past the return to the error path below; the block can only be left normally
    // through its final return.
    missingId: {
      id = R.id.btn_close;
      Button closeButton = ViewBindings.findChildViewById(rootView, R.id.btn_close);
      if (closeButton == null) break missingId;

      id = R.id.friend_search_edit_text;
      FriendSearchEditTextLayout friendSearchEditText =
          ViewBindings.findChildViewById(rootView, R.id.friend_search_edit_text);
      if (friendSearchEditText == null) break missingId;

      id = R.id.ll_empty_view_container;
      LinearLayout emptyViewContainer = ViewBindings.findChildViewById(rootView, R.id.ll_empty_view_container);
      if (emptyViewContainer == null) break missingId;

      id = R.id.ll_side_indexer;
      SideIndexer sideIndexer = ViewBindings.findChildViewById(rootView, R.id.ll_side_indexer);
      if (sideIndexer == null) break missingId;

      id = R.id.lv_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.lv_list);
      if (list == null) break missingId;

      id = R.id.lv_recommended_channel_when_empty;
      RecyclerView recommendedChannelList =
          ViewBindings.findChildViewById(rootView, R.id.lv_recommended_channel_when_empty);
      if (recommendedChannelList == null) break missingId;

      id = R.id.pb_loading;
      StoryLoadingProgress loadingProgress = ViewBindings.findChildViewById(rootView, R.id.pb_loading);
      if (loadingProgress == null) break missingId;

      id = R.id.rl_empty_group_view;
      RelativeLayout emptyGroupView = ViewBindings.findChildViewById(rootView, R.id.rl_empty_group_view);
      if (emptyGroupView == null) break missingId;

      id = R.id.v_contents;
      RelativeLayout contents = ViewBindings.findChildViewById(rootView, R.id.v_contents);
      if (contents == null) break missingId;

      id = R.id.vs_empty_view;
      ViewStub emptyViewStub = ViewBindings.findChildViewById(rootView, R.id.vs_empty_view);
      if (emptyViewStub == null) break missingId;

      id = R.id.vs_retry;
      ViewStub retryViewStub = ViewBindings.findChildViewById(rootView, R.id.vs_retry);
      if (retryViewStub == null) break missingId;

      // The cast requires the layout's top element to be a FrameLayout; any other class throws
      // ClassCastException here, after every lookup has passed.
      return new MyFriendsFragmentBinding((FrameLayout) rootView, closeButton, emptyViewContainer,
        recommendedChannelList, emptyGroupView, emptyViewStub);
    }
    // Example: if lv_list is absent, id still holds R.id.lv_list, getResourceName yields a name of
    // the form package:id/lv_list, and the message is the fixed prefix followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
