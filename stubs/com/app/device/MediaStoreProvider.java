// Stand-in for Android's media store provider on a device (authority "media"), which Robolectric
// lacks. It keeps one row per file found under one folder, the way the device's store mirrors its
// storage: rows appear for new files and go when their file is gone, on every call. Audio, video
// and files URIs (any volume, with or without a row id) answer queries, inserts, updates and
// deletes with the caller's own projection, selection and sort order, run by SQLite. Tests and the
// start runner register it: Robolectric.setupContentProvider(MediaStoreProvider.class, "media")
// .setFolder(dir).
package com.app.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MediaStoreProvider extends ContentProvider {
    private static final int FILES = 0;
    private static final int AUDIO = MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
    private static final int VIDEO = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    private static final int ITEM = 16;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(MediaStore.AUTHORITY, "*/file", FILES);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/file/#", FILES | ITEM);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/media", AUDIO);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/media/#", AUDIO | ITEM);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/video/media", VIDEO);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/video/media/#", VIDEO | ITEM);
    }

    private SQLiteDatabase db;
    private File folder;

    @Override
    public boolean onCreate() {
        // An in-memory database, so rows live only as long as this provider instance, unlike the
        // device's store, which keeps them on disk.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                + " _display_name TEXT, title TEXT, _size INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, mime_type TEXT, media_type INTEGER, bucket_id INTEGER,"
                + " bucket_display_name TEXT, duration INTEGER, artist TEXT, album TEXT,"
                + " album_id INTEGER, is_music INTEGER, is_ringtone INTEGER, is_notification INTEGER,"
                + " is_alarm INTEGER, resolution TEXT, width INTEGER, height INTEGER, bookmark INTEGER)");
        return true;
    }

    /** Serves the files under this folder instead of the external storage directory. */
    public void setFolder(File folder) {
        this.folder = folder;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        sync();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        List<String> args = new ArrayList<>();
        builder.appendWhere(restriction(match, uri, args));
        return builder.query(db, projection, selection, join(args, selectionArgs), null, null, sortOrder);
    }

    /** A file path already known gets the given values on its row and its row's URI back. */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        String path = values.getAsString(MediaStore.MediaColumns.DATA);
        if ((match & ITEM) != 0 || path == null) {
            return null;
        }
        sync();
        long id = idOf(path);
        if (id == -1) {
            ContentValues row = describe(new File(path));
            row.putAll(values);
            if (match != FILES) {
                row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, match);
            }
            id = db.insert("files", null, row);
        } else {
            db.update("files", values, "_id=?", new String[]{String.valueOf(id)});
        }
        if (id == -1) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        sync();
        List<String> args = new ArrayList<>();
        int count = db.update("files", values, where(match, uri, args, selection), join(args, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /** Deletes the rows and, as the device's store does, their files. */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        sync();
        List<String> args = new ArrayList<>();
        String where = where(match, uri, args, selection);
        String[] allArgs = join(args, selectionArgs);
        try (Cursor cursor = db.query("files", new String[]{"_data"}, where, allArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                new File(cursor.getString(0)).delete();
            }
        }
        int count = db.delete("files", where, allArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * Answers MediaStore.scanFile (which MediaScannerConnection.scanFile calls): brings the rows up
     * to date and gives the scanned file's row URI, or none when the file is gone.
     */
    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) {
            return super.call(method, arg, extras);
        }
        sync();
        Uri collection = contentUri(describe(new File(arg)).getAsInteger("media_type"));
        Bundle out = new Bundle();
        long id = idOf(arg);
        if (id != -1) {
            out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(collection, id));
        }
        getContext().getContentResolver().notifyChange(collection, null);
        return out;
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI in this stub, while Android's media provider answers media URIs
        // with a MIME type.
        return null;
    }

    private static Uri contentUri(int mediaType) {
        return mediaType == AUDIO ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : mediaType == VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    /** The rows a URI stands for: its media type, and its row id when it names one. */
    private static String restriction(int match, Uri uri, List<String> args) {
        List<String> terms = new ArrayList<>();
        if ((match & ~ITEM) != FILES) {
            terms.add("media_type=?");
            args.add(String.valueOf(match & ~ITEM));
        }
        if ((match & ITEM) != 0) {
            terms.add("_id=?");
            args.add(String.valueOf(ContentUris.parseId(uri)));
        }
        return terms.isEmpty() ? "1" : TextUtils.join(" AND ", terms);
    }

    private static String where(int match, Uri uri, List<String> args, String selection) {
        String where = restriction(match, uri, args);
        return TextUtils.isEmpty(selection) ? where : where + " AND (" + selection + ")";
    }

    private static String[] join(List<String> args, String[] selectionArgs) {
        if (selectionArgs != null) {
            for (String arg : selectionArgs) {
                args.add(arg);
            }
        }
        return args.toArray(new String[0]);
    }

    private long idOf(String path) {
        try (Cursor cursor = db.query("files", new String[]{"_id"}, "_data=?", new String[]{path},
                null, null, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    /** Drops the rows whose file is gone and adds rows for the files that have none yet. */
    private void sync() {
        Set<String> known = new HashSet<>();
        db.beginTransaction();
        try {
            try (Cursor cursor = db.query("files", new String[]{"_id", "_data"}, null, null, null, null, null)) {
                while (cursor.moveToNext()) {
                    if (new File(cursor.getString(1)).isFile()) {
                        known.add(cursor.getString(1));
                    } else {
                        db.delete("files", "_id=?", new String[]{cursor.getString(0)});
                    }
                }
            }
            List<File> found = new ArrayList<>();
            collect(folder != null ? folder : Environment.getExternalStorageDirectory(), found);
            for (File file : found) {
                if (!known.contains(file.getPath())) {
                    db.insert("files", null, describe(file));
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Files under dir, leaving out hidden files and folders and folders holding ".nomedia". */
    private static void collect(File dir, List<File> found) {
        File[] children = dir.listFiles();
        if (children == null || new File(dir, ".nomedia").exists()) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, found);
            } else if (child.isFile()) {
                found.add(child);
            }
        }
    }

    /** The row a scan of this file gives; tags are not read, so artist and album are unknown. */
    private static ContentValues describe(File file) {
        ContentValues row = new ContentValues();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mime = dot < 0 ? null : MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        int mediaType = mime == null ? MediaStore.Files.FileColumns.MEDIA_TYPE_NONE
                : mime.startsWith("audio/") ? AUDIO
                : mime.startsWith("video/") ? VIDEO
                : mime.startsWith("image/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                : MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
        File parent = file.getAbsoluteFile().getParentFile();
        row.put("_data", file.getPath());
        row.put("_display_name", name);
        row.put("title", dot < 0 ? name : name.substring(0, dot));
        row.put("_size", file.length());
        row.put("date_added", System.currentTimeMillis() / 1000);
        row.put("date_modified", file.lastModified() / 1000);
        row.put("mime_type", mime);
        row.put("media_type", mediaType);
        row.put("bucket_id", parent.getPath().toLowerCase(Locale.ROOT).hashCode());
        row.put("bucket_display_name", parent.getName());
        // Only WAV and MP4 files get a duration below; an MP3 or other file keeps 0 here, where
        // the device's scanner reads one from the file.
        row.put("duration", 0);
        if (mediaType == AUDIO) {
            row.put("artist", MediaStore.UNKNOWN_STRING);
            row.put("album", parent.getName());
            row.put("album_id", parent.getPath().toLowerCase(Locale.ROOT).hashCode());
            row.put("is_music", 1);
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] head = new byte[12];
            if (in.read(head) == 12) {
                String riff = new String(head, 0, 4, StandardCharsets.US_ASCII);
                String form = new String(head, 8, 4, StandardCharsets.US_ASCII);
                if (riff.equals("RIFF") && form.equals("WAVE")) {
                    readWav(in, row);
                } else if (new String(head, 4, 4, StandardCharsets.US_ASCII).equals("ftyp")) {
                    readBoxes(in, 0, in.length(), row);
                }
            }
        } catch (IOException e) {
            // An unreadable file keeps the values above.
        }
        return row;
    }

    /** WAV: the duration is the "data" chunk's length over the byte rate in the "fmt " chunk. */
    private static void readWav(RandomAccessFile in, ContentValues row) throws IOException {
        long pos = 12;
        long byteRate = 0;
        while (pos + 8 <= in.length()) {
            in.seek(pos);
            String id = readType(in);
            long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
            if (id.equals("fmt ")) {
                in.skipBytes(8);
                byteRate = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
            } else if (id.equals("data") && byteRate > 0) {
                row.put("duration", size * 1000 / byteRate);
                return;
            }
            pos += 8 + size + (size & 1);
        }
    }

    /** MP4: the duration from "moov/mvhd", the picture size from a video track's "tkhd". */
    private static void readBoxes(RandomAccessFile in, long start, long end, ContentValues row) throws IOException {
        long pos = start;
        while (pos + 8 <= end) {
            in.seek(pos);
            long size = in.readInt() & 0xffffffffL;
            String type = readType(in);
            int header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header) {
                return;
            }
            if (type.equals("moov") || type.equals("trak")) {
                readBoxes(in, pos + header, pos + size, row);
            } else if (type.equals("mvhd")) {
                int version = in.readInt() >>> 24;
                in.skipBytes(version == 1 ? 16 : 8);
                long timescale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                if (timescale > 0) {
                    row.put("duration", duration * 1000 / timescale);
                }
            } else if (type.equals("tkhd")) {
                int version = in.readInt() >>> 24;
                // Times, track id and duration, then reserved, layer, group, volume and matrix.
                in.skipBytes((version == 1 ? 32 : 20) + 52);
                int width = in.readInt() >>> 16;
                int height = in.readInt() >>> 16;
                if (width > 0 && height > 0) {
                    row.put("width", width);
                    row.put("height", height);
                    row.put("resolution", width + "x" + height);
                }
            }
            pos += size;
        }
    }

    private static String readType(RandomAccessFile in) throws IOException {
        byte[] type = new byte[4];
        in.readFully(type);
        return new String(type, StandardCharsets.US_ASCII);
    }
}
