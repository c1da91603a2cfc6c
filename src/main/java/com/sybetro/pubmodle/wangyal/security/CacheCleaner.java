/*
 * Measures and deletes files in an app's cache and data directories. getTotalCacheSize sums the
 * internal cache and, when external storage is mounted, the external cache, then formats the total
 * with formatSize. clearAppCache deletes both trees recursively, including the cache directories
 * themselves. The clear* methods instead remove only the direct children of a directory through
 * clearDirectoryContents, so non-empty subdirectories remain. clearAll runs them in order and then
 * clears each extra path.
 */
package com.sybetro.pubmodle.wangyal.security;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheCleaner {

	/**
	 * 获取缓存大小
	 * 
	 * @param context
	 * @throws Exception
	 */
	public static String getTotalCacheSize(Context context) throws Exception {

		long cacheSize = getFolderSize(context.getCacheDir());
		// The external cache counts only when the state is exactly MEDIA_MOUNTED; a read-only
		// mount is skipped.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		return formatSize(cacheSize);
	}

	/**
	 * 清除本应用内部缓存及外部缓存
	 * 
	 * @param context
	 */
	public static void clearAppCache(Context context) {
		deleteRecursively(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteRecursively(context.getExternalCacheDir());
		}
	}

	private static boolean deleteRecursively(File dir) {
		// Deletes the children depth-first, then the entry itself. It stops at the first child
		// that fails and returns false, leaving the rest in place. A plain file is deleted
		// directly, and null gives false.
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteRecursively(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir != null && dir.delete();
	}

	/***
	 * 取得文件夹大小
	 * 
	 * @param dir
	 * @return 字节数
	 * @throws Exception
	 */
	private static long getFolderSize(File dir) throws Exception {
		long size = 0;
		try {
			// Recurses into subdirectories and adds up file lengths. Any exception, such as
			// listFiles returning null for a missing directory, is swallowed and the partial sum
			// is returned.
			File[] fileList = dir.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);

				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {

		}
		return size;
	}

	/***
	 * 获取大小格式化
	 * 
	 * @param byteSize
	 */
	private static String formatSize(double byteSize) {
		String size = "";
		// Picks the largest unit in which the value is at least 1, and anything under 1024 bytes
		// gives "0K". For example, 1536 bytes gives 1.5 KB, which is under 1 MB, so the result is
		// "1.50KB".
		if (byteSize / 1024 < 1) {
			size = "0K";
		} else if (byteSize / 1024 / 1024 < 1) {
			// Going through Double.toString makes the BigDecimal start from the shortest decimal
			// form of the double rather than its exact binary expansion, before rounding half-up
			// to two places.
			BigDecimal kbyte = new BigDecimal(Double.toString(byteSize / 1024));
			// setScale --保留两位小数
			// ROUND_HALF_UP --四舍五入
			size = kbyte.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
					+ "KB";
		} else if (byteSize / 1024 / 1024 / 1024 < 1) {
			BigDecimal mbyte = new BigDecimal(Double.toString(byteSize / 1024 / 1024));
			size = mbyte.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
					+ "MB";
		} else if (byteSize / 1024 / 1024 / 1024 / 1024 < 1) {
			BigDecimal gbyte = new BigDecimal(Double.toString(byteSize / 1024 / 1024 / 1024));
			size = gbyte.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
					+ "GB";
		} else {
			// Unlike the branches above, this one builds the BigDecimal from the exact binary
			// value of the double before rounding.
			BigDecimal tbyte = new BigDecimal(byteSize / 1024 / 1024 / 1024 / 1024).setScale(2,
					BigDecimal.ROUND_HALF_UP);
			size = tbyte.toPlainString() + "TB";
		}
		return size;
	}

	/**
	 * 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)
	 * 
	 * @param context
	 */
	public static void clearInternalCache(Context context) {
		clearDirectoryContents(context.getCacheDir());
	}

	/**
	 * 清除本应用所有的数据库(/data/data/com.xxx.xxx/databases)
	 * 
	 * @param context
	 */
	public static void clearDatabases(Context context) {
		// The databases and shared_prefs paths are built from a fixed /data/data/<package> prefix
		// rather than from a Context directory getter.
		clearDirectoryContents(new File("/data/data/"
				+ context.getPackageName() + "/databases"));
	}

	/**
	 * 清除本应用SharedPreference(/data/data/com.xxx.xxx/shared_prefs)
	 * 
	 * @param context
	 */
	public static void clearSharedPrefs(Context context) {
		clearDirectoryContents(new File("/data/data/"
				+ context.getPackageName() + "/shared_prefs"));
	}

	/**
	 * 删除数据库
	 * 
	 * @param context
	 * @param dbName
	 */
	public static void deleteDatabase(Context context, String dbName) {
		context.deleteDatabase(dbName);
	}

	/**
	 * 清除/data/data/com.xxx.xxx/files下的内容
	 * 
	 * @param context
	 */
	public static void clearFilesDir(Context context) {
		clearDirectoryContents(context.getFilesDir());
	}

	/**
	 * 清除外部cache下的内容(/mnt/sdcard/android/data/com.xxx.xxx/cache)
	 * 
	 * @param context
	 */
	public static void clearExternalCache(Context context) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			clearDirectoryContents(context.getExternalCacheDir());
		}
	}

	/**
	 * 清除指定路径下文件
	 * 
	 * @param dir
	 */
	public static void clearDirectory(String dir) {
		clearDirectoryContents(new File(dir));
	}

	/**
	 * 清理所有
	 * 
	 * @param context
	 */
	public static void clearAll(Context context, String... dirs) {
		clearInternalCache(context);
		clearExternalCache(context);
		clearDatabases(context);
		clearSharedPrefs(context);
		clearFilesDir(context);
		// The extra paths are cleared after the app directories, and each loses only its top-level
		// files.
		for (String dir : dirs) {
			clearDirectory(dir);
		}
	}

	/**
	 * 删除一个文件夹下面的文件
	 * 
	 * @param dir
	 */
	private static void clearDirectoryContents(File dir) {
		if (dir != null && dir.exists() && dir.isDirectory()) {
			// Delete failures are ignored, and a subdirectory is removed only if it is already
			// empty.
			for (File file : dir.listFiles()) {
				file.delete();
			}
		}
	}

}
