/*
 * Base for sample group entries: each subclass names its four-character type, writes itself to a
 * buffer and parses itself back; getSize measures by serializing.
 */
package mp4.samplegroup;

import java.nio.ByteBuffer;

public abstract class SampleGroupEntry {

	public abstract String getBoxType();

	public abstract ByteBuffer toBuffer();

	public abstract void parseContent(ByteBuffer bb);

	public int getSize() {
		return toBuffer().limit();
	}
}
