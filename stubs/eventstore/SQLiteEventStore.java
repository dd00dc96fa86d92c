// Stand-in for data-transport's SQLiteEventStore members (package-private in transport-runtime): the
// default payload encoding, the wall clock and the per-event metadata row (key, value).
package eventstore;

import com.google.android.datatransport.Encoding;

public final class SQLiteEventStore {
    public static final Encoding DEFAULT_ENCODING = Encoding.of("proto");

    /** The wall clock that upload times are stamped from. */
    public final com.google.android.datatransport.runtime.time.Clock clock;

    public SQLiteEventStore(com.google.android.datatransport.runtime.time.Clock clock) {
        this.clock = clock;
    }

    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Metadata)) {
                return false;
            }
            Metadata other = (Metadata) o;
            return key.equals(other.key) && value.equals(other.value);
        }

        @Override
        public int hashCode() {
            return key.hashCode() * 31 + value.hashCode();
        }
    }
}
