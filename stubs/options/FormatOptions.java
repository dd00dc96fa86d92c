// Stands in for Glide's RequestOptions.formatOf(DecodeFormat) under the name the files use: a new options
// object (the renamed RequestOptions, l3.h_2) that decodes in the given format.
package options;

import com.bumptech.glide.load.DecodeFormat;

public final class FormatOptions {
    private FormatOptions() {
    }

    public static l3.h_2 withFormat(DecodeFormat format) {
        return new l3.h_2().format(format);
    }
}
