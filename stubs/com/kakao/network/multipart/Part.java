// Stand-in for the old network SDK's multipart Part (com.kakao.network.multipart), which no
// registry serves: one part of a multipart/form-data body.
package com.kakao.network.multipart;

import java.io.IOException;
import java.io.OutputStream;

public interface Part {
    /** The form field name. */
    String getName();

    /** Writes the part's headers and content (without the boundary line). */
    void writeTo(OutputStream out) throws IOException;
}
