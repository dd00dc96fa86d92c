/*
 * Sends options-menu creation, preparation and item selection to a handler that can be set at
 * runtime. While no handler is set, each callback falls back to the default activity behaviour.
 */
package com.kakao.story.activity;

import android.view.Menu;
import android.view.MenuItem;

public abstract class BaseControllerActivity extends BaseFragmentActivity {
  private OptionsMenuHandler optionsMenuHandler;

  /**
   * Passing null restores the default behaviour in all three menu callbacks.
   */
  public final void setOptionsMenuHandler(OptionsMenuHandler optionsMenuHandler) {
    this.optionsMenuHandler = optionsMenuHandler;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return optionsMenuHandler != null ? optionsMenuHandler.createOptionsMenu(menu, getMenuInflater())
        : super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // The handler's prepareOptionsMenu gets no Menu argument, so any menu it needs must come from
    // what it kept during createOptionsMenu.
    return optionsMenuHandler != null ? optionsMenuHandler.prepareOptionsMenu() : super.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return optionsMenuHandler != null ? optionsMenuHandler.onOptionsItemSelected(item) : super
        .onOptionsItemSelected(item);
  }
}
