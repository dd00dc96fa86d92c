/*
 * Handles a choice in the profile image menu shown from the host layout. The menu item id of the
 * tapped row is matched against five ids, and each one forwards a different presenter call.
 * Afterwards the dialog is closed if it is still showing. A missing adapter, a missing item, an
 * unmatched id or a null presenter all lead to no presenter call.
 */
package app.evrivex.callback;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.BaseFeedMenuDialog;
import com.kakao.story.ui.DefaultProfileMenuCustomizer;
import com.kakao.story.ui.evrivex.EvriVexView2;
import com.kakao.story.ui.evrivex.EvriVexLayout;

import app.adapter.MenuBaseAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileMenuItemClickListener implements AdapterView.OnItemClickListener {
    public final DefaultProfileMenuCustomizer menuHelper;
    public final EvriVexLayout host;
    public final ProfileModel profileModel;

    public ProfileMenuItemClickListener(DefaultProfileMenuCustomizer defaultProfileMenuCustomizer, EvriVexLayout homeView, ProfileModel profileModel) {
        this.menuHelper = defaultProfileMenuCustomizer;
        this.host = homeView;
        this.profileModel = profileModel;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i10, long j10) {
        BaseFeedMenuDialog menuHelper = this.menuHelper;
        Intrinsics.checkNotNullParameter(menuHelper, "$menuHelper");
        EvriVexLayout host = this.host;
        Intrinsics.checkNotNullParameter(host, "this$0");
        ProfileModel profileModel = this.profileModel;
        Intrinsics.checkNotNullParameter(profileModel, "$profileModel");
        MenuBaseAdapter adapter = menuHelper.getAdapter();
        // Stays null when there is no adapter or no item at the position, and every id comparison
        // below then fails.
        Integer num = null;
        MenuItem item;
        if (adapter != null) {
            // The position indexes the menu directly, so the rows must follow menu order.
            item = adapter.menu.getItem(i10);
        } else {
            item = null;
        }
        if (item != null) {
            num = item.getItemId();
        }
        // The nested checks form a chain on the item id: image_picker leads to onMenuClicked,
        // moving_media_picker to onAddClicked, story_album to onDeleteClicked, the friends image
        // id to the friends image call, and setting_default_image to onViewAllClicked.
        if (num == null || num.intValue() != R.id.image_picker) {
            if (num == null || num.intValue() != R.id.moving_media_picker) {
                if (num == null || num.intValue() != R.id.story_album) {
                    if (num == null || num.intValue() != R.id.moving_kakao_friends_image) {
                        // An id matching none of the five reaches this point and calls nothing,
                        // but the dialog is still closed below.
                        if (num != null && num.intValue() == R.id.setting_default_image) {
                            EvriVexView2.EvriVexViewListener listener = host.presenter;
                            if (listener != null) {
                                listener.onViewAllClicked();
                            }
                        }
                    } else {
                        EvriVexView2.EvriVexViewListener listener = host.presenter;
                        if (listener != null) {
                            profileModel.isDefaultProfileImage();
                            listener.onKakaoFriendsImageClicked();
                        }
                    }
                } else {
                    EvriVexView2.EvriVexViewListener listener = host.presenter;
                    if (listener != null) {
                        listener.onDeleteClicked();
                    }
                }
            } else {
                EvriVexView2.EvriVexViewListener listener = host.presenter;
                if (listener != null) {
                    listener.onAddClicked();
                }
            }
        } else {
            EvriVexView2.EvriVexViewListener listener = host.presenter;
            if (listener != null) {
                listener.onMenuClicked();
            }
        }
        // Dismisses only a dialog that exists and is showing, so a menu already closed elsewhere
        // is left alone.
        Dialog dialog = menuHelper.getDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
