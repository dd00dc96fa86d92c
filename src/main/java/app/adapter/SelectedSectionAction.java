/*
 * No-argument function that syncs one section's id into the diff callback's seenIds and returns
 * Unit. The id is added when it is in selectedIds and removed otherwise.
 */
package app.adapter;

import com.kakao.story.ui.activity.friend.talk.ZalmeZoListViewModel;

import java.util.Set;

import kotlin.Unit;

public final class SelectedSectionAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Set<Integer> selectedIds;
    public final ZalmeZoListViewModel.Section section;
    public final ZalmeZoListAdapter.ItemDiffCallback diffCallback;

    public SelectedSectionAction(Set<Integer> selectedIds, ZalmeZoListViewModel.Section section, ZalmeZoListAdapter.ItemDiffCallback selectedSections) {
        super(0);
        this.selectedIds = selectedIds;
        this.section = section;
        this.diffCallback = selectedSections;
    }

    @Override
    public final Object invoke() {
        ZalmeZoListAdapter.ItemDiffCallback onCheckedChange;
        // For example, with selectedIds {3}, section id 3 is added and section id 4 is removed.
        if (this.selectedIds.contains(this.section.getId())) {
            onCheckedChange = this.diffCallback;
            onCheckedChange.seenIds.add(this.section.getId());
        } else {
            onCheckedChange = this.diffCallback;
            onCheckedChange.seenIds.remove(this.section.getId());
        }
        return Unit.INSTANCE;
    }
}
