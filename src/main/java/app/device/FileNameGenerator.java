/*
 * Builds .bin file names by appending a six-digit random number, 100000 to 189999, to a timestamp
 * or a prefix.
 */
package app.device;

import java.util.Random;

/**
 * 随机生成文件名字
 */
public class FileNameGenerator {
    private static int randomSuffix() {
        Random r = new Random();
        int i = r.nextInt(90000);
        return i + 100000;
    }

    public static String makeFileName(long timestamp) {
        // The leading "" forces string concatenation; without it, timestamp plus suffix would be
        // added numerically.
        return "" + timestamp + randomSuffix() + ".bin";
    }

    public static String makeFileNameWithPrefix(String prefix) {
        return prefix + randomSuffix() + ".bin";
    }
}
