/*
 * Layout motion listener for the item detail view. It holds a reference to the detail category
 * activity it was created for.
 */
package rensario.detail;

import androidx.annotation.NonNull;

import com.kakao.digital_item.activity.DetailCategoryItemActivity;

import com.kakao.digital_item.widget.ItemDetailView;

public final class DetailMotionListener implements ItemDetailView.LayoutMotionListener {
    public final DetailCategoryItemActivity activity;

    public DetailMotionListener(@NonNull DetailCategoryItemActivity activity) {
        this.activity = activity;
    }
}
