/*
 * Binds a row of background-colour choices under a LinearLayout root to typed fields.
 * bindMessageBgColors looks up each required child by id in a fixed order and builds the binding
 * only when every lookup succeeds. The first missing id ends the chain and is reported in a
 * NullPointerException. The constructor just stores the views it is given, so it can also wrap
 * views obtained some other way.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.widget.HorizontalListView;

import androidx.viewbinding.ViewBinding;

public final class MessageBgColorsBinding implements ViewBinding {
    public final LinearLayout root;
    public final View divider;
    public final HorizontalListView bgColorList;
    public final LinearLayout albumLayout;
    public final LinearLayout cameraLayout;
    public final View dividerBottom;

    public MessageBgColorsBinding(LinearLayout root,
                                   View divider, HorizontalListView bgColorList,
                                   LinearLayout albumLayout, LinearLayout cameraLayout, View dividerBottom) {
        this.root = root;
        this.divider = divider;
        this.bgColorList = bgColorList;
        this.albumLayout = albumLayout;
        this.cameraLayout = cameraLayout;
        this.dividerBottom = dividerBottom;
    }

    /**
     * Before each lookup the method writes the id it is about to search for into id, so when the
     * nested checks fall through, id names the view that was missing. Example: if divider and
     * hlv_message_bg_colors are found but iv_pick_from_album is not, id holds
     * R.id.iv_pick_from_album and the exception names that resource.
     */
    public static MessageBgColorsBinding bindMessageBgColors(View rootView) {
        int id;
        id = R.id.divider;
        View div = ViewBindings.findChildViewById(rootView, R.id.divider);
        if (div != null) {
            id = R.id.hlv_message_bg_colors;
            HorizontalListView messageBgColors = ViewBindings.findChildViewById(rootView, R.id.hlv_message_bg_colors);
            if (messageBgColors != null) {
                id = R.id.iv_pick_from_album;
                ImageView pickFromAlbum = ViewBindings.findChildViewById(rootView, R.id.iv_pick_from_album);
                // iv_pick_from_album, iv_take_photo and ll_bg_colors must be present for binding
                // to succeed, but none of them is passed to the constructor.
                if (pickFromAlbum != null) {
                    id = R.id.iv_take_photo;
                    ImageView takePhoto = ViewBindings.findChildViewById(rootView, R.id.iv_take_photo);
                    if (takePhoto != null) {
                        id = R.id.ll_bg_colors;
                        LinearLayout llBgColors = ViewBindings.findChildViewById(rootView, R.id.ll_bg_colors);
                        if (llBgColors != null) {
                            id = R.id.rl_image_from_album;
                            LinearLayout rlImageFromAlbum = ViewBindings.findChildViewById(rootView, R.id.rl_image_from_album);
                            if (rlImageFromAlbum != null) {
                                id = R.id.rl_take_photo;
                                LinearLayout rlTakePhoto = ViewBindings.findChildViewById(rootView, R.id.rl_take_photo);
                                if (rlTakePhoto != null) {
                                    id = R.id.v_divider_write_message;
                                    View writeMessageDivider = ViewBindings.findChildViewById(rootView, R.id.v_divider_write_message);
                                    if (writeMessageDivider != null) {
                                        // rootView itself is cast to LinearLayout, so a root of
                                        // another class throws ClassCastException even when every
                                        // child is found. rl_image_from_album and rl_take_photo
                                        // become albumLayout and cameraLayout.
                                        return new MessageBgColorsBinding((LinearLayout) rootView, div,
                                                messageBgColors, rlImageFromAlbum, rlTakePhoto, writeMessageDivider);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
