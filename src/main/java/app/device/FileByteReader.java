package app.device;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Unmasks data whose first 1024 bytes were XORed with their position. Single-byte and bulk reads
 * keep separate counters, so one stream should use only one of them.
 */
public class FileByteReader  extends InputStream {

    private File file = null;
    protected int offset = 0;
    private FileInputStream fileStream;
    private String path;
    int singleReadCount = 0;
    int bulkReadCount = 0;

    /**
     * If opening fails, fileStream stays null and every later read throws NullPointerException.
     */
    public FileByteReader(String path) {
        this.path = path;
        file = new File(path);
        openStream();
    }

    private void openStream() {

        try {
            fileStream = new FileInputStream(file);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int read() throws IOException {

        int byteread = fileStream.read();
        if (byteread == -1) {
            return -1;
        }
        // the first 1024 bytes are masked with their position
        if (singleReadCount < 1024) {
            byteread = (byteread ^ singleReadCount) & 0xFF;
        }

        singleReadCount += 1;

        return byteread;
    }

    @Override
    public int read(byte[] buffer) throws IOException {

        int len  = fileStream.read(buffer);
        // unmask bytes within the first 1024 of the stream with their position
        if(bulkReadCount<1024 && len > 0)
        {
            // The mask is indexed from the bulk read position, so it only lines up when no
            // single-byte reads came first.
            for (int i = 0; i < len && bulkReadCount + i < 1024; i++) {
                buffer[i] = (byte) (buffer[i] ^ (bulkReadCount + i));
            }
        }
        if (len > 0) {
            bulkReadCount += len;
        }

        return len;
    }

    @Override
    public int available() throws IOException {
        // Returns the whole file length, not the bytes remaining.
        return (int) file.length();
    }

    @Override
    public void close() throws IOException {
        if (fileStream != null) {
            fileStream.close();
        }
    }
}
