/*
 * Presenter for the settings screen that receives model updates and API failures but acts on
 * neither. onModelUpdated only rejects a null data array, and onModelApiNotSucceed has an empty
 * body.
 */
package app.bizinfo;

import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.PresenterBase;
import app.ui.base.BaseModelView;
import kotlin.jvm.internal.Intrinsics;

public final class BizInfoSettingPresenter extends PresenterBase<CommonView, BizInfoSettingDefault> {
    public BizInfoSettingPresenter(CommonView commonView, BizInfoSettingDefault model) {
        super(commonView, model);
    }

    @Override
    public final void onModelApiNotSucceed(int type) {
    }

    @Override
    public final void onModelUpdated(int type, Object... data) {
        Intrinsics.checkNotNullParameter(data, "data");
    }
}
