/*
 * Cache key for one resource, named by a tag and a file name. Equality, hash and digest all use
 * both fields, so two equal keys also feed the same bytes into a digest.
 */
package cachekey;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Objects;

import app.cache.DigestUpdatable;

/**
 * Cache key of one downloaded resource file: its file name within the tag (e.g. an emoticon set).
 */
public final class ResourceKey implements DigestUpdatable {
    public final String name;
    public final String tag;

    public ResourceKey(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }

    @Override
    public void updateDigest(MessageDigest digest) throws UnsupportedEncodingException {
        // String.valueOf turns a null field into the text "null", so a null tag digests like the
        // tag "null", even though equals tells them apart.
        digest.update(String.valueOf(tag).getBytes("UTF-8"));
        // The separator keeps the parts apart: tag "a" with name "bc" gives "a/bc", while tag "ab"
        // with name "c" gives "ab/c".
        digest.update((byte) '/');
        digest.update(String.valueOf(name).getBytes("UTF-8"));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResourceKey)) {
            return false;
        }
        ResourceKey other = (ResourceKey) o;
        return Objects.equals(name, other.name) && Objects.equals(tag, other.tag);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal keys hash alike.
        return Objects.hash(name, tag);
    }

    @Override
    public String toString() {
        return "ResourceKey{name=" + name + ", tag=" + tag + '}';
    }
}
