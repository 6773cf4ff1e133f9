/*
 * Static helpers for file-system work on the device: recursive deletion, copying and moving single
 * files, and formatting sizes and timestamps for display. Deletion is mutually recursive:
 * forceDelete sends directories to deleteDirectory, which empties them through cleanDirectory,
 * which in turn calls forceDelete on each entry. Checked copies go through copyFileChecked, which
 * validates both paths before doCopyFile moves the bytes over file channels and compares lengths.
 * moveFile tries a rename first and falls back to that checked copy, and the try* wrappers turn
 * its exceptions into a boolean.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import org.apache.commons.io.IOUtils;

@SuppressLint("SimpleDateFormat")
public class FileUtil {
		
    private static final String logTag = "s";

	/**
	 * Deletes every entry inside directory but keeps directory itself. A failure on one entry does
	 * not stop the loop; the last IOException caught is rethrown after all entries were tried, so
	 * a caller sees one error even when several deletes failed.
	 */
	public static void cleanDirectory(File directory) throws IOException {
	     if (!directory.exists()) {
	            String message = directory + " does not exist";
	            throw new IllegalArgumentException(message);
	        }

	        if (!directory.isDirectory()) {
	            String message = directory + " is not a directory";
	            throw new IllegalArgumentException(message);
	        }

	        File[] files = directory.listFiles();
	        // listFiles returns null on an I/O error or missing permission, which is distinct from
	        // the empty array returned for an empty directory.
	        if (files == null) {
	            throw new IOException("Failed to list contents of " + directory);
	        }

	        IOException exception = null;
	        for (File file : files) {
	            try {
	                forceDelete(file);
	            } catch (IOException ioe) {
	                exception = ioe;
	            }
	        }

	        if (null != exception) {
	            throw exception;
	        }
	}
	
	/**
	 * Copies the single file at path src into directory trg under the name filename, first
	 * creating trg or emptying the files already in it. Errors are printed and not thrown, so the
	 * caller gets no signal of success or failure.
	 */
	public static void copyFileIntoDirectory(String src, String trg, String filename) {
		File srcDir = new File(src);
		File destDir = new File(trg);
		if(!destDir.exists())
			destDir.mkdirs();
		else
			deleteContentsQuietly(destDir);

		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(new FileInputStream(srcDir), 16 * 1024);
			out = new BufferedOutputStream(
					new FileOutputStream(destDir + File.separator + filename), 16 * 1024);

			byte[] buf = new byte[16 * 1024];
			int read;
			while (true) {
				read = in.read(buf);
				// A read of -1 marks end of stream; a read of 0 is treated as the end as well.
				if (read <= 0) {
					break;
				}
				out.write(buf, 0, read);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try so a failing close of the input still lets the
			// output flush its buffer and close.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
    /**
     * Checks preconditions before copying: both arguments non-null, the source an existing regular
     * file, source and destination not the same file after canonical resolution (so a/../a/x and
     * a/x count as equal), the destination's parent present or creatable, and an existing
     * destination writable.
     */
    public static void copyFileChecked(File srcFile, File destFile, boolean preserveFileDate) throws IOException {
        Objects.requireNonNull(srcFile, "Source must not be null");
        Objects.requireNonNull(destFile, "Destination must not be null");
        if (!srcFile.exists()) {
            throw new FileNotFoundException("Source '" + srcFile + "' does not exist");
        }
        if (srcFile.isDirectory()) {
            throw new IOException("Source '" + srcFile + "' exists but is a directory");
        }
        if (srcFile.getCanonicalPath().equals(destFile.getCanonicalPath())) {
            throw new IOException("Source '" + srcFile + "' and destination '" + destFile + "' are the same");
        }
        File parentFile = destFile.getParentFile();
        if (parentFile != null) {
            // mkdirs returns false when the directory already exists, so the isDirectory check
            // keeps that case from being treated as an error.
            if (!parentFile.mkdirs() && !parentFile.isDirectory()) {
                throw new IOException("Destination '" + parentFile + "' directory cannot be created");
            }
        }
        if (destFile.exists() && !destFile.canWrite()) {
            throw new IOException("Destination '" + destFile + "' exists but is read-only");
        }
        doCopyFile(srcFile, destFile, preserveFileDate);
    }

	/**
	 * Recursively deletes the files below directory while leaving directory and all its
	 * subdirectories in place. Null, missing or non-directory input returns without doing
	 * anything, and any exception is printed and swallowed.
	 */
	public static void deleteContentsQuietly(File directory) {
		try {
		if(directory==null)
			return;
		if(!directory.exists() || !directory.isDirectory())
			return;
		File[] files = directory.listFiles();
		for (File item : files) {
			if (item.isFile())
				item.delete();
			else if (item.isDirectory())
				deleteContentsQuietly(item);
		}
		}catch(Exception ex)
		{ex.printStackTrace();}
		}
	
    /**
     * Empties the directory and then removes it; a missing directory is not an error. A symbolic
     * link is deleted as a link without cleaning the contents it points to.
     */
    public static void deleteDirectory(File directory) throws IOException {
        if (!directory.exists()) {
            return;
        }
        if (!isSymlink(directory)) {
            cleanDirectory(directory);
        }

        if (!directory.delete()) {
            String message = "Unable to delete directory " + directory + ".";
            throw new IOException(message);
        }
    }
	
    /**
     * Never throws: directory contents are cleaned first because File.delete fails on a non-empty
     * directory, and false is returned for null input or a failed delete.
     */
    public static boolean deleteQuietly(File file) {
        if (file == null) {
            return false;
        }
        try {
            if (file.isDirectory()) {
            	cleanDirectory(file);
            }
        } catch (Exception ignored) {
        }

        try {
            return file.delete();
        } catch (Exception ignored) {
            return false;
        }
    }
	
	/**
	 * Copies through FileChannel.transferFrom, then compares source and destination lengths so a
	 * short copy surfaces as an IOException.
	 */
	private static void doCopyFile(File srcFile, File destFile, boolean preserveFileDate) throws IOException {
        if (destFile.exists() && destFile.isDirectory()) {
            throw new IOException("Destination '" + destFile + "' exists but is a directory");
        }

        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel input = null;
        FileChannel output = null;
        try {
            fis = new FileInputStream(srcFile);
            fos = new FileOutputStream(destFile);
            input  = fis.getChannel();
            output = fos.getChannel();
            long size = input.size();
            long pos = 0;
            long count = 0;
            // transfer in chunks of at most 30 MB
            while (pos < size) {
                long remain = size - pos;
                count = remain > 31457280L ? 31457280L : remain;
                // transferFrom may move fewer bytes than asked, so pos advances by the count
                // actually moved and the loop repeats until size is reached; a 70 MB file needs at
                // least three transfers of 30, 30 and 10 MB.
                pos += output.transferFrom(input, pos, count);
            }
        } finally {
			// closeQuietly ignores close errors, so all four close calls run even if one fails,
			// and the exception from the try block is not replaced.
			IOUtils.closeQuietly(output);
			IOUtils.closeQuietly(fos);
			IOUtils.closeQuietly(input);
			IOUtils.closeQuietly(fis);
        }

        long srcLen = srcFile.length();
        long dstLen = destFile.length();
        if (srcLen != dstLen) {
            throw new IOException("Failed to copy full contents from '" + srcFile + "' to '" + destFile + "'");
        }
        if (preserveFileDate) {
            // The result of setLastModified is ignored, so a filesystem that refuses the timestamp
            // does not fail the copy.
            destFile.setLastModified(srcFile.lastModified());
        }
    }
	
	public static void copyFileKeepDate(File sourceFile, File targetFile) throws IOException {
        copyFileChecked(sourceFile, targetFile, true);
	}

	/**
	 * For a plain file, exists is sampled before delete so a failed delete reports
	 * FileNotFoundException when nothing was there and IOException when the file could not be
	 * removed.
	 */
	public static void forceDelete(File file) throws IOException {
        if (file.isDirectory()) {
            deleteDirectory(file);
        } else {
            boolean filePresent = file.exists();
            if (!file.delete()) {
                if (!filePresent) {
                    throw new FileNotFoundException("File does not exist: " + file);
                }
                String message =
                    "Unable to delete file: " + file;
                throw new IOException(message);
            }
        }
    }
	
	/**
	 * The pattern drops the leading zero for values below 1, e.g. 0.5 formats as .50, which
	 * formatSizeMegabytes puts back.
	 */
	static DecimalFormat sizeFormat = new DecimalFormat("#.00");
	static int kilobyteSize = 1024;
	static int megabyteSize = 1024*1024;
	static int gigabyteSize = 1024*1024*1024;
	public static final BigInteger kilobyte = BigInteger.valueOf(1024);

	public static String formatSizeMegabytes(long size) {
		// Example: 524288 bytes gives d = 0.5, formatted as .50 and prefixed to 0.50M; 3145728
		// bytes gives 3.00M.
		double d = ((double) size+0) / megabyteSize;
		String result = (d < 1 ? "0" + sizeFormat.format(d) 
		                          : sizeFormat.format(d)) + "M";

		return result;
	}

   /**
    * size must be a decimal byte count; a non-numeric string throws NumberFormatException.
    */
   public static String formatSizeString(String size) {
		return FileUtil.formatSizeMegabytes(Long.valueOf(size));
	}

	public static String formatTimestampSeconds(String s) {
		// A new formatter per call keeps this usable from several threads, since SimpleDateFormat
		// instances are not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// s holds epoch seconds and is multiplied by 1000 for Date; the text uses the device's
		// default time zone.
		return sdf.format(new Date(Long.parseLong(s) * 1000));
	}

	public static String formatTimestampMillis(String s) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Same output as formatTimestampSeconds, but s is already in milliseconds.
		return sdf.format(new Date(Long.parseLong(s)));
	}

	public static long getAvailableExternalBytes() {
		String path = Environment.getExternalStorageDirectory().getPath();
		StatFs stat = new StatFs(path);
		long blockSize = stat.getBlockSize();
		// These are the blocks available to the app, so the product is free space in bytes,
		// computed in long so large volumes do not overflow int.
		long totalBlocks = stat.getAvailableBlocks();
		return totalBlocks * blockSize;
	}

	public static String getFileExtension(String path) {
		if (path == null)
			return null;

		// With no dot lastIndexOf is -1, so the whole path is returned, e.g. "dir/file" yields
		// "dir/file".
		return path.substring(path.lastIndexOf(".") + 1);
	}

	public static String getFileName(String path) {
		// Only '/' separates segments; a path without one is returned unchanged.
		return path.substring(path.lastIndexOf("/") + 1);
	}

	public static boolean isEmulator(Context context) {
        // Returns false for every context.
        return false;
	}

	/**
	 * Canonicalizes only the parent directory, so the file's canonical and absolute forms differ
	 * only when the last path element itself resolves elsewhere. With a backslash separator it
	 * reports false without checking.
	 */
	public static boolean isSymlink(File file) throws IOException {
		Objects.requireNonNull(file, "File must not be null");
		if ((File.separatorChar == '\\')) {
			return false;
		}
		File fileInCanonicalDir = null;
		if (file.getParent() == null) {
			fileInCanonicalDir = file;
		} else {
			File canonicalDir = file.getParentFile().getCanonicalFile();
			fileInCanonicalDir = new File(canonicalDir, file.getName());
		}
		return !fileInCanonicalDir.getCanonicalFile().equals(fileInCanonicalDir.getAbsoluteFile());
	}

    /**
     * Moves by rename when possible, otherwise copies with the modification time kept and then
     * removes the source. An existing destination is deleted first, and missing parent directories
     * are created.
     */
    public static void moveFile(File srcFile, File destFile) throws IOException {
        Objects.requireNonNull(srcFile, "Source must not be null");
        Objects.requireNonNull(destFile, "Destination must not be null");
        if (!srcFile.exists()) {
            throw new FileNotFoundException("Source '" + srcFile + "' does not exist");
        }
        if (srcFile.isDirectory()) {
            throw new IOException("Source '" + srcFile + "' is a directory");
        }
        if (destFile.exists()) {
        	destFile.delete();
        }
        if (destFile.isDirectory()) {
            throw new IOException("Destination '" + destFile + "' is a directory");
        }
        if(destFile.getParentFile().exists()==false)
        {
        	destFile.getParentFile().mkdirs();
        }
        boolean rename = srcFile.renameTo(destFile);
        LogUtil.logDebug(logTag, "is rename :" + rename);
        // renameTo can fail, for instance across mount points, so the copy handles that case.
        if (!rename) {
            copyFileKeepDate(srcFile, destFile);
        }
        // If removing the source fails after the rename or copy, deleteQuietly makes one more
        // attempt and its result is ignored.
        if (!srcFile.delete()) {
            deleteQuietly(new File(srcFile.getAbsolutePath()));
        }
    }
    
	/**
	 * Returns false only for IOException; runtime exceptions from moveFile still propagate.
	 */
	public static boolean tryMoveFile(String path, String target) {
		File inFile = new File(path);
		File outFile = new File(target);
		try {
			moveFile(inFile, outFile);
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Synchronized on the class, so calls to this method run one at a time. lasttime is an
	 * epoch-millisecond string set on the destination after the move; any exception, including a
	 * non-numeric lasttime after the file has already moved, yields false.
	 */
	public synchronized static boolean tryMoveFileWithTime(String path, String target, String lasttime) {
		File inFile = new File(path);
		File outFile = new File(target);
		try {
			moveFile(inFile, outFile);
			if(lasttime != null)
			outFile.setLastModified(Long.valueOf(lasttime));
		} catch (Exception e1) {e1.printStackTrace();
			return false;
		}
		return true;
	}
}
