package app.bizinfo

import app.widget.adapter.ContentList

/**
 * The rows of the business info screen, in display order, as BizInfoItemConverter builds them.
 */
class BizInfoShowViewModel(val items: List<BizInfoSettingRow>) : ContentList
