/*
 * Models one encryption entry: an initialization vector plus an optional array of pairs, each
 * holding a clear value and an encrypted value. The static create factory picks one of twelve
 * concrete pair classes whose fields are the narrowest of byte, short, int or long that fit each
 * value. All pair classes share equality, hashing and printing through AbstractPair, which reads
 * them only through the Pair2 accessors. size adds up a byte count from the IV length and the
 * number of pairs, and equals and hashCode compare the IV and the pairs by content.
 */
package media.cenc;

import com.coremedia.iso.Hex;

import java.util.Arrays;

public final class EncryptionEntry {

    /**
     * The constructor sets iv to an empty array. pairs starts null. size treats a null pairs array
     * and an empty one alike, but equals does not.
     */
    public byte[] iv;
    public Pair2[] pairs;

    public EncryptionEntry() {
        this.iv = new byte[0];
    }

    /**
     * Chooses the clear width first (byte up to 127, short up to 32767, else int), then the value
     * width (byte up to 127, short up to 32767, int up to 2147483647, else long). For example,
     * create(200, 40000): 200 is over 127 but within 32767, so clear is a short; 40000 is over
     * 32767 but within int, so the result is a ShortIntPair.
     */
    public static AbstractPair create(int clear, long encrypted) {
        if (clear <= 127) {
            if (encrypted <= 127L) {
                ByteBytePair b1 = new ByteBytePair();
                b1.clearValue = (byte) clear;
                b1.value = (byte) ((int) encrypted);
                return b1;
            } else if (encrypted <= 32767L) {
                ByteShortPair b1 = new ByteShortPair();
                b1.clearValue = (byte) clear;
                b1.value = (short) ((int) encrypted);
                return b1;
            } else if (encrypted <= 2147483647L) {
                ByteIntPair b1 = new ByteIntPair();
                b1.clearValue = (byte) clear;
                b1.value = (int) encrypted;
                return b1;
            } else {
                ByteLongPair b1 = new ByteLongPair();
                b1.clearValue = (byte) clear;
                b1.value = encrypted;
                return b1;
            }
        } else if (clear <= 32767) {
            if (encrypted <= 127L) {
                ShortBytePair s1 = new ShortBytePair();
                s1.clearValue = (short) clear;
                s1.value = (byte) ((int) encrypted);
                return s1;
            } else if (encrypted <= 32767L) {
                ShortShortPair s1 = new ShortShortPair();
                s1.clearValue = (short) clear;
                s1.value = (short) ((int) encrypted);
                return s1;
            } else if (encrypted <= 2147483647L) {
                ShortIntPair s1 = new ShortIntPair();
                s1.clearValue = (short) clear;
                s1.value = (int) encrypted;
                return s1;
            } else {
                ShortLongPair s1 = new ShortLongPair();
                s1.clearValue = (short) clear;
                s1.value = encrypted;
                return s1;
            }
        } else if (encrypted <= 127L) {
            IntBytePair i1 = new IntBytePair();
            i1.clearValue = clear;
            i1.value = (byte) ((int) encrypted);
            return i1;
        } else if (encrypted <= 32767L) {
            IntShortPair i1 = new IntShortPair();
            i1.clearValue = clear;
            i1.value = (short) ((int) encrypted);
            return i1;
        } else if (encrypted <= 2147483647L) {
            IntIntPair i1 = new IntIntPair();
            i1.clearValue = clear;
            i1.value = (int) encrypted;
            return i1;
        } else {
            IntLongPair i1 = new IntLongPair();
            i1.clearValue = clear;
            i1.value = encrypted;
            return i1;
        }
    }

