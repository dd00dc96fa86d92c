/*
 * Server answer listing item availabilities along with the server time. toString prints only the
 * items, or a fixed note when the list is null.
 */
package app.rensario.data;

import java.util.List;

public final class ItemListResult {
    public List<ItemAvailability> items;
    public long serverTime;

    @Override
    public final String toString() {
        return items == null ? "items is null." : items.toString();
    }
}
