/*
 * Turns an emoticon pack's detail data into the values its preview pager needs. The pack's preview
 * URL, detail URL and seller-name templates become printf formats with a two-digit number. The
 * adapter also works out how many pages of `columns` images the previews need. The base adapter
 * reads these fields to count pages and to fill each page.
 */
package app.store.ui;

import android.content.Context;
import android.text.TextUtils;

import app.rensario.data.ItemDetail;
import app.imageloader.DetailLayoutType;

public final class DetailEmoticonPagerAdapter extends EmoticonPagerAdapter {

    public EmoticonClickCallback listener;
    public final int pageCount;
    public final int columns;
    public final String nameFormat;
    public final String urlFormat;
    public final String descriptionFormat;

    public DetailEmoticonPagerAdapter(Context context, ItemDetail emoticonPack, DetailLayoutType imageLoaderClass) {
        super(context, emoticonPack, imageLoaderClass);
        // Each "##" becomes "%02d", so a template ending "emot_##.png" formatted with 7 gives
        // "emot_07.png".
        this.nameFormat = emoticonPack.previewUrl.replaceAll("##", "%02d");
        this.urlFormat = emoticonPack.detailUrl.replaceAll("##", "%02d");

        String description = emoticonPack.sellerName;
        this.descriptionFormat = TextUtils.isEmpty(description) ? null : description.replaceAll("##", "%02d");
        // Screens below 160 dpi show 6 images per page, and all others show 9.
        if (context.getResources().getDisplayMetrics().densityDpi < 160) {
            this.columns = 6;
        } else {
            this.columns = 9;
        }

        int previewCount = emoticonPack.previewCount;
        // Ceiling division: 20 previews over 9 columns give 2 full pages plus 1 for the remaining
        // 2, so 3 pages; zero previews give zero pages.
        this.pageCount = (previewCount / this.columns) + (previewCount % this.columns == 0 ? 0 : 1);
    }

    public interface EmoticonClickCallback {
    }
}
