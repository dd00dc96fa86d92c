/*
 * Adapts month-cell selection to the owning DateSearchView, passing the year, month and selected
 * flag straight to that view's listener.
 */
package app.highlight;

public final class DateSelectForwarder implements DateSearchView.MonthItemView.MonthSelectListener {
    public final DateSearchView view;

    public DateSelectForwarder(DateSearchView view) {
        this.view = view;
    }

    @Override
    public final void onDateSelected(int year, int month, boolean selected) {
        view.listener.onDateSelected(year, month, selected);
    }

}
