package lib.jni.loader;

/**
 * Loads the app's native libraries by their short name ("czwebp" loads libczwebp.so).
 */
public final class NativeLibraryLoader {
    private NativeLibraryLoader() {
    }

    /**
     * @throws UnsatisfiedLinkError when the library is missing or can't be linked
     */
    public static synchronized void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
