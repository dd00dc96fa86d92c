/*
 * Sample group entry of type "rap " that packs a flag and a 7-bit count of leading samples into
 * one byte. Bit 7 holds the flag and bits 0 to 6 hold the count.
 */
package mp4.samplegroup;

import android.support.v4.media.session.a_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class VisualRandomAccessEntry extends SampleGroupEntry {

	public short numLeadingSamples;
	public boolean numLeadingSamplesKnown;

	public VisualRandomAccessEntry() {
	}

	@Override
	public String getBoxType() {
		return "rap ";
	}

	@Override
	public ByteBuffer toBuffer() {
		ByteBuffer allocate = ByteBuffer.allocate(1);
		// The count is masked to 7 bits, so 130 is written as 2. For example, known with 5 leading
		// samples gives 128 | 5 = 133 (0x85).
		allocate.put((byte) ((this.numLeadingSamplesKnown ? 128 : 0) | (this.numLeadingSamples & 127)));
		((Buffer) allocate).rewind();
		return allocate;
	}

	@Override
	public void parseContent(ByteBuffer byteBuffer) {
		byte b = byteBuffer.get();
		this.numLeadingSamplesKnown = (b & 128) == 128;
		// Byte.MAX_VALUE is 127, so the mask drops the sign bit. For example, byte 0x85 reads as
		// -123, giving a set flag and 5 leading samples.
		this.numLeadingSamples = (short) (b & Byte.MAX_VALUE);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || VisualRandomAccessEntry.class != obj.getClass()) {
			return false;
		}
		VisualRandomAccessEntry visualRandomAccessEntry = (VisualRandomAccessEntry) obj;
		if (this.numLeadingSamples != visualRandomAccessEntry.numLeadingSamples) {
			return false;
		}
		if (this.numLeadingSamplesKnown == visualRandomAccessEntry.numLeadingSamplesKnown) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// The flag contributes 31 or 0, plus the count; for example, known with 5 leading samples
		// hashes to 36.
		return ((this.numLeadingSamplesKnown ? 1 : 0) * 31) + this.numLeadingSamples;
	}

	@Override
	public String toString() {
		return a_2.h(new StringBuilder("VisualRandomAccessEntry{numLeadingSamplesKnown=")
				.append(this.numLeadingSamplesKnown).append(", numLeadingSamples="), this.numLeadingSamples, '}');
	}
}
