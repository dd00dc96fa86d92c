/*
 * Keeps the raw bytes of a sample group entry that has no dedicated class, so they can be written
 * back as they were read. type is set from outside and returned as the box type.
 */
package mp4.samplegroup;

import com.coremedia.iso.Hex;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class UnknownEntry extends SampleGroupEntry {

	public ByteBuffer content;
	public String type;

	@Override
	public final String getBoxType() {
		return this.type;
	}

	@Override
	public final ByteBuffer toBuffer() {
		// The duplicate shares the bytes but has its own position and limit, so a caller reading
		// it does not move content's position.
		return this.content.duplicate();
	}

	@Override
	public final void parseContent(ByteBuffer byteBuffer) {
		// Rewinding makes content cover the given buffer from index 0 up to its limit, whatever
		// position the caller left it at.
		this.content = (ByteBuffer) ((Buffer) byteBuffer.duplicate()).rewind();
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || UnknownEntry.class != obj.getClass()) {
			return false;
		}
		UnknownEntry unknownEntry = (UnknownEntry) obj;
		ByteBuffer byteBuffer = this.content;
		ByteBuffer byteBuffer2 = unknownEntry.content;
		if (byteBuffer != null) {
			// ByteBuffer.equals compares only the bytes between position and limit.
			return byteBuffer.equals(byteBuffer2);
		}
		if (byteBuffer2 == null) {
			return true;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		ByteBuffer byteBuffer = this.content;
		if (byteBuffer != null) {
			return byteBuffer.hashCode();
		}
		return 0;
	}

	@Override
	public final String toString() {
		// Rewinds a duplicate so the hex dump covers every byte up to the limit without touching
		// content's position.
		ByteBuffer byteBuffer = this.content.duplicate();
		((Buffer) byteBuffer).rewind();
		byte[] bArr = new byte[byteBuffer.limit()];
		byteBuffer.get(bArr);
		StringBuilder sb = new StringBuilder();
		sb.append("UnknownEntry{content=");
		sb.append(Hex.encodeHex(bArr));
		sb.append('}');
		return sb.toString();
	}
}
