/*
 * Sample group entry of type rash describing how bitrate is shared. entryCount picks the layout:
 * when it is 1, a single 16-bit target share follows; otherwise entryCount pairs of 32-bit
 * available bitrate and 16-bit target share follow. Both layouts end with max bitrate, min bitrate
 * and a 1-byte priority. parseContent fills the fields and toBuffer writes them back in the same
 * order.
 */
package mp4.samplegroup;

import android.support.v4.media.session.a_2;

import com.coremedia.iso.IsoTypeReader;
import com.coremedia.iso.IsoTypeWriter;

import com.googlecode.mp4parser.util.CastUtils;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;

public final class RateShareGroupEntry extends SampleGroupEntry {

	/**
	 * Raw list of BitrateShareEntry; parseContent appends to it without clearing, so parsing twice
	 * into one object doubles the pairs.
	 */
	public final LinkedList entries = new LinkedList();
	public short entryCount;
	public int maxBitrate;
	public int minBitrate;
	public short priority;
	/**
	 * Used only when entryCount is 1.
	 */
	public short singleBitrate;

	/**
	 * One pair in the multi-entry layout: 4 bytes of available bitrate and 2 bytes of target
	 * share.
	 */
	public static final class BitrateShareEntry {
		public int availableBitrate;
		public short targetRateShare;

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || BitrateShareEntry.class != obj.getClass()) {
				return false;
			}
			BitrateShareEntry bitrateShareEntry = (BitrateShareEntry) obj;
			if (this.availableBitrate != bitrateShareEntry.availableBitrate) {
				return false;
			}
			if (this.targetRateShare == bitrateShareEntry.targetRateShare) {
				return true;
			}
			return false;
		}

		@Override
		public int hashCode() {
			return (this.availableBitrate * 31) + this.targetRateShare;
		}

		@Override
		public String toString() {
			return a_2.h(new StringBuilder("{availableBitrate=").append(this.availableBitrate)
					.append(", targetRateShare="), this.targetRateShare, '}');
		}
	}

	public RateShareGroupEntry() {
	}

	@Override
	public String getBoxType() {
		return "rash";
	}

	@Override
	public ByteBuffer toBuffer() {
		int i;
		// Size is 2 (count) + 2 (single share) + 4 + 4 + 1 = 13 for one entry, otherwise 2 + 6n +
		// 9; for example, n = 3 gives 29.
		if (this.entryCount == 1) {
			i = 13;
		} else {
			i = (this.entryCount * 6) + 11;
		}
		ByteBuffer allocate = ByteBuffer.allocate(i);
		allocate.putShort(this.entryCount);
		if (this.entryCount != 1) {
			// The buffer is sized from entryCount, not entries.size(), so entries must hold
			// exactly entryCount pairs.
			Iterator it = this.entries.iterator();
			while (it.hasNext()) {
				BitrateShareEntry bitrateShareEntry = (BitrateShareEntry) it.next();
				allocate.putInt(bitrateShareEntry.availableBitrate);
				allocate.putShort(bitrateShareEntry.targetRateShare);
			}
		} else {
			allocate.putShort(this.singleBitrate);
		}
		allocate.putInt(this.maxBitrate);
		allocate.putInt(this.minBitrate);
		// Priority is written as an unsigned byte, so only values 0 to 255 round-trip.
		IsoTypeWriter.writeUInt8(allocate, (int) this.priority);
		((Buffer) allocate).rewind();
		return allocate;
	}

	@Override
	public void parseContent(ByteBuffer byteBuffer) {
		// The count is read as a signed short, so a zero or negative count reads no pairs and a
		// count of 1 takes the single-share branch.
		int s = byteBuffer.getShort();
		this.entryCount = (short) s;
		if (s != 1) {
			int i2 = s - 1;
			// Reads exactly s pairs; for example, s = 3 runs with s at 3, 2 and 1 before reaching
			// 0.
			while (s > 0) {
				LinkedList linkedList = this.entries;
				// Read as unsigned 32-bit and narrowed to int with CastUtils.l2i.
				int N = CastUtils.l2i(IsoTypeReader.readUInt32(byteBuffer));
				short s2 = byteBuffer.getShort();
				BitrateShareEntry bitrateShareEntry = new BitrateShareEntry();
				bitrateShareEntry.availableBitrate = N;
				bitrateShareEntry.targetRateShare = s2;
				linkedList.add(bitrateShareEntry);
				s = i2;
				i2--;
			}
		} else {
			this.singleBitrate = byteBuffer.getShort();
		}
		this.maxBitrate = CastUtils.l2i(IsoTypeReader.readUInt32(byteBuffer));
		this.minBitrate = CastUtils.l2i(IsoTypeReader.readUInt32(byteBuffer));
		this.priority = (short) IsoTypeReader.readUInt8(byteBuffer);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || RateShareGroupEntry.class != obj.getClass()) {
			return false;
		}
		RateShareGroupEntry rateShareGroupEntry = (RateShareGroupEntry) obj;
		if (this.priority != rateShareGroupEntry.priority) {
			return false;
		}
		if (this.maxBitrate != rateShareGroupEntry.maxBitrate) {
			return false;
		}
		if (this.minBitrate != rateShareGroupEntry.minBitrate) {
			return false;
		}
		if (this.entryCount != rateShareGroupEntry.entryCount) {
			return false;
		}
		if (this.singleBitrate != rateShareGroupEntry.singleBitrate) {
			return false;
		}
		LinkedList linkedList = this.entries;
		LinkedList linkedList2 = rateShareGroupEntry.entries;
		if (linkedList != null) {
			// List equality compares pairs in order through BitrateShareEntry.equals.
			return linkedList.equals(linkedList2);
		}
		if (linkedList2 == null) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		int i;
		int i2 = ((this.entryCount * 31) + this.singleBitrate) * 31;
		LinkedList linkedList = this.entries;
		if (linkedList != null) {
			i = linkedList.hashCode();
		} else {
			i = 0;
		}
		// Folds the fields in the order entryCount, singleBitrate, entries, maxBitrate,
		// minBitrate, priority, multiplying by 31 at each step.
		return (((((i2 + i) * 31) + this.maxBitrate) * 31) + this.minBitrate) * 31 + this.priority;
	}
}
