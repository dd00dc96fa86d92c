/*
 * Turns an inflated layout's root view into the matching generated binding object. A static block
 * fills layoutIdMap, mapping sixteen layout resource ids to the case numbers 1 to 16. b looks up
 * that number, then requires the root view's tag to equal "layout/<layout name>_0" before
 * constructing the binding with the given component and view. a returns a one-element list holding
 * another mapper, and c handles an array of views. The static block runs when the class
 * initializes, so the map is full before any instance method reads it.
 */
package com.kakao.ricotta;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import lib.media.core.databinding.FragmentGalleryBinding;
import lib.media.core.databinding.RctActivityCaptureBinding;
import lib.media.core.databinding.RctActivityManagestickerBinding;
import lib.media.core.databinding.RctFragmentFilterRetouchBinding;
import lib.media.core.databinding.RctFragmentFilterStickerBinding;
import lib.media.core.databinding.RctFragmentFilterStickerEditTextBinding;
import lib.media.core.databinding.RctFragmentModeRecordBinding;
import lib.media.core.databinding.RctFragmentModeStoryBinding;
import lib.media.core.databinding.RctFragmentPermissionBinding;
import lib.media.core.databinding.RctItemCaptureModeBinding;
import lib.media.core.databinding.RctItemFilterRetouchThumbnailBinding;
import lib.media.core.databinding.RctItemManagestickerThumbnailBinding;
import lib.media.core.databinding.RctItemModeStoryEffectBinding;
import lib.media.core.databinding.RctItemStickerCategoryBinding;
import lib.media.core.databinding.RctItemStickerRecentBinding;
import lib.media.core.databinding.RctItemStickerThumbnailBinding;

import com.kakao.story.R;

import java.util.ArrayList;
import java.util.List;

import o.l.d;
import o.l.e;

