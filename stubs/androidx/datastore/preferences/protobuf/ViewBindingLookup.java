// Stands in for androidx.viewbinding.ViewBindings under the renamed name ViewBindingLookup, with the id
// first; hands on to ViewBindings.findChildViewById.
package androidx.datastore.preferences.protobuf;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class ViewBindingLookup {
    private ViewBindingLookup() {
    }

    public static View findChildViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
