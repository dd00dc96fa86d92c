/*
 * An insertion-ordered doubly linked list of immutable key-value nodes, with map-style put, remove
 * and lookup. put appends only new keys, remove unlinks a node, and findNode scans from head,
 * which subclasses may replace. Each iterator() call registers the new iterator as a removal
 * listener in a weak map. remove notifies every registered listener before unlinking, so live
 * iterators can step past the removed node through its still-intact links. equals, hashCode and
 * toString all walk the list through iterator(), so they register iterators too.
 */
package linked;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedEntryMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * Weak keys let an iterator drop out once nothing else references it; only the keys are used,
     * and the Boolean values are ignored.
     */
    public final WeakHashMap<NodeListener<K, V>, Boolean> iterators = new WeakHashMap<>();
    public int size = 0;
    /**
     * Both are null when the map is empty; otherwise head.prev and tail.next are null, which put
     * and remove maintain.
     */
    public Node<K, V> head, tail;

    /**
     * Key and value are final, so an entry never changes after construction; only its prev and
     * next links are rewritten by the map.
     */
    public static final class Node<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;
        public Node<K, V> next, prev;

        public Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Equal only to another Node with equal key and value, so a Map.Entry of another class
         * never compares equal, though hashCode follows the Map.Entry rule of key hash XOR value
         * hash.
         */
        @Override
        public final boolean equals(Object obj) {
            if (obj == this)
                return true;

            if (!(obj instanceof Node<?, ?>))
                return false;

            Node<K, V> e = (Node<K, V>) obj;
            return key.equals(e.key) && value.equals(e.value);
        }

        @Override
        public final K getKey() {
            return key;
        }

        @Override
        public final V getValue() {
            return value;
        }

        @Override
        public final int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public final V setValue(V v) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public final String toString() {
            return key + "=" + value;
        }
    }

    /**
     * Linear scan from head using the stored key's equals, so each lookup costs O(n). It returns
     * the first match, or null when the key is absent or the list is empty.
     */
    public Node<K, V> findNode(K key) {
        Node<K, V> node = head;
        while (node != null) {
            if (node.key.equals(key))
                return node;

            node = node.next;
        }

        return null;
    }

    /**
     * Keeps the first value for a key. If the key is present, it returns the existing value and
     * leaves the node as it was; otherwise it appends at the tail and returns null. Example:
     * put(a,1) returns null, then put(a,2) returns 1 and a still maps to 1.
     */
    public V put(K key, V value) {
        Node<K, V> e = findNode(key);
        if (e != null) {
            return e.value;
        }

        Node<K, V> node = new Node<>(key, value);

        size++;

        Node<K, V> last = tail;
        if (last == null)
            head = tail = node;
        else {
            last.next = node;
            node.prev = last;
            tail = node;
        }

        return null;
    }

    /**
     * Returns the removed node's value, or null when the key is absent and nothing changes.
     */
    public V remove(K key) {
        Node<K, V> node = findNode(key);
        if (node == null) {
            return null;
        }

        size--;

        // onRemove listeners
        WeakHashMap<NodeListener<K, V>, Boolean> iterators = this.iterators;
        if (!iterators.isEmpty()) {
            // Listeners run while the node is still linked, so stepStop and stepCursor can follow
            // its prev and next fields to a neighbour that stays in the list.
            for (NodeListener<K, V> listener : iterators.keySet()) {
                listener.onRemove(node);
            }
        }

        // unlink the node
        Node<K, V> prev = node.prev;
        if (prev != null) {
            prev.next = node.next;
        } else {
            head = node.next;
        }

        Node<K, V> next = node.next;
        if (next != null) {
            next.prev = prev;
        } else {
            tail = prev;
        }

        node.prev = node.next = null;
        return node.value;
    }

    /**
     * Order-sensitive: sizes must match, then entries are compared pairwise in list order, so
     * [a=1, b=2] differs from [b=2, a=1].
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this)
            return true;

        if (!(obj instanceof LinkedEntryMap<?, ?>))
            return false;

        LinkedEntryMap<K, V> map = (LinkedEntryMap<K, V>) obj;
        if (size != map.size)
            return false;

        Iterator<Map.Entry<K, V>> iterator = iterator();
        Iterator<Map.Entry<K, V>> objIterator = map.iterator();

        while (iterator.hasNext() && objIterator.hasNext()) {
            Map.Entry<K, V> n = iterator.next();
            Map.Entry<K, V> nObj = objIterator.next();

            if ((n == null && nObj != null) || (n != null && !n.equals(nObj))) {
                return false;
            }
        }

        return !(iterator.hasNext() || objIterator.hasNext());
    }

    @Override
    public final int hashCode() {
        // A sum of entry hashes does not depend on order, so maps equal under the stricter ordered
        // equals always hash alike; int overflow simply wraps.
        int h = 0;

        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            h += i.next().hashCode();
        }

        return h;
    }

    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        // The range is fixed at head through the current tail, so nodes appended later lie past
        // stop and are skipped. Example: iterating a, b, c, then calling put(d), yields a, b, c.
        AbstractEntryIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        iterators.put(iterator, false);
        return iterator;
    }

    @Override
    public final String toString() {
        // Produces text such as [a=1, b=2], or [] for an empty map.
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry<K, V>> i = iterator();
        while (i.hasNext()) {
            sb.append(i.next().toString());
            if (i.hasNext())
                sb.append(", ");
        }

        sb.append("]");
        return sb.toString();
    }

    /**
     * Notified by remove with each node about to be unlinked from a map whose iterators map holds
     * this listener.
     */
    public abstract static class NodeListener<K, V> {

        public abstract void onRemove(Node<K, V> e);
    }

    /**
     * Iterates the range from cursor up to and including stop; subclasses give the direction, with
     * stepCursor moving the cursor onward and stepStop moving the stop back toward the cursor.
     */
    public abstract static class AbstractEntryIterator<K, V> extends NodeListener<K, V> implements Iterator<Map.Entry<K, V>> {
        public Node<K, V> stop;

        public Node<K, V> cursor;

        public AbstractEntryIterator(Node<K, V> first, Node<K, V> last) {
            stop = last;
            cursor = first;
        }

        @Override
        public final boolean hasNext() {
            return cursor != null;
        }

        @Override
        public final Map.Entry<K, V> next() {
            Node<K, V> e = cursor;
            // Returning the stop node, or having a null stop as with an empty map, ends iteration
            // by setting cursor to null.
            cursor = (e != stop && stop != null) ? stepCursor(e) : null;
            return e;
        }

        /**
         * Keeps the range valid when a node in it is removed. If the node is both cursor and stop,
         * iteration ends. A removed stop steps back toward the cursor, and a removed cursor steps
         * onward unless it is the stop. Example: with cursor b and stop c, removing c sets stop to
         * b, so next returns b and then ends.
         */
        @Override
        public final void onRemove(Node<K, V> e) {
            if (stop == e && e == cursor) {
                stop = cursor = null;
            }

            if (stop == e) {
                stop = stepStop(stop);
            }

            if (cursor == e) {
                cursor = (cursor != stop && stop != null) ? stepCursor(cursor) : null;
            }
        }

        public abstract Node<K, V> stepStop(Node<K, V> e);

        public abstract Node<K, V> stepCursor(Node<K, V> e);
    }

    public static final class AscendingIterator<K, V> extends AbstractEntryIterator<K, V> {
        public AscendingIterator(Node<K, V> first, Node<K, V> last) {
            super(first, last);
        }

        @Override
        public final Node<K, V> stepStop(Node<K, V> e) {
            return e.prev;
        }

        @Override
        public final Node<K, V> stepCursor(Node<K, V> e) {
            return e.next;
        }
    }

    /**
     * Mirror of the ascending form: the cursor follows prev links and a removed stop advances
     * along next, so walking from first to last needs first at or after last.
     */
    public static final class DescendingIterator<K, V> extends AbstractEntryIterator<K, V> {
        public DescendingIterator(Node<K, V> first, Node<K, V> last) {
            super(first, last);
        }

        @Override
        public final Node<K, V> stepStop(Node<K, V> entry) {
            return entry.next;
        }

        @Override
        public final Node<K, V> stepCursor(Node<K, V> entry) {
            return entry.prev;
        }
    }

    /**
     * Walks the live list from head, reading head and next links at each step, so nodes appended
     * mid-iteration are visited; cursor is the node last returned, and first marks that none has
     * been returned yet.
     */
    public final class ForwardIterator extends NodeListener<K, V> implements Iterator<Node<K, V>> {

        public boolean first;

        public Node<K, V> cursor;

        ForwardIterator() {
            first = true;
        }

        @Override
        public final void onRemove(Node<K, V> e) {
            // If the node just returned is removed, cursor falls back to its predecessor so the
            // next call yields the successor. With no predecessor it resets to first, so next
            // returns the new head. This relies on running before unlinking, while cursor.prev is
            // intact.
            if (e == cursor) {
                first = (cursor = cursor.prev) == null;
            }
        }

        @Override
        public final boolean hasNext() {
            if (first) {
                return head != null;
            } else {
                return cursor != null && cursor.next != null;
            }
        }

        @Override
        public final Node<K, V> next() {
            if (first) {
                first = false;
                cursor = head;
            } else {
                cursor = cursor != null ? cursor.next : null;
            }
            return cursor;
        }
    }
}
