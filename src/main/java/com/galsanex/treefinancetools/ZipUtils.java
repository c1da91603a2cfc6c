/*
 * Extracts a zip into a folder, packs a file or folder tree into a new zip, opens one entry as a
 * stream, and lists entry names. Extraction and listing read through ZipInputStream in archive
 * order. readZipEntry instead uses ZipFile random access and ties the archive's lifetime to the
 * returned stream. zipFile walks folders recursively through addToZip and names each entry by its
 * path relative to the starting file's parent. Every method releases the streams it opens in
 * finally or catch blocks, even when an exception escapes.
 */
package com.galsanex.treefinancetools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Static helpers for extracting, building and reading zip archives.
 */
public class ZipUtils {
    public static void unzip(String zipFilePath, String destinationFolder) throws Exception {
        ZipEntry zipEntry;
        int readLen;
        String zipEntryName;

        File destFile;
        // entries must stay inside this folder
        String destRoot = new File(destinationFolder + File.separator).getCanonicalPath();
        if (!destRoot.endsWith(File.separator)) {
            destRoot += File.separator;
        }
        ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFilePath));
        try {
        while ((zipEntry = zip.getNextEntry()) != null) {
            zipEntryName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                //for directory entry we will create folder
                zipEntryName = zipEntryName.substring(0, zipEntryName.length() - 1);
                destFile = new File(destinationFolder + File.separator + zipEntryName);
                // An entry such as "../x" resolves outside destRoot and is skipped without any
                // error. File entries below get the same check.
                if (!destFile.getCanonicalPath().startsWith(destRoot)) {
                    continue;
                }
                destFile.mkdirs();
                continue;
            } else {
                //for file zipEntry we will extract file
                destFile = new File(destinationFolder + File.separator + zipEntryName);
                if (!destFile.getCanonicalPath().startsWith(destRoot)) {
                    continue;
                }
                // Parent folders are created here, so a directory entry need not come before its files.
                destFile.getParentFile().mkdirs();
                // createNewFile does nothing if the file exists, and the FileOutputStream that
                // follows truncates it. Extraction therefore overwrites files with the same name.
                destFile.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(destFile);
                try {
                int bufferSize = 1024;
                byte[] buf = new byte[bufferSize];
                // read returns -1 at the end of the current entry, not the end of the archive.
                // This loop copies exactly one entry before getNextEntry moves on.
                while ((readLen = zip.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, readLen);
                    fileOutputStream.flush();
                }
                } finally {
                    fileOutputStream.close();
                }
            }
        }
        } finally {
            zip.close();
        }
    }



    public static void zipFile(String filePath, String zipFilePath) throws Exception {
        ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(zipFilePath));
        try {
        File file = new File(filePath);
        // Passing the parent as the prefix makes entry names begin with the file's own name. For
        // example, zipping /sdcard/a/b gives entries such as b/c.txt.
        addToZip(file.getParent() + File.separator, file.getName(), zipOutputStream);
        zipOutputStream.finish();
        } finally {
            zipOutputStream.close();
        }
    }

    /**
     * filePath is a folder prefix ending in a separator, and fileName is the path below it, which
     * also becomes the entry name. A file is copied in 4096-byte chunks. A folder recurses into
     * each child with the child's name appended.
     */
    private static void addToZip(String filePath, String fileName, ZipOutputStream zipOutputStream) throws Exception {
        if (zipOutputStream == null) {
            return;
        }
        ZipEntry zipEntry;
        int len;
        int bufferSize = 4096;
        byte[] buf = new byte[bufferSize];
        File file = new File(filePath + fileName);
        if (file.isFile()) {
            zipEntry = new ZipEntry(fileName);
            FileInputStream inputStream = new FileInputStream(file);
            try {
            zipOutputStream.putNextEntry(zipEntry);
            while ((len = inputStream.read(buf)) != -1) {
                zipOutputStream.write(buf, 0, len);
            }
            } finally {
                inputStream.close();
            }
            zipOutputStream.closeEntry();
        } else {
            String childFileFileList[] = file.list();
            // Only an empty folder gets its own entry. The trailing separator makes it read back
            // as a directory. Folders with children are implied by their files' names.
            if (childFileFileList.length <= 0) {
                zipEntry = new ZipEntry(fileName + File.separator);
                zipOutputStream.putNextEntry(zipEntry);
                zipOutputStream.closeEntry();
            }
            for (int i = 0; i < childFileFileList.length; i++) {
                addToZip(filePath, fileName + File.separator + childFileFileList[i], zipOutputStream);
            }
        }
    }

    /**
     * The ZipFile stays open until the returned stream is closed, because the stream reads through
     * it. entryName must exist in the archive.
     */
    public static InputStream readZipEntry(String zipFilePath, String entryName) throws Exception {
        final ZipFile zipFile = new ZipFile(zipFilePath);
        try {
            ZipEntry zipEntry = zipFile.getEntry(entryName);
            InputStream result = new FilterInputStream(zipFile.getInputStream(zipEntry)) {
                @Override
                public void close() throws IOException {
                    try {
                        super.close();
                    } finally {
                        zipFile.close();
                    }
                }
            };
            return result;
        } catch (Exception e) {
            zipFile.close();
            throw e;
        }
    }

    /**
     * Builds File objects from entry names only, in archive order. Nothing is extracted or checked
     * against the disk, so each File is a relative path. isDirList keeps directory entries with
     * the trailing slash removed, and isFileList keeps file entries. With both flags false, the
     * list is empty.
     */
    public static List<File> listEntries(String zipFilePath, boolean isDirList, boolean isFileList) throws Exception {
        List<File> resultList = new ArrayList<>();
        ZipEntry zipEntry;
        String zipEntryName;
        ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFilePath));
        File entryPath;
        try {
        while ((zipEntry = zip.getNextEntry()) != null) {
            zipEntryName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                zipEntryName = zipEntryName.substring(0, zipEntryName.length() - 1);
                entryPath = new File(zipEntryName);
                if (isDirList) {
                    resultList.add(entryPath);
                }
                continue;
            } else {
                entryPath = new File(zipEntryName);
                if (isFileList) {
                    resultList.add(entryPath);
                }
            }
        }
        } finally {
            zip.close();
        }
        return resultList;
    }
}