public class DataBinderMapperImpl extends d {
    /**
     * Keys are layout resource ids and values are the case numbers used in b; the capacity of 16
     * equals the number of entries the static block puts, so no resize occurs.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(16);

    @Override
    public List<d> a() {
        // Capacity 1 because exactly one other mapper, the one from the baseAdapters package, is
        // added.
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding b(e component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so any layout id not put in the static
        // block yields 0 and the method returns null instead of throwing.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The tag is checked only after the layout is known to be mapped. A mapped layout whose
        // root view has no tag throws, while an unmapped one never reaches this check.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts only the exact tag string for its own layout with the _0 suffix. For
        // example, R.layout.rct_fragment_permission maps to 9, and tag
        // "layout/rct_fragment_permission_0" returns a new RctFragmentPermissionBinding. Any other
        // tag, such as one ending in _1, throws IllegalArgumentException naming the layout and the
        // tag received.
        switch (localizedLayoutId) {
            case 1:
                // equals is called on the literal, so a tag that is not a String simply fails the
                // match and falls through to the throw.
                if ("layout/fragment_gallery_0".equals(tag)) {
                    return new FragmentGalleryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);

            case 2:
                if ("layout/rct_activity_capture_0".equals(tag)) {
                    return new RctActivityCaptureBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for rct_activity_capture is invalid. Received: " + tag);

            case 3:
                if ("layout/rct_activity_managesticker_0".equals(tag)) {
                    return new RctActivityManagestickerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for rct_activity_managesticker is invalid. Received: " + tag);

            case 4:
                if ("layout/rct_fragment_filter_retouch_0".equals(tag)) {
                    return new RctFragmentFilterRetouchBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for rct_fragment_filter_retouch is invalid. Received: " + tag);

            case 5:
                if ("layout/rct_fragment_filter_sticker_0".equals(tag)) {
                    return new RctFragmentFilterStickerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for rct_fragment_filter_sticker is invalid. Received: " + tag);

            case 6:
                if ("layout/rct_fragment_filter_sticker_edit_text_0".equals(tag)) {
                    return new RctFragmentFilterStickerEditTextBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for rct_fragment_filter_sticker_edit_text is invalid. Received: " + tag);

            case 7:
                if ("layout/rct_fragment_mode_record_0".equals(tag)) {
                    return new RctFragmentModeRecordBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for rct_fragment_mode_record is invalid. Received: " + tag);

            case 8:
                if ("layout/rct_fragment_mode_story_0".equals(tag)) {
                    return new RctFragmentModeStoryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for rct_fragment_mode_story is invalid. Received: " + tag);

            case 9:
                if ("layout/rct_fragment_permission_0".equals(tag)) {
                    return new RctFragmentPermissionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for rct_fragment_permission is invalid. Received: " + tag);

            case 10:
                if ("layout/rct_item_capture_mode_0".equals(tag)) {
                    return new RctItemCaptureModeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for rct_item_capture_mode is invalid. Received: " + tag);

            case 11:
                if ("layout/rct_item_filter_retouch_thumbnail_0".equals(tag)) {
                    return new RctItemFilterRetouchThumbnailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for rct_item_filter_retouch_thumbnail is invalid. Received: " + tag);

            case 12:
                if ("layout/rct_item_managesticker_thumbnail_0".equals(tag)) {
                    return new RctItemManagestickerThumbnailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for rct_item_managesticker_thumbnail is invalid. Received: " + tag);

            case 13:
                if ("layout/rct_item_mode_story_effect_0".equals(tag)) {
                    return new RctItemModeStoryEffectBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for rct_item_mode_story_effect is invalid. Received: " + tag);

            case 14:
                if ("layout/rct_item_sticker_category_0".equals(tag)) {
                    return new RctItemStickerCategoryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for rct_item_sticker_category is invalid. Received: " + tag);

            case 15:
                if ("layout/rct_item_sticker_recent_0".equals(tag)) {
                    return new RctItemStickerRecentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for rct_item_sticker_recent is invalid. Received: " + tag);

            case 16:
                if ("layout/rct_item_sticker_thumbnail_0".equals(tag)) {
                    return new RctItemStickerThumbnailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for rct_item_sticker_thumbnail is invalid. Received: " + tag);

            // Reached only if layoutIdMap holds a value outside 1 to 16, which the static block
            // never puts.
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding c(e component, View[] views, int layoutId) {
        // Returns null when there are no views, the layout is not in layoutIdMap, or the first
        // view carries a tag. Only a mapped layout whose first view has a null tag reaches the
        // throw below, and no binding object is ever constructed here.
        if (views == null || views.length == 0 || layoutIdMap.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    static {
        // Case numbers follow this put order, so a new layout needs both a put with the next
        // number and a matching case in b.
        layoutIdMap.put(R.layout.fragment_gallery, 1);
        layoutIdMap.put(R.layout.rct_activity_capture, 2);
        layoutIdMap.put(R.layout.rct_activity_managesticker, 3);
        layoutIdMap.put(R.layout.rct_fragment_filter_retouch, 4);
        layoutIdMap.put(R.layout.rct_fragment_filter_sticker, 5);
        layoutIdMap.put(R.layout.rct_fragment_filter_sticker_edit_text, 6);
        layoutIdMap.put(R.layout.rct_fragment_mode_record, 7);
        layoutIdMap.put(R.layout.rct_fragment_mode_story, 8);
        layoutIdMap.put(R.layout.rct_fragment_permission, 9);
        layoutIdMap.put(R.layout.rct_item_capture_mode, 10);
        layoutIdMap.put(R.layout.rct_item_filter_retouch_thumbnail, 11);
        layoutIdMap.put(R.layout.rct_item_managesticker_thumbnail, 12);
        layoutIdMap.put(R.layout.rct_item_mode_story_effect, 13);
        layoutIdMap.put(R.layout.rct_item_sticker_category, 14);
        layoutIdMap.put(R.layout.rct_item_sticker_recent, 15);
        layoutIdMap.put(R.layout.rct_item_sticker_thumbnail, 16);
    }
}
