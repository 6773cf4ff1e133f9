/*
 * Restores a file in place by XOR-ing each of its first 1024 bytes with that byte's offset. Both
 * public entry points log the path and delegate to xorFile; the quiet one skips the log. XOR is
 * its own inverse, so a second run undoes the first.
 */
package app.device;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 解密文件的帮助类
 * 有解密日志输出
 */
public class FileDecryptor {
    private static final String tag = "l";

    /**
     * 将文件的前1024字节与其次序进行异或运算 解密文件
     * 修改原文件
     * @param filePath 原文件路径
     * @return 成功或失败
     */
    private static boolean xorFile(String filePath) {
        try {
            File file = new File(filePath);
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            long byteSize = 1024;
            long fileSize = raf.length();
            LogUtil.logInfo(tag, "要解密的文件大小：" + file.length());
            // Caps the mapped region at 1024 bytes: a 300-byte file maps all 300, and an empty one
            // maps none, so the loop does nothing.
            int readLength = fileSize < byteSize ? (int) fileSize : (int) byteSize;

            FileChannel channel = raf.getChannel();
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, readLength);
            for (int offset = 0; offset < readLength; offset++) {
                // The byte cast keeps only the offset's low eight bits, so offset 300 acts as 44;
                // byte 0x41 at offset 3 becomes 0x42.
                int temp = (int) buffer.get(offset);
                buffer.put(offset, (byte) (temp ^ offset));
            }
            // Writes the mapped changes to storage before the channel closes.
            buffer.force();
            buffer.clear();
            channel.close();
            raf.close();
            LogUtil.logInfo(tag, "要解密的文件大小：" + file.length() + "_" + "解密完成");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any I/O failure yields false after printing the stack trace.
            return false;
        }
    }

    /**
     * 将文件的前1024字节与其次序进行异或运算 解密文件
     * 修改原文件
     * @param filePath 原文件路径
     * @return 成功或失败
     */
    public static boolean decryptFile(String filePath) {
        LogUtil.logDebug(tag, "解密路径：" + filePath);
        return xorFile(filePath);
    }

    /**
     * 将文件的前1024字节与其次序进行异或运算 解密文件
     * 修改原文件
     * @param filePath 原文件路径
     * @return 成功或失败
     */
    public static boolean decryptFileLogged(String filePath) {
        LogUtil.logDebug(tag, "解密路径：" + filePath);
        return xorFile(filePath);
    }

    /**
     * 将文件的前1024字节与其次序进行异或运算 解密文件
     * 修改原文件
     * @param filePath 原文件路径
     * @return 成功或失败
     */
    public static boolean decryptFileQuietly(String filePath) {
        return xorFile(filePath);
    }

}
