package f0;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

/**
 * The renamed name of androidx.core.app.NotificationCompat.BigPictureStyle: the callers set b the
 * big content title, c the summary text, d whether the summary is shown and e the picture; o_2
 * hands them to the library's style when it builds.
 */
public final class m_2 {
    public CharSequence b;
    public CharSequence c;
    public boolean d;
    public IconCompat e;

    NotificationCompat.BigPictureStyle toStyle() {
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle().setBigContentTitle(b);
        if (d) {
            style.setSummaryText(c);
        }
        if (e != null) {
            style.bigPicture(e.getBitmap());
        }
        return style;
    }
}
