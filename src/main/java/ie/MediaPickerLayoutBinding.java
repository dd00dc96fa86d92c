/*
 * Holds the views of one inflated media picker layout so callers can read them as fields rather
 * than look them up. The constructor stores each reference it is given, and getRoot returns the
 * RelativeLayout root.
 */
package ie;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.fastscroll.FastScroller;

/**
 * Binding of media_picker_activity: the views its callers read, found by id.
 */
public final class MediaPickerLayoutBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final View divider;
    public final FastScroller fastScroller;
    public final FrameLayout flSelectionContainer;
    public final RecyclerView gvImages;
    public final LinearLayout llWriteBottom;
    public final LinearLayout llWriteBottomPhoto;
    public final RecyclerView rvSelectionMedias;

    /**
     * Arguments are matched by position. gvImages and rvSelectionMedias share a type, and so do
     * llWriteBottom and llWriteBottomPhoto, so swapping either pair at a call site still compiles
     * but binds the wrong views.
     */
    public MediaPickerLayoutBinding(RelativeLayout rootView, View divider, FastScroller fastScroller,
            FrameLayout flSelectionContainer, RecyclerView gvImages, LinearLayout llWriteBottom,
            LinearLayout llWriteBottomPhoto, RecyclerView rvSelectionMedias) {
        this.rootView = rootView;
        this.divider = divider;
        this.fastScroller = fastScroller;
        this.flSelectionContainer = flSelectionContainer;
        this.gvImages = gvImages;
        this.llWriteBottom = llWriteBottom;
        this.llWriteBottomPhoto = llWriteBottomPhoto;
        this.rvSelectionMedias = rvSelectionMedias;
    }

    /**
     * Narrows the return type to RelativeLayout, so callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
