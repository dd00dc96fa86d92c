package androidx.appcompat.widget;

import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageMeta;

import app.ui.navigation.Navigator;

/**
 * Attaches a click log to a navigator before it starts its screen, so the start is logged with the
 * action that led to it.
 */
public final class NavigatorLogHelper {
    private NavigatorLogHelper() {
    }

    public static Navigator applyClickLog(LogCodeResolver.ActionCode.ActionCodeFactory factory, ClickLogAction action, Navigator navigator,
            PageMeta meta, ViewableData.Type viewableType) {
        navigator.setLogInfo(LogCodeResolver.ActionCode.ActionCodeFactory.create(action), meta, viewableType);
        return navigator;
    }
}
