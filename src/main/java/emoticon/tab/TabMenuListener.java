package emoticon.tab;

/**
 * Callbacks for tab drag events, all given as adapter positions.
 */
public interface TabMenuListener {
    void onItemDropped(int position);
    void onItemMoved(int fromPosition, int toPosition);
    void onItemPlaced(int position);
    void onItemSelected(int position);
}
