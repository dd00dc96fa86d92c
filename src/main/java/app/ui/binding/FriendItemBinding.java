/*
 * Gives typed access to two different layouts through one class with six view slots.
 * inflateFriendItem builds the friend row and requires six children. inflateDetailRow builds a
 * detail row and requires six others, storing them in the same slots by position. Both walk their
 * ids in a fixed order, throw on the first missing one with its resource name, and pass the root
 * as a RelativeLayout. The type argument they pass is not recorded, so a binding does not tell
 * which layout it holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.widget.CircleImageView;

import androidx.viewbinding.ViewBinding;

public final class FriendItemBinding implements ViewBinding {
  public final RelativeLayout rootView;
  public final ImageView ivProfile;
  public final View rlProfile;
  public final View stubEmotion;
  public final View stubRequestFriend;
  public final TextView tvEmotion;
  public final TextView tvName;

  /**
   * type is not stored; fields are set by position alone.
   */
  public FriendItemBinding(RelativeLayout root, ImageView ivProfile, View rlProfile, View stubEmotion,
      View stubRequestFriend, TextView tvEmotion, TextView tvName, int type) {
    this.rootView = root;
    this.ivProfile = ivProfile;
    this.rlProfile = rlProfile;
    this.stubEmotion = stubEmotion;
    this.stubRequestFriend = stubRequestFriend;
    this.tvEmotion = tvEmotion;
    this.tvName = tvName;
  }

  @Override
  public View getRoot() {
    return this.rootView;
  }

  public static FriendItemBinding inflateFriendItem(LayoutInflater inflater) {
    // Inflated with a null parent, so the root's XML layout params are not resolved against any
    // container; the caller must attach the view.
    View view = inflater.inflate(R.layout.friend_item, null, false);
    int id = R.id.iv_profile;
    CircleImageView ivProfile = ViewBindings.findChildViewById(view, id);
    if (ivProfile != null) {
      id = R.id.rl_profile;
      RelativeLayout rlProfile = ViewBindings.findChildViewById(view, id);
      if (rlProfile != null) {
        id = R.id.stub_emotion;
        // The two ViewStubs are kept as stubs; this method does not inflate them.
        ViewStub stubEmotion = ViewBindings.findChildViewById(view, id);
        if (stubEmotion != null) {
          id = R.id.stub_request_friend;
          ViewStub stubRequest = ViewBindings.findChildViewById(view, id);
          if (stubRequest != null) {
            id = R.id.tv_emotion;
            TextView tvEmotion = ViewBindings.findChildViewById(view, id);
            if (tvEmotion != null) {
              id = R.id.tv_name;
              TextView tvName = ViewBindings.findChildViewById(view, id);
              if (tvName != null) {
                return new FriendItemBinding((RelativeLayout) view, ivProfile, rlProfile, stubEmotion, stubRequest, tvEmotion, tvName, 1);
              }
            }
          }
        }
      }
    }

    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public static FriendItemBinding inflateDetailRow(LayoutInflater inflater,
      ViewGroup parent) {
    // Unlike inflateFriendItem, a parent is passed so its layout params apply, while attachToRoot
    // false leaves adding the view to the caller.
    View view = inflater.inflate(R.layout.common_detail_row_layout, parent, false);
    int id = R.id.end_divider;
    ImageView endDivider = ViewBindings.findChildViewById(view, id);
    if (endDivider != null) {
      id = R.id.iv_go;
      ImageView ivGo = ViewBindings.findChildViewById(view, id);
      if (ivGo != null) {
        id = R.id.ll_content;
        LinearLayout llContent = ViewBindings.findChildViewById(view, id);
        if (llContent != null) {
          id = R.id.middle_divider;
          View middleDivider = ViewBindings.findChildViewById(view, id);
          if (middleDivider != null) {
            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(view, id);
            if (tvDesc != null) {
              id = R.id.tv_title;
              TextView tvTitle = ViewBindings.findChildViewById(view, id);
              if (tvTitle != null) {
                // Field mapping for this layout: endDivider goes in ivProfile, ivGo in rlProfile,
                // llContent in stubEmotion, middleDivider in stubRequestFriend, tvDesc in
                // tvEmotion and tvTitle in tvName. The field names therefore describe the friend
                // row, not this one.
                return new FriendItemBinding((RelativeLayout) view, endDivider, ivGo, llContent, middleDivider, tvDesc, tvTitle, 0);
              }
            }
          }
        }
      }
    }

    // For example, when ll_content is missing, id is still ll_content here, and tv_desc and
    // tv_title were never searched.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
