/*
 * Declares the stored operations on Item rows: insert and update in varargs and list forms,
 * delete, a full read and lookup by id.
 */
package item;

import java.util.ArrayList;
import java.util.List;

public interface ItemDao {

    void insert(final Item... item);

    void insertAll(final List<Item> items);

    ArrayList getAll();

    void update(final Item... items);

    void updateAll(final List<Item> items);

    void delete(final Item... items);

    Item findById(final String itemId);
}
