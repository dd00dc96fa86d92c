// Stands in for the iterator of a filtered Kotlin sequence (kotlin.sequences.FilteringSequence's iterator)
// under the renamed name sequences.MediaSequence.MediaSequenceIterator; hands on to the sequence's iterator.
package sequences;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class MediaSequence {
    private MediaSequence() {
    }

    public static final class MediaSequenceIterator<T> implements Iterator<T> {
        private final Iterator<T> iterator;

        public MediaSequenceIterator(Sequence<T> sequence) {
            this.iterator = sequence.iterator();
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public T next() {
            return iterator.next();
        }
    }
}
