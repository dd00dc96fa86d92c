/*
 * Binds an inflated section row by finding its divider and its section name by id. The constructor
 * is private, so bind is the only way to get an instance, and every instance holds both views
 * non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;

/**
 * Binding of talk_friends_section_item: the section title row of the talk friends list.
 */
public final class TalkFriendsSectionItemBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final View divider;
  public final TextView sectionName;

  private TalkFriendsSectionItemBinding(LinearLayout rootView, View divider, TextView sectionName) {
    this.rootView = rootView;
    this.divider = divider;
    this.sectionName = sectionName;
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }

  public static TalkFriendsSectionItemBinding bind(View view) {
    // id always holds the id looked up last, so the exception names the view that is missing. If
    // the divider is absent the message names divider, and if only the section name is absent it
    // names section_name.
    int id = R.id.divider;
    View divider = view.findViewById(id);
    if (divider != null) {
      id = R.id.section_name;
      TextView sectionName = view.findViewById(id);
      if (sectionName != null) {
        // The root is cast to LinearLayout, so any other root type throws a ClassCastException
        // here.
        return new TalkFriendsSectionItemBinding((LinearLayout) view, divider, sectionName);
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
