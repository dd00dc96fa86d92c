/*
 * Inflates finger_draw_layout and finds each child view by id through
 * ViewBindings.findChildViewById, in a fixed order, throwing NullPointerException that names the
 * first id it can't find. The tooltip takes two steps: its container is found under the root, then
 * its icon under that container, and both go into one MultiLayoutHolder. The resulting object
 * exposes every view as a public final field, with the root cast to RelativeLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.MultiLayoutHolder;

import com.kakao.story.R;
import com.kakao.story.ui.finger_draw.FingerDrawView;

/**
 * Binding of finger_draw_layout, the drawing panel: the drawing view, the undo, redo, eraser,
 * color and background buttons, the eraser panel with its seek bar, the clear layout, the color
 * lists and the tooltip (incTooltip, a MultiLayoutHolder of the tooltip and its icon).
 */
public final class FingerDrawBinding implements ViewBinding {
    /**
     * The view passed to bind, cast; when it comes from inflate it has no parent yet.
     */
    public final RelativeLayout rootView;
    public final ImageView btnBackground;
    public final ImageView btnColor;
    public final ImageView btnEraser;
    public final ImageView btnRedo;
    public final ImageView btnUndo;
    public final LinearLayout clearLayout;
    public final SeekBar eraserSeekbar;
    public final FingerDrawView fingerDrawView;
    /**
     * Not a view but a holder that bind builds from the tooltip container and its icon.
     */
    public final MultiLayoutHolder incTooltip;
    public final RelativeLayout rlEraser;
    public final RecyclerView rvBgColors;
    public final RecyclerView rvColors;

    public FingerDrawBinding(RelativeLayout rootView, ImageView btnBackground, ImageView btnColor,
            ImageView btnEraser, ImageView btnRedo, ImageView btnUndo, LinearLayout clearLayout,
            SeekBar eraserSeekbar, FingerDrawView fingerDrawView, MultiLayoutHolder incTooltip,
            RelativeLayout rlEraser, RecyclerView rvBgColors, RecyclerView rvColors) {
        this.rootView = rootView;
        this.btnBackground = btnBackground;
        this.btnColor = btnColor;
        this.btnEraser = btnEraser;
        this.btnRedo = btnRedo;
        this.btnUndo = btnUndo;
        this.clearLayout = clearLayout;
        this.eraserSeekbar = eraserSeekbar;
        this.fingerDrawView = fingerDrawView;
        this.incTooltip = incTooltip;
        this.rlEraser = rlEraser;
        this.rvBgColors = rvBgColors;
        this.rvColors = rvColors;
    }

    /**
     * Returns the RelativeLayout type, so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the returned root is detached and its
     * own layout_ attributes get no parent params; the caller adds getRoot() to a container. A
     * missing child surfaces from bind as a NullPointerException.
     */
    public static FingerDrawBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.finger_draw_layout, null, false));
    }

    /**
     * Every child lookup runs before the root cast, so a layout lacking an id fails with
     * NullPointerException first; only a complete layout whose root isn't a RelativeLayout reaches
     * the ClassCastException at the end.
     */
    public static FingerDrawBinding bind(View view) {
        // Reused for each lookup so every error branch can report the id that just failed.
        int id;
        id = R.id.btn_background;
        ImageView btnBackground = ViewBindings.findChildViewById(view, id);
        if (btnBackground == null) {
            // getResourceName turns the int id into its package:type/name form for the message,
            // read from the view's own Resources.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btn_color;
        ImageView btnColor = ViewBindings.findChildViewById(view, id);
        if (btnColor == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btn_eraser;
        ImageView btnEraser = ViewBindings.findChildViewById(view, id);
        if (btnEraser == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btn_redo;
        ImageView btnRedo = ViewBindings.findChildViewById(view, id);
        if (btnRedo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.btn_undo;
        ImageView btnUndo = ViewBindings.findChildViewById(view, id);
        if (btnUndo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.clear_layout;
        LinearLayout clearLayout = ViewBindings.findChildViewById(view, id);
        if (clearLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.eraser_seekbar;
        SeekBar eraserSeekbar = ViewBindings.findChildViewById(view, id);
        if (eraserSeekbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.finger_draw_view;
        FingerDrawView fingerDrawView = ViewBindings.findChildViewById(view, id);
        if (fingerDrawView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.incTooltip;
        // Found under the root like the other views but typed LinearLayout, because it also serves
        // as the search scope for the icon below.
        LinearLayout tooltip = ViewBindings.findChildViewById(view, id);
        if (tooltip == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Searched only among the tooltip's descendants, so a view with the same id elsewhere in
        // the layout is not matched; the error message uses the tooltip's Resources.
        ImageView tooltipIcon = ViewBindings.findChildViewById(tooltip, R.id.tooltip_icon);
        if (tooltipIcon == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(tooltip.getResources().getResourceName(R.id.tooltip_icon)));
        }
        // Wraps the tooltip container (passed in two positions), its icon and the constant 2 in
        // one holder, which becomes the incTooltip field.
        MultiLayoutHolder incTooltip = new MultiLayoutHolder(tooltip, tooltipIcon, tooltip, 2);
        id = R.id.rl_eraser;
        RelativeLayout rlEraser = ViewBindings.findChildViewById(view, id);
        if (rlEraser == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.rv_bg_colors;
        RecyclerView rvBgColors = ViewBindings.findChildViewById(view, id);
        if (rvBgColors == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.rv_colors;
        RecyclerView rvColors = ViewBindings.findChildViewById(view, id);
        if (rvColors == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The root cast comes last, after every child is found; a root that isn't a RelativeLayout
        // throws ClassCastException here.
        return new FingerDrawBinding((RelativeLayout) view, btnBackground, btnColor, btnEraser, btnRedo,
                btnUndo, clearLayout, eraserSeekbar, fingerDrawView, incTooltip, rlEraser, rvBgColors, rvColors);
    }
}
