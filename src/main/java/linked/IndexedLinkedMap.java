/*
 * Adds a hash index beside the insertion-ordered linked list, so findNode, and with it put and
 * remove, looks keys up in the HashMap instead of scanning the list.
 */
package linked;

import java.util.HashMap;

public final class IndexedLinkedMap<K, V> extends LinkedEntryMap<K, V> {
    public final HashMap<K, Node<K, V>> index = new HashMap<>();

    @Override
    public final Node<K, V> findNode(K key) {
        return index.get(key);
    }

    @Override
    public final V put(K key, V value) {
        Node<K, V> e = findNode(key);
        if (e != null) {
            return e.value;
        }

        HashMap<K, Node<K, V>> index = this.index;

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

        index.put(key, node);
        return null;
    }

    @Override
    public final V remove(K key) {
        // super.remove must run before the index entry goes, because it finds the node through the
        // overridden findNode; removing the index entry first would make it miss the node and
        // leave it linked.
        V v = super.remove(key);
        index.remove(key);
        return v;
    }
}
