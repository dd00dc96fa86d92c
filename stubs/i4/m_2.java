// Stand-in for a renamed ExoPlayer player-state holder: b_2 carries the state (b) and a reason (n)
// that listener events are made from.
package i4;

public final class m_2 {
    private m_2() {
    }

    public static final class a_2 {
        public final Object e;
        public final Object f;

        public a_2(Object e, Object f) {
            this.e = e;
            this.f = f;
        }
    }

    public static final class b_2 {
        public final a_2 b;
        public final int n;

        public b_2(a_2 b, int n) {
            this.b = b;
            this.n = n;
        }
    }
}
