/*
 * Describes a highlight section by its type, exposure permission, title resources for own and
 * others' views, and collapsibility.
 */
package app.highlight;

import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.data.preferences.UserSettingPreference;

public interface HighlightItem {
    UserSettingPreference.ExposePermission getPreferences();

    int getSetTitleRes(boolean isMine);

    int getTitleRes(boolean isMine);

    HighlightModel.Type getType();

    boolean isCollapsible();
}
