/*
 * Parcelable media edit record that exposes the uri of the edited media.
 */
package com.kakao.story.media;

import android.net.Uri;
import android.os.Parcelable;

public interface MediaEditInfo extends Parcelable {
    Uri getUri();
}
