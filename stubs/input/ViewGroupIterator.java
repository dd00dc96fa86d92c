// Stands in for androidx.core.view.ViewGroupKt.iterator(ViewGroup) (core-ktx) under the name the
// files use.
package input;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the direct children of a ViewGroup in index order; remove() takes the last returned child
 * out of the group.
 */
public final class ViewGroupIterator implements Iterator<View> {
    private final ViewGroup viewGroup;
    private int index;

    public ViewGroupIterator(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public boolean hasNext() {
        return index < viewGroup.getChildCount();
    }

    @Override
    public View next() {
        View child = viewGroup.getChildAt(index++);
        if (child == null) {
            throw new NoSuchElementException();
        }
        return child;
    }

    @Override
    public void remove() {
        viewGroup.removeViewAt(--index);
    }
}
