/*
 * Sample group entry of type tele holding one flag, stored as the top bit of a single byte with
 * the other seven bits zero.
 */
package mp4.samplegroup;

import android.support.v4.media.session.a_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class TemporalLevelEntry extends SampleGroupEntry {

	public boolean levelIndependentlyDecodable;

	public TemporalLevelEntry() {
	}

	@Override
	public String getBoxType() {
		return "tele";
	}

	@Override
	public ByteBuffer toBuffer() {
		ByteBuffer allocate = ByteBuffer.allocate(1);
		// 128 sets only bit 7; every lower bit is written as zero.
		allocate.put((byte) (this.levelIndependentlyDecodable ? 128 : 0));
		((Buffer) allocate).rewind();
		return allocate;
	}

	@Override
	public void parseContent(ByteBuffer byteBuffer) {
		// Only bit 7 is tested, so 0x81 and 0x80 both parse as true and both write back as 0x80.
		if ((byteBuffer.get() & 128) == 128) {
			this.levelIndependentlyDecodable = true;
		} else {
			this.levelIndependentlyDecodable = false;
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || TemporalLevelEntry.class != obj.getClass()) {
			return false;
		}
		if (this.levelIndependentlyDecodable != ((TemporalLevelEntry) obj).levelIndependentlyDecodable) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Hash is 31 when the flag is set and 0 otherwise.
		return (this.levelIndependentlyDecodable ? 1 : 0) * 31;
	}

	@Override
	public String toString() {
		return a_2.m(new StringBuilder("TemporalLevelEntry{levelIndependentlyDecodable="),
				this.levelIndependentlyDecodable, '}');
	}
}
