// Stand-in for the emoticon SDK's store-guide helper (the SDK's helper class is missing from the
// tree): opens the in-tree item store on the detail page of one emoticon set.
package emoticonstore;

import android.app.Application;
import android.content.Intent;

import com.kakao.digital_item.activity.DetailCategoryItemActivity;
import com.kakao.emoticon.KakaoEmoticon;

public final class StoreGuideHelper {
    private StoreGuideHelper() {
    }

    /** Opens the store page of emoticonId; category is passed on as the referrer. */
    public static void goToStore(String emoticonId, String category) {
        Application application = KakaoEmoticon.getApplication();
        Intent intent = new Intent(application, DetailCategoryItemActivity.class);
        intent.putExtra("EXTRA_CATEGORY_ITEM_ID", emoticonId);
        intent.putExtra("EXTRA_CATEGORY_REFERRER", category);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