    /**
     * Counts the IV bytes and, when at least one pair exists, adds 2 plus 6 per pair. An 8-byte IV
     * with 3 pairs gives 8 + 2 + 18 = 28, and the same IV with null or empty pairs gives 8. The 6
     * bytes per pair stay fixed whichever pair class is used.
     */
    public int size() {
        int size = this.iv.length;
        if (this.pairs != null && this.pairs.length > 0) {
            size += 2;
            size += this.pairs.length * 6;
        }

        return size;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && EncryptionEntry.class == o.getClass()) {
            EncryptionEntry entry = (EncryptionEntry) o;
            if (Arrays.equals(this.iv, entry.iv)) {
                if (this.pairs != null) {
                    // Arrays.equals compares the pairs element by element through
                    // AbstractPair.equals, which needs the same concrete class. So a
                    // ByteBytePair(1,1) against a ShortShortPair(1,1) makes the entries unequal,
                    // even though their numbers match.
                    if (!Arrays.equals(this.pairs, entry.pairs)) {
                        return false;
                    }
                } else if (entry.pairs != null) {
                    return false;
                }

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        // A null IV hashes as 0, while the constructor's empty array hashes as 1 under
        // Arrays.hashCode.
        int result = this.iv != null ? Arrays.hashCode(this.iv) : 0;
        result = 31 * result + (this.pairs != null ? Arrays.hashCode(this.pairs) : 0);
        return result;
    }

    public String toString() {
        // Hex.encodeHex renders the IV bytes as hex text. Arrays.toString prints "null" for
        // missing pairs, and otherwise prints each pair as P(clear|value).
        return "Entry{iv=" + Hex.encodeHex(this.iv) + ", pairs=" + Arrays.toString(this.pairs) + '}';
    }

    /**
     * Read-only view of a pair that widens every stored width to int for clear and to long for
     * value, so callers never see the concrete field types.
     */
    public interface Pair2 {
        long value();

        int clear();
    }

    public abstract static class AbstractPair implements Pair2 {
        public AbstractPair() {
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (obj != null && this.getClass() == obj.getClass()) {
                Pair2 pair = (Pair2) obj;
                if (this.clear() != pair.clear()) {
                    return false;
                } else {
                    return this.value() == pair.value();
                }
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = this.clear();
            // Folds the 64-bit value by XORing its upper and lower halves, as Long.hashCode does,
            // onto 31 times clear. For example, clear 5 and value 10 give 31*5 + 10 = 165. Equal
            // pairs share both numbers, so they always hash alike.
            result = 31 * result + (int) (this.value() ^ (this.value() >>> 32));
            return result;
        }

        public String toString() {
            // For example, clear 5 and value 10 print as "P(5|10)".
            return "P(" + this.clear() + "|" + this.value() + ")";
        }
    }

    /**
     * Narrowest pair: both accessors sign-extend the stored bytes, so a stored byte 100 reads back
     * as 100.
     */
    public static final class ByteBytePair extends EncryptionEntry.AbstractPair {
        public byte clearValue;
        public byte value;

        public ByteBytePair() {
        }

        public long value() {
            return (long) this.value;
        }

        public int clear() {
            return this.clearValue;
        }
    }

    public static final class ByteIntPair extends EncryptionEntry.AbstractPair {
        public byte clearValue;
        public int value;

        public ByteIntPair() {
        }

        public long value() {
            return (long) this.value;
        }

        public int clear() {
            return this.clearValue;
        }
    }

    /**
     * The long value is returned as stored, with no widening; create uses this class when the
     * encrypted value exceeds 2147483647 and clear fits in a byte.
     */
    public static final class ByteLongPair extends EncryptionEntry.AbstractPair {
        public byte clearValue;
        public long value;

        public ByteLongPair() {
        }

        public long value() {
            return this.value;
        }

        public int clear() {
            return this.clearValue;
        }
    }

    public static final class ByteShortPair extends EncryptionEntry.AbstractPair {
        public byte clearValue;
        public short value;

        public ByteShortPair() {
        }

        public long value() {
            return (long) this.value;
        }

        public int clear() {
            return this.clearValue;
        }
    }

    public static final class IntBytePair extends EncryptionEntry.AbstractPair {
        public int clearValue;
        public byte value;

        public IntBytePair() {
        }

        public long value() {
            return (long) this.value;
        }

        public int clear() {
            return this.clearValue;
        }
    }

    public static final class IntIntPair extends EncryptionEntry.AbstractPair {
        public int clearValue;
        public int value;

        public IntIntPair() {
        }

        public long value() {
            return (long) this.value;
        }

        public int clear() {
            return this.clearValue;
        }
    }

    public static final class IntLongPair extends EncryptionEntry.AbstractPair {
        public int clearValue;
        public long value;

        public IntLongPair() {
        }

        public long value() {
            return this.value;
        }

        public int clear() {
            return this.clearValue;
        }
    }

    public static final class IntShortPair extends EncryptionEntry.AbstractPair {
        public int clearValue;
        public short value;

        public IntShortPair() {
        }

        public long value() {
            return (long) this.value;
        }

        public int clear() {
            return this.clearValue;
        }
    }

    public static final class ShortBytePair extends EncryptionEntry.AbstractPair {
        public short clearValue;
        public byte value;

        public ShortBytePair() {
        }

        public long value() {
            return (long) this.value;
        }

        public int clear() {
            return this.clearValue;
        }
    }

    public static final class ShortIntPair extends EncryptionEntry.AbstractPair {
        public short clearValue;
        public int value;

        public ShortIntPair() {
        }

        public long value() {
            return (long) this.value;
        }

        public int clear() {
            return this.clearValue;
        }
    }

    public static final class ShortLongPair extends EncryptionEntry.AbstractPair {
        public short clearValue;
        public long value;

        public ShortLongPair() {
        }

        public long value() {
            return this.value;
        }

        public int clear() {
            return this.clearValue;
        }
    }

    public static final class ShortShortPair extends EncryptionEntry.AbstractPair {
        public short clearValue;
        public short value;

        public ShortShortPair() {
        }

        public long value() {
            return (long) this.value;
        }

        public int clear() {
            return this.clearValue;
        }
    }
}
