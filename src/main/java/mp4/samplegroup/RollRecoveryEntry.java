/*
 * Sample group entry of type roll holding one signed 16-bit roll distance, stored as two
 * big-endian bytes (ByteBuffer's default order). Equality and hash depend on the distance alone.
 */
package mp4.samplegroup;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class RollRecoveryEntry extends SampleGroupEntry {

	public short distance;

	@Override
	public String getBoxType() {
		return "roll";
	}

	@Override
	public ByteBuffer toBuffer() {
		ByteBuffer allocate = ByteBuffer.allocate(2);
		allocate.putShort(this.distance);
		((Buffer) allocate).rewind();
		return allocate;
	}

	@Override
	public void parseContent(ByteBuffer byteBuffer) {
		this.distance = byteBuffer.getShort();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || RollRecoveryEntry.class != obj.getClass()) {
			return false;
		}
		if (this.distance != ((RollRecoveryEntry) obj).distance) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// The short widens to int unchanged, so -2 hashes to -2.
		return this.distance;
	}
}
