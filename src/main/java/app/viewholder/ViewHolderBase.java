/*
 * Abstract base whose subclasses must return their view from getView.
 */
package app.viewholder;

import android.view.View;

public abstract class ViewHolderBase<VIEW extends View> {

    public abstract View getView();
}
