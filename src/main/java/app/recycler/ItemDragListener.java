/*
 * Receives the end of a drag and each move between adapter positions.
 */
package app.recycler;

public interface ItemDragListener {
    void onDragCleared();

    void onItemMoved(int fromPosition, int toPosition);
}
