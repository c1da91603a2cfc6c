package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The system's media store (authority "media") as the phone's gallery and camera fill it, for the
 * host's part: content://media/external/images/media/<id> rows of files on the emulated storage,
 * queried for their columns (_data, _display_name, mime_type, _size), opened for reading or
 * writing, and added by insert (a camera app's output, the app's own insert) or by a scan of a
 * file (MediaStore.scanFile, which the system calls when an app hands the camera a file:// output
 * URI); the collection is queried by _data as well. The pick step hands the app such a URI, as a
 * gallery does.
 */
class MediaStoreProvider extends ContentProvider {

    private final List<String> paths = new ArrayList<>();

    /** Adds a file to the gallery and gives its URI. */
    Uri add(File file) {
        paths.add(file.getAbsolutePath());
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, paths.size());
    }

    /** The row of a file: the one it has, else a new one. */
    private Uri row(File file) {
        int index = paths.indexOf(file.getAbsolutePath());
        return index < 0 ? add(file) : ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, index + 1);
    }

    /** MediaStore.scanFile: the scanned file's row, in the answer's Intent.EXTRA_STREAM. */
    @Override
    public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
        if (!"scan_file".equals(method) || arg == null) {
            return null;
        }
        android.os.Bundle out = new android.os.Bundle();
        out.putParcelable(android.content.Intent.EXTRA_STREAM, row(new File(arg)));
        return out;
    }

    private File file(Uri uri) throws FileNotFoundException {
        try {
            return new File(paths.get((int) ContentUris.parseId(uri) - 1));
        } catch (RuntimeException e) {
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getLastPathSegment() != null && !uri.getLastPathSegment().matches("\\d+")) {
            // The collection, asked for the row of a path (_data=?): that row, if the file has one.
            boolean byPath = selection != null && selection.replace(" ", "").equals(MediaStore.Images.Media.DATA + "=?");
            int index = byPath ? paths.indexOf(selectionArgs[0]) : -1;
            return index < 0 ? new MatrixCursor(projection != null ? projection : new String[]{MediaStore.Images.Media._ID})
                    : query(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, index + 1), projection, null, null, sortOrder);
        }
        File file;
        try {
            file = file(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE};
        MatrixCursor cursor = new MatrixCursor(columns);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            switch (columns[i]) {
                case MediaStore.Images.Media._ID:
                    row[i] = ContentUris.parseId(uri);
                    break;
                case MediaStore.Images.Media.DATA:
                    row[i] = file.getAbsolutePath();
                    break;
                case MediaStore.Images.Media.DISPLAY_NAME:
                    row[i] = file.getName();
                    break;
                case MediaStore.Images.Media.MIME_TYPE:
                    row[i] = getType(uri);
                    break;
                case MediaStore.Images.Media.SIZE:
                    row[i] = file.length();
                    break;
                default:
                    row[i] = null;
            }
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        try {
            String name = file(uri).getName();
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String path = values == null ? null : values.getAsString(MediaStore.Images.Media.DATA);
        if (path == null) {
            File dir = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM");
            dir.mkdirs();
            path = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        }
        return add(new File(path));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = file(uri);
        if (mode.contains("w")) {
            file.getParentFile().mkdirs();
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
