package app.bizinfo;

/**
 * Row kinds for the settings view model: a plain item or a header.
 */
public enum BizInfoViewType {
    ITEM,
    HEADER;

    private static final kotlin.enums.EnumEntries $ENTRIES = z8.b_2.K(values());

    public static kotlin.enums.EnumEntries<BizInfoViewType> getEntries() {
        return $ENTRIES;
    }
}
