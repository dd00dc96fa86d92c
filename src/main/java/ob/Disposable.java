package ob;

/**
 * Something that holds resources until it is disposed. BaseGlobalApplication keeps the registered
 * ones and disposes them all together (disposeAll), e.g. TempFileManager deletes its temp files.
 */
public interface Disposable {
    void dispose();
}
