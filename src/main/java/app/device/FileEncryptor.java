/*
 * Hides or restores a file by XOR-ing its first bytes, up to 1024, in place, each with its own
 * offset. Applying the same XOR twice gives back the original bytes, so one routine serves both to
 * hide and to restore. The public methods only delegate: the File and path variants reach two
 * private copies of the same routine, and computeDigest hands the path to Md5Util. Errors are
 * printed and returned as false, never thrown.
 */
package app.device;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.NoSuchAlgorithmException;

public class FileEncryptor {

    /**
     * 将文件的前1024字节与其次序进行异或运算 加密或者解密
     * 修改原文件
     * @return 成功或失败
     */
    private static boolean xorFileHeader(File file) {
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            long byteSize = 1024;
            long fileSize = raf.length();
            // Only the bytes that exist are mapped. A 900-byte file maps 900, a 2500-byte file
            // maps 1024, and an empty file maps zero, so the loop does nothing.
            int readLength = fileSize < byteSize ? (int) fileSize : (int) byteSize;

            FileChannel channel = raf.getChannel();
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, readLength);
            for (int offset = 0; offset < readLength; offset++) {
                int temp = (int) buffer.get(offset);
                // The cast keeps the low 8 bits, so each byte is XOR-ed with its offset modulo
                // 256. Offset 0 stays unchanged, and offset 257 is XOR-ed with 1.
                buffer.put(offset, (byte) (temp ^ offset));
            }
            // Writes the mapped changes through to the file before the channel and file are
            // closed.
            buffer.force();
            buffer.clear();
            channel.close();
            raf.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 将文件的前1024字节与其次序进行异或运算 加密或者解密
     * 修改原文件
     * @param filePath 原文件路径
     * @return 成功或失败
     */
    private static boolean xorFileHeaderByPath(String filePath) {
        try {
            File file = new File(filePath);
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            long byteSize = 1024;
            long fileSize = raf.length();
            int readLength = fileSize < byteSize ? (int) fileSize : (int) byteSize;

            FileChannel channel = raf.getChannel();
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, readLength);
            for (int offset = 0; offset < readLength; offset++) {
                // Same per-offset XOR as in xorFileHeader, so a file hidden through either entry
                // point is restored by the other.
                int temp = (int) buffer.get(offset);
                buffer.put(offset, (byte) (temp ^ offset));
            }
            buffer.force();
            buffer.clear();
            channel.close();
            raf.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean encryptFile(File file) {
        return xorFileHeader(file);
    }

    public static boolean encryptPath(String filePath) {
        return xorFileHeaderByPath(filePath);
    }

    public static String computeDigest(String file) throws NoSuchAlgorithmException {
        return Md5Util.md5Digest(file);
    }

    public static boolean encryptPathQuietly(String filePath) {
        return xorFileHeaderByPath(filePath);
    }
}
