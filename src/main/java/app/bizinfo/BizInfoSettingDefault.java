/*
 * Empty model view type, used as the settings presenter's model class.
 */
package app.bizinfo;

import app.ui.base.BaseModelView;

public final class BizInfoSettingDefault extends BaseModelView {
}
