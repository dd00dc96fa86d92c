/*
 * Carries one media item's file path and content Uri on a model view.
 */
package app.profile.media;

import android.net.Uri;

import app.ui.base.BaseModelView;

public final class MediaUploadData extends BaseModelView {
    public String path;
    public Uri uri;
}
