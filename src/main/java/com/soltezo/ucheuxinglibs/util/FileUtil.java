/*
 * Builds File paths for new files in a named directory, preferring external storage when it is
 * mounted and otherwise the parent of the app's files directory. The create methods make only the
 * directory; the File they return names a file not yet created on disk. deleteFileOrDir renames
 * its target, tries an external rm -r, and then falls back to recursive Java deletion through
 * deleteChildren.
 */
package com.soltezo.ucheuxinglibs.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Title：文件处理
 * Function：文件的创建删除啥的
 */
public class FileUtil {


    /**
     * 创建文件
     */
    public static File createTimestampedFile(Context context,
                                             String dirName,
                                             String fileName,
                                             String fileType) {

        File file;

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) // 判断sd卡是否存在
        {
            File sdCardDir = new File(Environment.getExternalStorageDirectory()
                    + File.separator + dirName);

            if (!sdCardDir.exists() && !sdCardDir.isDirectory()) {
                sdCardDir.mkdirs();
            }
            //创建新文件
            file = new File(sdCardDir.getAbsolutePath() + File.separator + fileName + formatTimestamp() + fileType);

        } else {  //data目录
            // mkdir creates only the last level, so here a nested dirName needs its parents to
            // exist already.
            File sdCardDir = new File(context.getFilesDir().getParent()
                    + File.separator + dirName);
            if (!sdCardDir.exists()) {
                sdCardDir.mkdir();
            }
            file = new File(sdCardDir.getAbsolutePath() + File.separator + fileName + formatTimestamp() + fileType);
        }
        return file;
    }

    /**
     * 创建文件
     */
    public static File createFileInDir(Context context,
                                       String dirName,
                                       String fileType) {

        File file;

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) // 判断sd卡是否存在
        {
            File sdCardDir = new File(Environment.getExternalStorageDirectory()
                    + File.separator + dirName);

            if (!sdCardDir.exists() && !sdCardDir.isDirectory()) {
                sdCardDir.mkdirs();
            }
            //创建新文件
            file = new File(sdCardDir.getAbsolutePath() + File.separator + currentMillisString() + fileType);

        } else {  //data目录
            File sdCardDir = new File(context.getFilesDir().getParent()
                    + File.separator + dirName);
            if (!sdCardDir.exists()) {
                sdCardDir.mkdirs();
            }
            file = new File(sdCardDir.getAbsolutePath() + File.separator + currentMillisString() + fileType);
        }
        return file;
    }

    /**
     * 格式化时间戳
     */
    private static String formatTimestamp() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("_yyyyMMdd_HHmmss");
        return simpleDateFormat.format(date);
    }

    /**
     * 格式化当前毫秒数为string
     */
    private static String currentMillisString() {
        return String.valueOf(System.currentTimeMillis());
    }


    public static void deleteFileOrDir(File filename) throws IOException {
        // already deleted
        if (!filename.exists()) {
            return;
        }

        //将要删除的文件或者文件夹进行重命名
        File tmp = new File(filename.getAbsolutePath() + System.currentTimeMillis());
        filename.renameTo(tmp);
        // If the rename failed, the original still exists, so deletion goes on with the original
        // path.
        if (filename.exists()) {
            tmp = filename;
        }

        // try to delete the file using the linux command rm
        if (tmp.exists()) {
            String[] cmd = {"rm", "-r", tmp.getPath()};
            Runtime r = Runtime.getRuntime();
            try {
                // waitFor blocks until rm exits; its exit code is ignored, and the exists checks
                // below decide whether to fall back.
                r.exec(cmd).waitFor();
            } catch (IOException e) {
                //do nothing, the other method will handle it.
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // if still not yet deleted, try to delete using Java
        if (tmp.exists()) {
            // File.delete fails on a non-empty directory, so the directory is emptied first.
            if (tmp.isDirectory())
                deleteChildren(tmp);

            if (tmp.exists()) {
                tmp.delete();
            }
        }
    }

    /**
     * 递归删除文件夹下的文件（先删除文件夹内的文件，再删除文件夹）
     *
     * @param fileOrDirectory
     * @throws IOException
     */
    public static void deleteChildren(File fileOrDirectory)
            throws IOException {
        // listFiles returns null when the path is not a directory or cannot be read.
        File[] arr = fileOrDirectory.listFiles();
        if (arr == null)
            throw new IllegalArgumentException("not a directory: "
                    + fileOrDirectory);
        for (File c : arr) {
            if (c.isDirectory()) {
                // recurse
                deleteChildren(c);
            }
            // Entries are removed depth-first. The first failure throws and leaves the remaining
            // entries in place, and the directory itself is not deleted.
            if (!c.delete()) {
                throw new IOException("failed to delete file: " + c);
            }
        }
    }

    public static void deleteFile(File filename) throws IOException {
        // already deleted
        if (!filename.exists()) {
            return;
        }

        // delete reports failure by returning false, for example on a non-empty directory, and
        // that becomes an IOException with no message.
        if (!filename.delete()) {
            throw new IOException();
        }
    }
}
