/*
 * Opens a file for reading and writing and builds a buffered output stream on the same file
 * descriptor as the random-access handle.
 */
package app.io;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class BufferedFileWriter {

    public final BufferedOutputStream output;
    public final FileDescriptor fileDescriptor;
    public final RandomAccessFile randomFile;

    public BufferedFileWriter(File file) throws IOException {
        randomFile = new RandomAccessFile(file, "rw");
        fileDescriptor = randomFile.getFD();
        // Both handles share one descriptor and file position, so writes through output land at
        // the random file's current offset and reach the file only once the buffer is flushed.
        output = new BufferedOutputStream(new FileOutputStream(randomFile.getFD()));
    }
}
