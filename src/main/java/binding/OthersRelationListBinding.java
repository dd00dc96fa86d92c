/*
 * Binds the relation list pager layout under a LinearLayout root. inflate creates the layout
 * without a parent and passes it to bind. bind finds the tab strip and the pager by id in that
 * order, throws a NullPointerException naming the first id it cannot find, and then casts the
 * root. The binding does not attach the strip to the pager; callers do that themselves.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.astuetz.PagerSlidingTabStrip;
import com.kakao.story.R;
import com.kakao.story.ui.widget.SafeViewPager;

/**
 * Binding of relation_list_pager_layout for the relation list screens: the tab strip (tabs, also
 * read as tabStrip) over the pager of friend, follower and following lists.
 */
public final class OthersRelationListBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final PagerSlidingTabStrip tabs;
    public final SafeViewPager viewPager;
    // The same views under the names other callers read
    public final PagerSlidingTabStrip tabStrip;

    /**
     * Private; bind is the only caller, and it calls this only once both views are found.
     */
    private OthersRelationListBinding(LinearLayout rootView, PagerSlidingTabStrip tabs,
            SafeViewPager viewPager) {
        this.rootView = rootView;
        this.tabs = tabs;
        this.viewPager = viewPager;
        // Set from tabs, not from a separate lookup, so the layout needs only one strip.
        this.tabStrip = tabs;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static OthersRelationListBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.relation_list_pager_layout, null, false));
    }

    public static OthersRelationListBinding bind(View view) {
        int id;
        id = R.id.tabs;
        PagerSlidingTabStrip tabs = ViewBindings.findChildViewById(view, id);
        if (tabs == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The pager's id is pager while its field is viewPager; search for the id when editing the
        // layout.
        id = R.id.pager;
        SafeViewPager viewPager = ViewBindings.findChildViewById(view, id);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root cast comes after both lookups, so a root that is not a LinearLayout fails with
        // a ClassCastException only after the child checks pass.
        return new OthersRelationListBinding((LinearLayout) view, tabs, viewPager);
    }
}
