/*
 * Read-only iterator over a ViewGroup's children by index. Each child is fetched lazily in hasNext
 * and handed out in next.
 */
package app.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class ChildViewIterator implements Iterator<View>, KMappedMarker {
    public int childIndex;
    public View nextChild;
    public final ViewGroup parent;
    public boolean reachedEnd;

    public ChildViewIterator(ViewGroup viewGroup) {
        this.parent = viewGroup;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        // A fetched child is kept until next takes it, so repeated hasNext calls do not skip
        // children.
        if (this.nextChild == null && !this.reachedEnd) {
            View childAt = this.parent.getChildAt(this.childIndex);
            this.nextChild = childAt;
            this.childIndex++;
            // getChildAt returns null past the last index, which ends the iteration for good, even
            // if children are added later.
            if (childAt == null) {
                this.reachedEnd = true;
            }
        }
        return this.nextChild != null;
    }

    @Override // java.util.Iterator
    public View next() {
        if (hasNext()) {
            View view = this.nextChild;
            this.nextChild = null;
            return view;
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
