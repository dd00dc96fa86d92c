package views;

import android.view.View;

/**
 * Looks up a view by id under a root view; the layouts and their view bindings call it with the id
 * first. Each form returns null when the root holds no view with that id.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static <T extends View> T findChildViewById(int id, View root) {
        return root.findViewById(id);
    }

    public static <T extends View> T findChildView(int id, View root) {
        return findChildViewById(id, root);
    }

    public static <T extends View> T find(int id, View root) {
        return findChildViewById(id, root);
    }

    public static <T extends View> T findView(int id, View root) {
        return findChildViewById(id, root);
    }
}
