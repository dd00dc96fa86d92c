/*
 * An immutable key made of a name and a version. Two keys are equal, and hash alike, only when
 * both fields match. updateDigest feeds the same two fields into a MessageDigest, so equal keys
 * produce equal digest input.
 */
package app.cache2;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Objects;

import app.cache.DigestUpdatable;

public final class CacheKey implements DigestUpdatable {
   public final String name;
   public final int version;

   public CacheKey(String name, int version) {
      this.name = name;
      this.version = version;
   }

   @Override
   public void updateDigest(MessageDigest digest) throws UnsupportedEncodingException {
      // ByteBuffer is big-endian by default, so version 1 adds the bytes 00 00 00 01. These come
      // before the name, so swapping the two updates changes every digest.
      digest.update(ByteBuffer.allocate(4).putInt(this.version).array());
      digest.update(this.name.getBytes("UTF-8"));
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && CacheKey.class == o.getClass()) {
         CacheKey other = (CacheKey)o;
         if (!Objects.equals(this.name, other.name)) {
            return false;
         } else {
            return this.version == other.version;
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // A null name hashes as 0. For example, null with version 5 gives 31 * 0 + 5 = 5.
      int result = this.name != null ? this.name.hashCode() : 0;
      result = 31 * result + this.version;
      return result;
   }
}
