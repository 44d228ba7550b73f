package callback;

import java.io.File;

/**
 * Result of a file download: the file, or the error that stopped it.
 */
public interface FileCallback {
    void onFile(File file);

    void onError(Exception e);
}
