/*
 * Sample group entry of type seig holding CENC encryption data: an encrypted flag, an IV size and
 * a 16-byte key ID. toBuffer and parseContent share a 20-byte layout made of a 3-byte flag, a
 * 1-byte IV size and the 16-byte KID.
 */
package mp4.samplegroup;

import com.coremedia.iso.IsoTypeReader;
import com.coremedia.iso.IsoTypeWriter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.UUID;

import util.CoroutineUtils;

public final class CencEncryptionEntry extends SampleGroupEntry {

	public boolean encrypted;
	public byte ivSize;
	public UUID kid;

	@Override
	public String getBoxType() {
		return "seig";
	}

	@Override
	public ByteBuffer toBuffer() {
		// 20 = 3 (flag) + 1 (IV size) + 16 (KID), which is also what getSize reports.
		ByteBuffer allocate = ByteBuffer.allocate(20);
		IsoTypeWriter.writeUInt24(allocate, this.encrypted ? 1 : 0);
		if (this.encrypted) {
			IsoTypeWriter.writeUInt8(allocate, (int) this.ivSize);
			allocate.put(CoroutineUtils.uuidToBytes(this.kid));
		} else {
			// When not encrypted, 17 zero bytes stand in for IV size and KID so the length stays
			// 20; parsing that reads ivSize 0.
			allocate.put(new byte[17]);
		}
		((Buffer) allocate).rewind();
		// Rewound so the caller reads from the first byte; the limit stays 20.
		return allocate;
	}

	@Override
	public void parseContent(ByteBuffer byteBuffer) {
		// Only a flag value of exactly 1 counts as encrypted, so 2 reads as false.
		this.encrypted = IsoTypeReader.readUInt24(byteBuffer) == 1;
		this.ivSize = (byte) IsoTypeReader.readUInt8(byteBuffer);
		byte[] bArr = new byte[16];
		byteBuffer.get(bArr);
		this.kid = CoroutineUtils.bytesToUuid(bArr);
	}

	@Override
	public boolean equals(Object obj) {
		boolean z = true;
		if (this == obj) {
			return true;
		}
		if (obj == null || CencEncryptionEntry.class != obj.getClass()) {
			return false;
		}
		CencEncryptionEntry cencEncryptionEntry = (CencEncryptionEntry) obj;
		if (this.encrypted != cencEncryptionEntry.encrypted) {
			return false;
		}
		if (this.ivSize != cencEncryptionEntry.ivSize) {
			return false;
		}
		UUID uuid = this.kid;
		UUID uuid2 = cencEncryptionEntry.kid;
		if (uuid != null) {
			z = uuid.equals(uuid2);
		} else if (uuid2 != null) {
			z = false;
		}
		return z;
	}

	@Override
	public int hashCode() {
		int i;
		// 7 and 19 encode the flag. For example, encrypted with ivSize 8 and a null kid gives
		// (7*31 + 8) * 31 = 6975.
		int i2 = ((this.encrypted ? 7 : 19) * 31) + this.ivSize;
		UUID uuid = this.kid;
		if (uuid != null) {
			i = uuid.hashCode();
		} else {
			i = 0;
		}
		return (i2 * 31) + i;
	}

	@Override
	public String toString() {
		return "CencSampleEncryptionInformationGroupEntry{isEncrypted=" + this.encrypted + ", ivSize=" + this.ivSize + ", kid=" + this.kid + '}';
	}
}
