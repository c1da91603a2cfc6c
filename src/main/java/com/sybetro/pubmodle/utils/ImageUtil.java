/*
 * Prepares photos and stores bitmaps. saveSmallImage chains decodeSampled (downsampling toward
 * 720x1280), readExifRotation and rotateBitmap (turning the image upright), then writes the result
 * under external storage and records its path. The class also empties a directory of files and
 * saves a bitmap to a named file. All methods are static.
 */
package com.sybetro.pubmodle.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageUtil {
	/**
	 * The path is added to pathList only after the write finishes; a decode failure or IO error
	 * leaves the list unchanged with no other signal. The file name comes from index, so reusing
	 * an index overwrites the earlier image.
	 */
	public static void saveSmallImage(String path,int index,Bitmap b,List<String> pathList){
		Bitmap bitmap = decodeSampled(path);
		if (bitmap == null) {
			return;
		}
		Bitmap bit1 = rotateBitmap(readExifRotation(path),bitmap); // 旋转图片到合适的角度
		String savePath = Environment.getExternalStorageDirectory()+"/credit/smallImages/image"+index+".jpg";
		File file2 = new File(Environment.getExternalStorageDirectory()+"/credit/smallImages/");
        FileOutputStream out = null;
		try {
			
			if(!file2.exists()){
				file2.mkdirs();
			}
        	 File file = new File(savePath);
             if(!file.exists()) {
                     file2.createNewFile();
                }
				out = new FileOutputStream(file);
                try {
                    bit1.compress(Bitmap.CompressFormat.PNG,100, out);
                    out.flush();
                } finally {
                    out.close();
                }
                pathList.add(savePath);
		} catch (FileNotFoundException e) {
			
		} catch (IOException e) {
			
		}
	}
	
	public static Bitmap decodeSampled(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// In the bounds-only pass decodeFile returns null but fills outWidth and outHeight, which
		// calculateSampleSize reads.
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		
		int targetWidth = 720;
		int targetHeight = 1280;
		// Example: a 3000x4000 photo gives a width ratio of round(4.17) = 4 and a height ratio of
		// round(3.125) = 3, so 4 is used and the decoded bitmap is 750x1000.
		options.inSampleSize = calculateSampleSize(options, targetWidth,targetHeight);
		
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(path, options);
		bitmap = BitmapFactory.decodeFile(path, options);

		return bitmap;
	}
	
	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) { 
		Matrix matris = new Matrix(); 
		matris.postRotate(angle); 
		// The filter flag smooths the result; for 90 or 270 degrees the output width and height
		// are swapped.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matris, true); 
	}
	
	public static int readExifRotation(String path) {
		int targetRotation = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			// Only the four plain rotations are mapped. Mirrored or transposed orientations and
			// unknown values give 0, as does an IOException.
			switch (rotation) {
			case ExifInterface.ORIENTATION_NORMAL:
				targetRotation = 0;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				targetRotation = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				targetRotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				targetRotation = 90;
				break;
			}
		} catch (IOException e) {
			targetRotation = 0;
		}
		return targetRotation;
	}
	
	private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Takes the larger rounded ratio. Rounding lets an image up to about 1.5 times the target
        // keep full size: 1000x1600 gives round(1.39) = 1 and round(1.25) = 1. An unreadable file
        // reports -1 dimensions, which also gives 1. The decoder treats the value as a power of
        // two, rounding down, so 3 acts as 2.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio >= widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

	/**
	 * 清理文件夹里边的文件（不包含子文件夹）
	 * */
	public static void clearDirectory(String dirPath){
		// Deletes only regular files directly inside the directory; subdirectories and their
		// contents stay, and failed deletes are ignored. A missing path or a non-directory does
		// nothing.
		File f = new File(dirPath);
		if(f != null){
			if(f.exists() && f.isDirectory()){
				if(f.listFiles() != null){
					File[] values = f.listFiles();
					for(File file:values){
						if(file.isFile()){
							file.delete();
						}
					}
				}
			}
		}
		
	}


	public static File saveBitmapToFile(Bitmap bitmapFile, String path, String outName) {
		File f = new File(path);
		File file = null;
		BufferedOutputStream outStream = null;
		try {

			if (!f.exists()) {
				// mkdir creates only the last directory level. If a parent is missing,
				// createNewFile then throws IOException, which is caught.
				f.mkdir();
			}

			// The returned File is assigned before any write, so it comes back non-null even when
			// writing failed. A null bitmap leaves an empty file. PNG is lossless, so the quality
			// value 70 has no effect.
			file = new File(f, outName);
			file.createNewFile();

			outStream = new BufferedOutputStream(new FileOutputStream(file));

			if(bitmapFile != null){
				bitmapFile.compress(Bitmap.CompressFormat.PNG, 70, outStream);
			}

			outStream.flush();
			outStream.close();

		} catch (IOException e) {
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
				}
			}
		}
		return file;
	}
}
