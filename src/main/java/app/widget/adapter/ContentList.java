package app.widget.adapter;

/**
 * The data an adapter or view is handed as one unit (a model list, a section, a view model):
 * DataSource.convert builds it and each setData casts it to the type it shows.
 */
public interface ContentList {
}
