// Stand-in for android-linear-layout-manager's LinearLayoutManager (org.solovyev.android.views.llm),
// which Maven Central does not serve: a vertical LinearLayoutManager whose RecyclerView may wrap its
// content (AndroidX's LinearLayoutManager measures its children for wrap_content itself).
package org.solovyev.android.views.llm;

import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
    public LinearLayoutManager() {
        // AndroidX's LinearLayoutManager keeps no reference to the context it is given
        super(null, RecyclerView.VERTICAL, false);
    }
}
