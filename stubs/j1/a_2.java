// Stands in for androidx.exifinterface.media.ExifInterface under its renamed name j1.a_2: it extends the
// library class (so its public TAG_* fields stay readable by reflection) and hands each renamed member on.
package j1;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class a_2 extends ExifInterface {
    /** byteOrder: the library decodes values itself, so attributes read through d() ignore it. */
    public final ByteOrder g = ByteOrder.BIG_ENDIAN;

    public a_2(String filename) throws IOException {
        super(filename);
    }

    public a_2(InputStream inputStream) throws IOException {
        super(inputStream);
    }

    /** getAttribute */
    public String c(String tag) {
        return getAttribute(tag);
    }

    /** getExifAttribute: null when the file has no such tag. */
    public d_2 d(String tag) {
        String value = getAttribute(tag);
        return value != null ? new d_2(value) : null;
    }

    /** setAttribute */
    public void E(String tag, String value) {
        setAttribute(tag, value);
    }

    /** saveAttributes */
    public void A() throws IOException {
        saveAttributes();
    }

    /** ExifAttribute: one tag's value. */
    public static final class d_2 {
        private final String value;

        d_2(String value) {
            this.value = value;
        }

        /** getIntValue: throws NumberFormatException when the value is not a number. */
        public int h(ByteOrder byteOrder) {
            return Integer.parseInt(value.trim());
        }
    }
}
