/*
 * Holds a PermissionSettingViewModel in a public, mutable field on top of BaseModelView.
 */
package app.permission.ui;

import app.ui.base.BaseModelView;

import com.kakao.story.ui.article_detail.permission.PermissionSettingViewModel;

public final class PermissionSettingState extends BaseModelView {
    public PermissionSettingViewModel viewModel;
}
