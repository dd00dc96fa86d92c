/*
 * When run, redraws two rows of the tab adapter. onItemDropped uses it to refresh the newly
 * highlighted tab and the previous one.
 */
package emoticon.tab;

public final class NotifyChangedTask implements Runnable {
    public final EmoticonTabAdapter tab;
    public final int fromPosition;
    public final int toPosition;

    public NotifyChangedTask(EmoticonTabAdapter emoticonTabFragment, int from, int to) {
        this.tab = emoticonTabFragment;
        this.fromPosition = from;
        this.toPosition = to;
    }

    @Override
    public void run() {
        tab.notifyItemChanged(fromPosition);
        tab.notifyItemChanged(toPosition);
    }
}
