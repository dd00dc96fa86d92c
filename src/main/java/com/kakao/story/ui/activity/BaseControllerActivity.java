/*
 * Lets an attached OptionsMenuListener handle the activity's options-menu callbacks ahead of the
 * normal activity handling. For each of the three callbacks the listener is asked first, and a
 * true result ends handling. A null listener or a false result falls through to the superclass.
 */
package com.kakao.story.ui.activity;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public abstract class BaseControllerActivity extends ToolbarFragmentActivity {
    /**
     * Set or cleared through setOptionsMenuListener; null means every menu callback uses the
     * superclass behaviour.
     */
    private OptionsMenuListener optionsMenuListener;


    public interface OptionsMenuListener {
        boolean onCreateOptionsMenu(Menu menu, MenuInflater menuInflater);

        boolean onOptionsItemSelected(MenuItem menuItem);

        boolean onPrepareOptionsMenu(Menu menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        OptionsMenuListener optionsMenuListener = this.optionsMenuListener;
        if (optionsMenuListener != null) {
            MenuInflater menuInflater = getMenuInflater();
            if (optionsMenuListener.onCreateOptionsMenu(menu, menuInflater)) {
                return true;
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        OptionsMenuListener optionsMenuListener = this.optionsMenuListener;
        if (optionsMenuListener != null && optionsMenuListener.onOptionsItemSelected(menuItem)) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        OptionsMenuListener optionsMenuListener = this.optionsMenuListener;
        // The condition is written inverted here, but the rule matches the other two methods: the
        // superclass runs only when no listener claimed the call.
        if (optionsMenuListener == null || !optionsMenuListener.onPrepareOptionsMenu(menu)) {
            return super.onPrepareOptionsMenu(menu);
        }
        return true;
    }

    public final void setOptionsMenuListener(OptionsMenuListener optionsMenuListener) {
        this.optionsMenuListener = optionsMenuListener;
    }
}
