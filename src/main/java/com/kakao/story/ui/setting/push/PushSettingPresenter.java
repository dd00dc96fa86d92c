/*
 * Handles clicks on push-setting rows and asks the model to load data on init. onItemClicked looks
 * up the clicked item in the given list and acts by push category. The master PUSH switch is
 * toggled, sent to the server and logged. Detail categories open a detail dialog, and MODE the
 * permission dialog, only when the caller allows dialogs; HEADER and TIME_CHECK clicks do nothing.
 */
package com.kakao.story.ui.setting.push;

import com.kakao.story.ui.common.recyclerview.RecyclerPresenter;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.util.StringUtils;

import app.widget.adapter.ContentList;
import app.widget.adapter.PagedDataSource;
import app.api3.ProfileApi;
import app.voidcallback.VoidSuccessListener;
import app.util.CommonUtilsKt;
import app.api2.ServiceLocator;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PushSettingPresenter extends RecyclerPresenter<PushSettingView, PushSettingModel> implements
        PushSettingView.PushSettingPresenterEvents {
    public PushSettingPresenter(PushSettingView recyclerViewContract, PushSettingModel pagedDataSource) {
        super(recyclerViewContract, pagedDataSource);
    }

    @Override
    public ContentList convert(int i, Object... objArr) {
        Intrinsics.checkNotNullParameter(objArr, "data");
        return null;
    }

    @Override
    public void onInit() {
        this.model.fetch();
    }

    @Override
    public void onItemClicked(int pos, final List<PushSettingItem> list, boolean z) {
        Intrinsics.checkNotNullParameter(list, "list");
        // -1 is RecyclerView's NO_POSITION value, e.g. for a row no longer in the adapter, so it
        // is dropped before list.get.
        if (pos == -1) {
            return;
        }
        final PushSettingItem item = list.get(pos);
        switch (item.pushType) {
            case PUSH: {
                // When system-level notifications are off, the switch is left unchanged and the
                // permission dialog is shown instead.
                if (!PushAlertSettingActivity.NotificationHelper.isNotificationEnabled(view.getNavigatorContext())) {
                    view.showNotificationPermissionDialog();
                } else {
                    // The item is mutated in the caller's list, then the view and the server get
                    // the new value; the server request is enqueued asynchronously.
                    item.isCheck = !item.isCheck;
                    view.setPushChecked(item.isCheck);
                    ProfileApi profileApi = ServiceLocator.getService(ProfileApi.class);
                    boolean isCheck = item.isCheck;
                    profileApi.updatePushAllowFlag(isCheck).enqueue(new VoidSuccessListener());
                }
                // Logging runs after either branch, so it records the item's current state: with
                // notifications off and isCheck false, the dialog appears and off is still logged.
                String paramKey = item.pushType.getParamKey();
                if (StringUtils.isEmpty(paramKey)) {
                    break;
                }
                com.kakao.story.ui.log.LogCodeResolver.PageCode pageCode = view.getPageCode();
                ClickLogAction clickLogAction = com.kakao.story.ui.log.ClickLogAction._AR_A_286;
                LogCodeResolver.ActionCode actionCodeA = LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction);
                PageMeta logSession = CommonUtilsKt.createLogSession(PageMeta.Companion);
                logSession.put(paramKey, item.isCheck ? "on" : "off");
                PageLogger.logClickDefaults(pageCode, actionCodeA, logSession, 8);
            }
            break;
            case TIME:
            case CONCERN_FRIENDS:
            case FOLLOW_NEWS:
            case MESSAGE:
            case COMMENT:
            case COMMENT_LIKE:
            case SHARE:
            case REQUEST_FRIENDS:
            case BIRTHDAY_FRIENDS:
            case RECOMMEND_CONTENTS:
            case EMOTION:
                // These categories only open the detail dialog, and only when the caller passes
                // canOpenDialog as true.
                if (z) {
                    view.showDetailDialog(item);
                }
                break;
            case MODE:
                // When dialogs are allowed, MODE shows the permission dialog rather than a detail
                // dialog.
                if (z) {
                    view.showNotificationPermissionDialog();
                    break;
                } else if (z) {
                    view.showDetailDialog(item);
                    break;
                }
                break;
            // HEADER and TIME_CHECK clicks end up here and change nothing.
            default:
                break;
        }
    }
}
