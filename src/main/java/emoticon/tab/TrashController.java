package emoticon.tab;

/**
 * Shows, hides and highlights the drop target used while dragging tabs.
 */
public interface TrashController {
    void hide();
    void setHovered(boolean hovered);
    boolean show();
}
