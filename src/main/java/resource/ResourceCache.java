package resource;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.cache.DigestUpdatable;
import app.cache.FileStreamEncoder;

/**
 * Disk cache of downloaded resource files in one directory. Each entry is a file named by the
 * SHA-256 digest of its key.
 */
public final class ResourceCache {
    public final File directory;

    public ResourceCache(File directory) {
        this.directory = directory;
    }

    private File fileFor(DigestUpdatable key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            key.updateDigest(digest);
            StringBuilder name = new StringBuilder();
            for (byte b : digest.digest()) {
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(directory, name.toString());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The cached file of key, or null when there is none. */
    public File get(DigestUpdatable key) {
        File file = fileFor(key);
        return file.isFile() ? file : null;
    }

    /** Stores what the encoder holds under key; false when it could not be written. */
    public boolean put(DigestUpdatable key, FileStreamEncoder encoder) {
        File file = fileFor(key);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return false;
        }
        File tmp = new File(directory, file.getName() + ".tmp");
        if (!encoder.writeTo(tmp)) {
            tmp.delete();
            return false;
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            return false;
        }
        return true;
    }

    public boolean remove(DigestUpdatable key) {
        return fileFor(key).delete();
    }
}
