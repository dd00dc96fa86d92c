/*
 * Adapter base that clears other selections when an item is picked. Each SelectableViewHolder it
 * creates is subscribed to the adapter's own EventBus; clicking an unselected item posts a
 * CountEvent carrying its position, and each other subscribed holder that is selected deselects
 * itself.
 */
package com.kakao.story.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import event.CountEvent;
import de.greenrobot.event.EventBus;

public abstract class SelectableRecyclerAdapter extends RecyclerView.Adapter {

	public final EventBus eventBus = new EventBus();

	public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final RecyclerView.ViewHolder holder = createItemViewHolder(parent, viewType);
		// Only SelectableViewHolder instances get the bus and are subscribed; other holders are
		// returned untouched.
		if (holder instanceof SelectableRecyclerAdapter.SelectableViewHolder) {
			((SelectableViewHolder) holder).eventBus = this.eventBus;
			((SelectableViewHolder) holder).eventBus.register(holder);
		}
		return holder;
	}

	public abstract static class SelectableViewHolder extends RecyclerView.ViewHolder {
		public final View selectableView;
		public EventBus eventBus;

		public SelectableViewHolder(final View itemView) {
			super(itemView);
			this.selectableView = itemView;
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The event is posted before this view is selected, and this holder's own
					// handler ignores it because the positions match. Clicking an already selected
					// item calls onDeselect but leaves the view selected.
					if (selectableView.isSelected() == false) {
						final CountEvent countEvent = new CountEvent();
						countEvent.count = getAdapterPosition();
						eventBus.post(countEvent);

						selectableView.setSelected(true);
						onSelect();
					} else {
						onDeselect();
					}
				}
			});
		}

		@SuppressWarnings("unused")
		public void onEvent(CountEvent countEvent) {
			// Holders at any other adapter position drop their selection; unselected ones are left
			// alone.
			if (countEvent.count != getAdapterPosition() && selectableView.isSelected() == true) {
				selectableView.setSelected(false);
			}
		}

		public abstract void onDeselect();

		public abstract void onSelect();
	}
}
