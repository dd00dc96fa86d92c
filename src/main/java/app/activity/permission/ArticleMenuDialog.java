/*
 * Menu dialog for acting on several selected articles. After the base dialog builds its menu from
 * a resource, removeUnusedMenu restyles the items in place. Each icon is reset to full opacity.
 * The item with one fixed id gets the selection count added to its delete label. The item matching
 * greyedItemId gets a grey title and a faint icon. The count, permission and greyed id are fixed
 * at construction and are later read by the click listener for the same dialog.
 */
package app.activity.permission;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;

import androidx.core.content.ContextCompat;

import com.kakao.story.R;
import com.kakao.story.ui.BaseFeedMenuDialog;

import app.adapter.MenuBaseAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleMenuDialog extends BaseFeedMenuDialog {
    /**
     * Number of selected articles, shown in the delete label and passed on to the delete and
     * permission dialogs.
     */
    public final int count;
    public final int permission;
    /**
     * Menu item id that is drawn greyed out; any id that matches no item leaves every item at
     * normal styling.
     */
    public final int greyedItemId;

    public ArticleMenuDialog(Context context, int menuResId, int count, int permission, int greyedItemId) {
        super(context, menuResId);
        Intrinsics.checkNotNullParameter(context, "context");
        this.count = count;
        this.permission = permission;
        this.greyedItemId = greyedItemId;
    }

    @Override // com.kakao.story.ui.BaseFeedMenuDialog
    public final void removeUnusedMenu(Context context, MenuBaseAdapter menuBaseAdapter) {
        // Without an adapter there is no menu to style, and without a context no strings or
        // colours can be loaded, so both cases return early.
        if (menuBaseAdapter == null) {
            return;
        }
        Menu menu = menuBaseAdapter.menu;
        if (context == null) {
            return;
        }
        int count = menuBaseAdapter.getCount();
        for (int i = 0; i < count; i++) {
            try {
                Drawable icon = menu.getItem(i).getIcon();
                if (icon != null) {
                    // Every icon starts at full opacity (255 of 255), so only the greyed item
                    // below ends up dimmed.
                    icon.setAlpha(255);
                }
                long itemId = menuBaseAdapter.getItemId(i);
                if (itemId == 2131298075L) {
                    // For a count of 3, the title becomes the delete string followed by "(3)".
                    menu.getItem(i).setTitle(context.getString(R.string.text_delete) + "(" + this.count + ")");
                } else if (itemId == this.greyedItemId) {
                    CharSequence title = menu.getItem(i).getTitle();
                    SpannableString spannableString = new SpannableString(title);
                    int color = ContextCompat.getColor(context, R.color.text_type3);
                    // The span runs from 0 to the title's length, so every character takes the
                    // text_type3 colour.
                    spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), 0);
                    menu.getItem(i).setTitle(spannableString);
                    Drawable greyedIcon = menu.getItem(i).getIcon();
                    if (greyedIcon != null) {
                        // An alpha of 58 out of 255 leaves the icon at roughly 23% opacity.
                        greyedIcon.setAlpha(58);
                    }
                }
            } catch (IllegalArgumentException e) {
                // A failure on one item is printed and the loop goes on, so the remaining items
                // are still styled.
                e.printStackTrace();
            }
        }
    }
}
