/*
 * Builds the comment input lazily. On first invoke it creates a CommentEditText on the owning
 * holder's context, styles it and wires its change callbacks back to that same holder.
 */
package app.feed3;

import android.view.Gravity;
import com.kakao.story.ui.comment.CommentEditText;
import com.kakao.story.util.ViewUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.viewbinding.ViewBinding;

public final class CommentEditTextFactory extends Lambda implements Function0 {
  public final CommentViewHolder<ViewBinding> viewHolder;

  public CommentEditTextFactory(CommentViewHolder<ViewBinding> commentViewHolder) {
    super(0);
    this.viewHolder = commentViewHolder;
  }

  @Override
  public final Object invoke() {
    CommentViewHolder<ViewBinding> owner = this.viewHolder;
    CommentEditText editText = new CommentEditText(owner.getContext(), null, 6, 0);
    editText.setGravity(Gravity.CENTER_VERTICAL);
    // Limits the input to four visible lines. The dropdown is 250 wide and shifted -35
    // horizontally and 30 down from the field.
    editText.setMaxLine(4);
    // The bottom padding of the inner EditText is a 5-unit value converted by
    // ViewUtils.applyDimension against the view's context.
    int paddingBottom = ViewUtils.applyDimension(editText.getContext(), 1, 5.0f);
    editText.getEditText().setPadding(0, 0, 0, paddingBottom);
    editText.setDropDownWidth(250);
    editText.setDropDownHorizontalOffset(-35);
    editText.setDropDownVerticalOffset(30);
    // The listener is attached last, so its callbacks, such as updatePostEnabled, act on the
    // holder whose lazy field returns this view.
    editText.setOnCommentChangedListener(new CommentEditTextListener(owner));
    return editText;
  }
}
