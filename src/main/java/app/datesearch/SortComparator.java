/*
 * Comparator with three orderings chosen by kind. Kind 0 sorts numeric strings by descending
 * value, and kind 1 sorts media view items. Any other kind sorts profiles by with-friends
 * priority, highest first.
 */
package app.datesearch;

import app.highlight.HighlightMediaView;

import com.kakao.story.data.model.ProfileModel;

import java.util.Comparator;

public final class SortComparator implements Comparator {

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0: {
                // b is compared to a, so "10" comes before "9"; text that is not a whole number
                // throws NumberFormatException.
                return Integer.valueOf(((String) b))
                             .compareTo(Integer.valueOf(((String) a)));
            }
            case 1: {
                HighlightMediaView.MediaHighlightItems.MediaViewItem itemA =
                        (HighlightMediaView.MediaHighlightItems.MediaViewItem) a;
                HighlightMediaView.MediaHighlightItems.MediaViewItem itemB =
                        (HighlightMediaView.MediaHighlightItems.MediaViewItem) b;
                // Higher count sorts first, so counts 5 and 3 give -1. Equal counts fall back to
                // section priority, higher first, with a missing section type counted as 0.
                if (itemA.count <= itemB.count) {
                    if (itemA.count < itemB.count) {
                        return 1;
                    }

                    int priA = (itemA.sectionType != null) ? itemA.sectionType.getSectionPriority(): 0;
                    int priB =
                            (itemB.sectionType != null) ? itemB.sectionType.getSectionPriority(): 0;
                    if (priA <= priB) {
                        return (priA == priB) ? 0 : 1;
                    }

                    return -1;
                }

                return -1;
            }
            default: {
                ProfileModel profileA = (ProfileModel) a;
                ProfileModel profileB = (ProfileModel) b;
                // Priority 9 against 4 gives -1, placing the higher one first; equal priorities
                // give 0.
                long prioA = profileA.getWithFriendsPriority();
                long prioB = profileB.getWithFriendsPriority();
                if (prioA < prioB) {
                    return 1;
                }
                if (prioA <= prioB) {
                } else {
                    return -1;
                }
                return 0;
            }
        }
    }
}
