/*
 * bind finds the four children of the controller bar by id through ViewBindings.findChildViewById.
 * It checks each one as soon as it is looked up and stops at the first that is missing. It then
 * casts the given view to LinearLayout to use as the root. The private constructor also fills
 * three alias fields: container, seekBar and confirmButton are the same objects as rootView,
 * intensitySeekBar and okButton.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;

/**
 * Binding of the controller bar included in video_clip_editor_activity (id controller): the
 * intensity panel with its seek bar and the confirm and cancel buttons. The bar itself is the
 * container.
 */
public final class ControllerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout intensityLayout;
    public final SeekBar intensitySeekBar;
    public final ImageButton okButton;
    public final ImageButton cancelButton;
    // The same views under the names other callers read
    public final LinearLayout container;
    public final SeekBar seekBar;
    public final ImageButton confirmButton;

    private ControllerBinding(LinearLayout rootView, LinearLayout intensityLayout, SeekBar intensitySeekBar,
            ImageButton okButton, ImageButton cancelButton) {
        this.rootView = rootView;
        this.intensityLayout = intensityLayout;
        this.intensitySeekBar = intensitySeekBar;
        this.okButton = okButton;
        this.cancelButton = cancelButton;
        // The alias takes the root itself, so container and rootView must stay the same object for
        // getRoot and container to agree.
        this.container = rootView;
        this.seekBar = intensitySeekBar;
        this.confirmButton = okButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ControllerBinding bind(View view) {
        // id holds the id being looked up at each step, so the exception message names the view
        // that was not found.
        int id;
        id = R.id.ll_intensity;
        LinearLayout intensityLayout = ViewBindings.findChildViewById(view, id);
        if (intensityLayout == null) {
            // If ll_intensity is absent, bind throws here, and the three later lookups never run.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.sb_intensity;
        SeekBar intensitySeekBar = ViewBindings.findChildViewById(view, id);
        if (intensitySeekBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.ib_ok;
        ImageButton okButton = ViewBindings.findChildViewById(view, id);
        if (okButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.ib_cancel;
        ImageButton cancelButton = ViewBindings.findChildViewById(view, id);
        if (cancelButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast throws ClassCastException if the view passed in is not a LinearLayout. This
        // happens only after all four children have been found.
        return new ControllerBinding((LinearLayout) view, intensityLayout, intensitySeekBar, okButton,
                cancelButton);
    }
}
