package strings;

/**
 * String joining as Kotlin string templates compile it.
 */
public final class ConcatKt {

    private ConcatKt() {
    }

    /** The three parts joined in order; a null part reads "null", as in a template. */
    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }
}
