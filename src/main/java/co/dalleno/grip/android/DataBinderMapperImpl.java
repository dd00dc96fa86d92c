/*
 * Supplies this module's data binding mapper. While layoutIdLookup stays as empty as it is
 * created, both getDataBinder overloads find no tagged-view count and return null. Tag and id
 * lookups read separate tables, and collectDependencies adds the base adapters mapper.
 */
package co.dalleno.grip.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Data binding mapper of this module. It has no layouts with bindings of its own.</p>
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Created with capacity 0 and not filled in this class, so get returns 0 for any layout id.
     */
    public static final SparseIntArray layoutIdLookup = new SparseIntArray(0);

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
                                                        int internalLayoutId) {
        // Returns null for a null or empty array before views[0] is read, so no index error can
        // occur.
        if (views == null || views.length == 0) {
            return null;
        }
        int expectedTaggedViews = layoutIdLookup.get(internalLayoutId);
        // The tag check runs only when a layout expects tagged views, and null is returned either
        // way.
        if (expectedTaggedViews > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view,
                                                       int internalLayoutId) {
        // No null check on view here; view is dereferenced only when the count is positive.
        int expectedTaggedViews = layoutIdLookup.get(internalLayoutId);
        if (expectedTaggedViews > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag gives 0, the same value as a tag absent from layoutIds.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = bindinglookup.LayoutIdLookup.layoutIds.get(tag);
        // The null test comes first because unboxing a null Integer would throw.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // Returns whatever names holds for the id, possibly null, with no default.
        String tmpVal = bindinglookup.BrIdLookup.names.get(localId);
        return tmpVal;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
