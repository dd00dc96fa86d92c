/*
 * Final subclass of BaseModelView that declares no members of its own.
 */
package app.shell;

import app.ui.base.BaseModelView;

public final class ShellBridge extends BaseModelView {
}
