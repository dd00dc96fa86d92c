/*
 * Holds the list of abuse report categories a user picks from, along with the current pick, and
 * tells observers through ObservableViewModel when it changes. The constructor seeds the list with
 * one "etc" entry whose id is 1. selectCategory marks the matching entries as selected and every
 * other entry as unselected.
 */
package app.feed;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.AbuseReportCategoryItemModel;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AbuseReportCategoryHolder extends ObservableViewModel {
    public final String                              label;
    public final AbuseReportCategoryItemModel        etcItem;
    public final ArrayList<AbuseReportCategoryItemModel> categoryItems;
    /**
     * AbuseReportCategoryLoadCallback resets this to false on every reload. selectCategory never
     * sets it.
     */
    public boolean                                   hasSelection;
    /**
     * Holds the last item matched by selectCategory. It is unchanged when nothing matches, and a
     * reload does not clear it.
     */
    public AbuseReportCategoryItemModel               selectedItem;

    public interface AbuseReportCallback {
        void onSuccess();

        void onFailure();
    }

    public AbuseReportCategoryHolder(String label) {
        this.label = label;

        // The etc item keeps id 1, which EtcCategoryChecker tests for. The same instance is
        // appended again after every reload, so it stays last in the list.
        etcItem = new AbuseReportCategoryItemModel(1L, GlobalApplication.getAppContext().getString(R.string.text_etc));
        ArrayList<AbuseReportCategoryItemModel> items = CollectionsKt.arrayListOf(
                new AbuseReportCategoryItemModel[]{etcItem}
        );

        categoryItems = items;
    }

    /**
     * Compares items with Intrinsics.areEqual, so a match depends on the model's equals, and a
     * null model unselects every item. It does not call notifyUpdated, so observers are not told
     * of the change here.
     */
    public final void selectCategory(AbuseReportCategoryItemModel model) {
        ArrayList<AbuseReportCategoryItemModel> items = categoryItems;
        int length = items.size();
        for (int i = 0; i < length; i++) {
            AbuseReportCategoryItemModel item = items.get(i);
            if (Intrinsics.areEqual(item, model)) {
                item.select();
                selectedItem = item;
            } else {
                item.unselect();
            }
        }
    }

    /**
     * True when the item is the "etc" category (id 1).
     */
    public static final class EtcCategoryChecker {
        public static boolean isEtcCategory(AbuseReportCategoryItemModel m) {
            return m != null && m.getId() == 1L;
        }
    }

    public static final int DEFAULT_TYPE = 0;
}
