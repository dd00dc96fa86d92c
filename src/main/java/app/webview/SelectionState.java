/*
 * Mutable selection state: prefix and suffix start empty, selection null, position 0 and enabled
 * false.
 */
package app.webview;

import app.ui.base.BaseModelView;

public final class SelectionState extends BaseModelView {
    public String prefix = "";
    public String suffix = "";
    public String selection;
    public int position;
    public boolean enabled;
}
