package app.fastscroll;

/**
 * An adapter whose items fall into sections: the fast scroller shows the section name of the item
 * at the thumb's position.
 */
public interface SectionIndexAdapter {
    String formatSectionName(int position);
}
