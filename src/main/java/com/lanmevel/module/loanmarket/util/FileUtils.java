/*
 * Static helpers for local files: creating a directory or file, writing a string into a file,
 * deleting a regular file, and moving bytes between files and Base64 text. appendToFile builds on
 * createFile, which builds on makeDirs. Most helpers catch their own exceptions and report failure
 * through a null, false or empty return or a log line rather than by throwing.
 */
package com.lanmevel.module.loanmarket.util;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils {
    /**
     * mkdir creates only the last path level, so if a parent directory is missing nothing is
     * created. Errors are logged at info level and swallowed.
     */
    public static void makeDirs(String file) {
        try {
            File directory = new File(file);
            if (!directory.exists())
                directory.mkdir();

        } catch (Exception e) {
            Log.i("error:", e + "");
        }

    }

    /**
     * The path and name are joined with no separator, so path must end with one, for example
     * "/sdcard/a/" + "b.txt". A File object is returned even when creating it failed.
     */
    public static File createFile(String path, String name) {
        makeDirs(path);
        File file = null;
        try {
            file = new File(path + name);
            if (!file.exists())
                file.createNewFile();

        } catch (Exception e) {
        }

        return file;
    }

    public static void appendToFile(String content, String path, String fileName) {
        File fileDir = createFile(path, fileName);
        String filename = path + fileName;
        RandomAccessFile randomFile = null;
        try {
            // The file that createFile just made is deleted and created again here, so after the
            // write the file holds only content and none of its earlier bytes.
            File file = new File(filename);
            if (file != null) {
                if (file.exists()) {
                    Log.d("TestFile", "delete the file:" + filename);
                    file.delete();
                }
            }
            // 判断文件是否存在
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + filename);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            // Mode "rwd" makes each write go straight to storage. Because the file was just
            // recreated, file.length() is 0 and the seek lands at the start.
            randomFile = new RandomAccessFile(file, "rwd");

            randomFile.seek(file.length());
            randomFile.write(content.getBytes());

            randomFile.close();
        } catch (Exception e) {
            Log.e("TestFile", "append to file failed:" + filename, e);
        } finally {
            if (randomFile != null) {
                try {
                    randomFile.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns false for a directory or a missing path, and true only when File.delete succeeds.
     */
    public static boolean deleteFile(File file) {
        if (file.exists() && file.isFile()) {
            boolean ret = file.delete();
            return ret;
        } else {

            return false;
        }
    }


    /**
     * Base64.decode runs before the try block, so malformed Base64 input throws
     * IllegalArgumentException to the caller instead of returning null.
     */
    public static File writeBase64ToFile(String base64, String savePath, String fileName) {

        byte[] buffer = Base64.decode(base64, Base64.DEFAULT);
        for (int i = 0; i < buffer.length; ++i) {
            if (buffer[i] < 0)//调整异常数据
            {
                buffer[i] += 256;
            }
        }

        File result = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            File file = new File(savePath);
            if (!file.exists())//判断文件目录是否存在
            {
                file.mkdir();
            }
            // Unlike createFile, File.separator is inserted between savePath and fileName. An
            // existing file is overwritten.
            File textFile = new File(savePath + File.separator + fileName);//文件路径（路径+文件名）
            fileOutputStream = new FileOutputStream(textFile);  //文件输出流将数据写入文件
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(buffer);
            result = textFile;
        } catch (Exception e) {
            // A failure while writing, or while closing either stream, makes the method return
            // null even if some bytes were written.
            result = null;
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e1) {
                    result = null;
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e1) {
                    result = null;
                }
            }
        }

        return result;
    }

    /**
     * 读取文件转换base64
     */
    public static String fileToBase64(String file) {
        // Returns "" when the file can't be read. Base64.DEFAULT inserts line breaks into the
        // output, unlike the NO_WRAP text used by RsaUtils.
        String base64 = "";
        try {
            File file2 = new File(file);
            FileInputStream in = new FileInputStream(file2);
            // The buffer is sized from file.length(), cast to int, and filled with a single read
            // call.
            byte[] bytes = new byte[(int) file2.length()];
            in.read(bytes);
            in.close();
            base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64;
    }
}
