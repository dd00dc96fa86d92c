/*
 * Holds the business-info settings rows as a ContentList, keeping the given list itself rather
 * than a copy.
 */
package app.bizinfo;

import app.widget.adapter.ContentList;
import java.util.ArrayList;
import java.util.List;

public final class BizInfoSettingItemList implements ContentList {
    public final List<BizInfoSettingRow> items;

    public BizInfoSettingItemList(ArrayList arrayList) {
        this.items = arrayList;
    }
}
