/*
 * Image button that toggles a drop-down popup for an article: post permission radios, an
 * allow-friends-to-share check box, and a delete or report item. The editable flag decides which
 * parts show; updateVisibility applies it, and showMenu runs it before each show. User actions go
 * to ArticleDetailMenuListener, while the setters for editable, permission and share push outside
 * state into the popup and refresh it only while it is showing. setEditable(true) has to come
 * before setPermission and setAllowShare, which do nothing while editable is false.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.kakao.story.R;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.model.PostPermission;
import com.kakao.story.session.SessionManager;

public class ArticleDetailMenuButton extends ImageButton
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Built in initViews by every constructor; the button click handler and the setters read it
     * without a null check.
     */
    PopupWindow popupWindow;
    /**
     * While null, clicks on popup items return early and no permission or share change is
     * reported.
     */
    ArticleDetailMenuListener menuListener = null;
    private View permissionLayout, sharePermissionLayout;
    private RadioGroup permissionGroup;
    private RadioButton publicRadio, friendRadio;
    private View friendShareLayout, publicShareNotice, deleteButton, reportButton;
    private CheckBox allowShareCheckBox;
    private boolean editable;

    {
        // The instance initializer runs before each constructor body, so initViews has not run
        // yet; popupWindow is read only when a click arrives, after the constructor has finished.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showMenu();
                }
            }
        });
    }

    public ArticleDetailMenuButton(Context context) {
        super(context);
        initViews();
    }

    public ArticleDetailMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ArticleDetailMenuButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public final void setMenuListener(ArticleDetailMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * The listener hears about the show first, and visibility is set before showAsDropDown so the
     * popup is measured with the right items.
     */
    private void showMenu() {
        if (menuListener != null) {
            menuListener.onMenuShow();
        }
        updateVisibility();
        popupWindow.showAsDropDown(this);
        // PopupShownTask is posted to the content view's message queue, so it runs after the show
        // request now in progress.
        popupWindow.getContentView().post(new PopupShownTask(this));
    }

    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the popup's size comes from the WRAP_CONTENT values given
        // to PopupWindow below.
        final View popupView = layoutInflater.inflate(R.layout.dialog_detail_article_menu, null);
        permissionLayout = popupView.findViewById(R.id.ll_permission);
        permissionGroup = (RadioGroup)permissionLayout.findViewById(R.id.rg_permission);
        publicRadio = (RadioButton)permissionGroup.findViewById(R.id.rb_permission_public);
        friendRadio = (RadioButton)permissionGroup.findViewById(R.id.rb_permission_friend);
        sharePermissionLayout = popupView.findViewById(R.id.fl_share_permission);
        friendShareLayout = sharePermissionLayout.findViewById(R.id.ll_allow_friends_to_share);
        allowShareCheckBox = (CheckBox)friendShareLayout.findViewById(R.id.cb_allow_friends_to_share);
        publicShareNotice = sharePermissionLayout.findViewById(R.id.tv_public_permission_allows_share);
        deleteButton = popupView.findViewById(R.id.tv_delete_article);
        reportButton = popupView.findViewById(R.id.tv_report_abuse);
        overrideViewsClickListener();
        // The last argument makes the popup focusable, so it receives key events, which the BACK
        // key listener below relies on.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                true);
        // A fresh theme with Theme_Wallpaper applied supplies the windowBackground drawable for
        // the popup; the TypedArray is recycled once index 0 is read.
        Resources.Theme theme = getResources().newTheme();
        theme.applyStyle(android.R.style.Theme_Wallpaper, true);
        TypedArray typedArray = theme.obtainStyledAttributes(new int[]{ android.R.attr.windowBackground });
        popupWindow.setBackgroundDrawable(typedArray.getDrawable(0));
        typedArray.recycle();

        popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the BACK key's ACTION_DOWN dismisses and is consumed; its ACTION_UP and
                // every other key return false.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        dismissMenu();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void overrideViewsClickListener() {
        publicRadio.setOnCheckedChangeListener(this);
        friendRadio.setOnCheckedChangeListener(this);
        friendShareLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        // Reports a share change only when editable and a listener is set, but refreshes
        // visibility every time; setAllowShare and the share row's toggle both reach this listener
        // whenever the checked value changes.
        allowShareCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (editable && menuListener != null) {
                    menuListener.onAllowShareChanged(isChecked);
                }
                updateVisibility();
            }
        });
    }

    public final void dismissMenu() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Copied into a final local so the delete dialog callback uses the listener present at
        // click time.
        final ArticleDetailMenuListener listener = menuListener;
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_allow_friends_to_share:
                // Toggling the box fires its change listener, which reports the change and
                // refreshes visibility.
                allowShareCheckBox.toggle();
                break;
            case R.id.tv_delete_article:
                // Deletion is reported only from the confirm dialog's click callback, while the
                // menu is dismissed right away.
                AlertDialogHelper.showConfirmDialog(-1, R.string.confirm_delete_article, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDeleteArticle();
                    }
                });
                dismissMenu();
                break;
            case R.id.tv_report_abuse:
                listener.onReportAbuse();
                dismissMenu();
                break;
        }
    }

    final void updateVisibility() {
        // Example: editable, profile not private and friend radio checked show the permission
        // section and share row with the notice hidden; if neither radio is checked, the share row
        // and notice keep their previous visibility.
        if (editable && !SessionManager.getInstance().getCurrentUser().isProfilePrivate()) {
            permissionLayout.setVisibility(View.VISIBLE);
            if (friendRadio.isChecked()) {
                friendShareLayout.setVisibility(View.VISIBLE);
                publicShareNotice.setVisibility(View.GONE);
            } else if (publicRadio.isChecked()) {
                friendShareLayout.setVisibility(View.GONE);
                publicShareNotice.setVisibility(View.VISIBLE);
            }
        } else {
            permissionLayout.setVisibility(View.GONE);
            friendShareLayout.setVisibility(View.GONE);
            publicShareNotice.setVisibility(View.GONE);
        }
        deleteButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        reportButton.setVisibility(editable ? View.GONE : View.VISIBLE);
    }

    public final void setEditable(boolean canEditable) {
        this.editable = canEditable;
        // A hidden popup is refreshed later by showMenu, so only a showing one needs it now.
        if (popupWindow.isShowing()) {
            updateVisibility();
        }
    }

    public final void setPermission(PostPermission permission) {
        if (editable) {
            final int checkId;
            if (permission == PostPermission.PUBLIC) {
                checkId = R.id.rb_permission_public;
            } else {
                checkId = R.id.rb_permission_friend;
            }

            // check() fires the radio change listeners, so a changed selection is reported back
            // through onPermissionChanged.
            permissionGroup.check(checkId);

            if (popupWindow.isShowing()) {
                updateVisibility();
            }
        }
    }

    public final void setAllowShare(boolean canShare) {
        if (editable) {
            allowShareCheckBox.setChecked(canShare);
            if (popupWindow.isShowing()) {
                updateVisibility();
            }
        }
    }

    public final void setSharePermissionVisible(boolean visible) {
        // Uses editable as of this call; a later setEditable does not recompute this layout's
        // visibility.
        sharePermissionLayout.setVisibility(visible && editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both radios report here; the one losing its check arrives with isChecked false and is
        // ignored, so one switch reports once.
        if (isChecked && menuListener != null) {
            final PostPermission permission;
            if (buttonView.getId() == R.id.rb_permission_public) {
                permission = PostPermission.PUBLIC;
            } else {
                permission = PostPermission.FRIEND_ONLY;
            }
            menuListener.onPermissionChanged(permission);
        }
    }
}
