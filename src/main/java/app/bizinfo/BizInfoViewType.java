package app.bizinfo;

/**
 * Row kinds for the settings view model: a plain item or a header.
 */
public enum BizInfoViewType {
    ITEM,
    HEADER;

    private static final em.a_2 $ENTRIES = z8.b_2.K(values());

    public static em.a_2<BizInfoViewType> getEntries() {
        return $ENTRIES;
    }
}
