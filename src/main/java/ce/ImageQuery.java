/*
 * Narrows MediaQuery to still images by mime type rather than by media_type. The selection has six
 * placeholders and getMimeTypes has six values, one per placeholder, so adding a type needs both
 * another "OR mime_type = ?" and another list entry.
 */
package ce;

import collections.ListUtils;

import java.util.List;

public final class ImageQuery extends MediaQuery {

    public final String selection = "\n                mime_type = ? OR \n                mime_type = ? OR \n                mime_type = ? OR \n                mime_type = ? OR \n                mime_type = ? OR \n                mime_type = ?";

    @Override
    public final String getSelection() {
        return this.selection;
    }

    public final List<String> mimeTypes3;

    {
        mimeTypes3 = ListUtils.listOf(new String[]{
                "image/jpeg",
                "image/png",
                "image/heif",
                "image/heic",
                "image/*",
                "image/webp"
        });
    }

    @Override
    public final List<String> getMimeTypes() {
        return this.mimeTypes3;
    }
}
