/*
 * Narrows MediaQuery to GIF images: one placeholder, matched by the single value "image/gif". The
 * projection, sort order and orientation mapping come from MediaQuery.
 */
package ce;

import collections.ListUtils;

import java.util.List;

public final class GifQuery extends MediaQuery {
    public final String selection = "mime_type = ?";

    @Override
    public final String getSelection() {
        return this.selection;
    }

    public final List<String> mimeTypes2;

    {
        mimeTypes2 = ListUtils.singletonList("image/gif");
    }

    @Override
    public final List<String> getMimeTypes() {
        return this.mimeTypes2;
    }
}
