/*
 * Keeps a list of PrivateVideo records as JSON in one cache file. Each write reloads the whole
 * list through loadVideos, changes it in memory, serializes it with Gson and overwrites the file
 * through writeFile. I/O and parse errors are printed and swallowed, so a missing or broken file
 * reads as an empty list.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoStorage {

    /**
     * With removeFile true the given list replaces what is stored; with false it is appended. A
     * null list writes nothing.
     */
    public static void saveVideos(List<PrivateVideo> videos, boolean removeFile) {
        File directory = new File(StoragePaths.PRIVATE_DIR_PATH);
        File configFile = new File(StoragePaths.CACHE_JSON_PATH);
        if (videos != null) {
            if (!directory.exists()) {
                directory.mkdirs();
            }
            List<PrivateVideo> privates = loadVideos();
            if (removeFile) {
                privates.clear();
            }
            privates.addAll(videos);
            Gson gson = new Gson();
            try {
                String json = gson.toJson(privates);
                writeFile(json, configFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends with no duplicate check, so adding the same video twice stores it twice.
     */
    public static void appendVideos(List<PrivateVideo> videos) {
        File directory = new File(StoragePaths.PRIVATE_DIR_PATH);
        File configFile = new File(StoragePaths.CACHE_JSON_PATH);
        if (videos != null) {
            if (!directory.exists()) {
                directory.mkdirs();
            }
            List<PrivateVideo> privates = loadVideos();
            privates.addAll(videos);
            Gson gson = new Gson();
            try {
                String json = gson.toJson(privates);
                String TAG = "savePrivateVideos: ";
                CharSequence txt = json;

                String msg = TAG + txt;
                writeFile(json, configFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * paths must not be null. Each path removes only the first record with that exact path, and
     * when either list is empty nothing is written.
     */
    public static void removeVideos(List<String> paths) {
        List<PrivateVideo> privates = loadVideos();
        if (paths.isEmpty() || privates.isEmpty()) {
            return;
        }
        for (String path : paths) {
            if (!TextUtils.isEmpty(path)) {
                for (PrivateVideo privateVideo : privates) {
                    if (privateVideo != null
                            && !TextUtils.isEmpty(privateVideo.getPath())
                            && path.equals(privateVideo.getPath())) {
                        // The break is needed: going on with the for-each after remove would throw
                        // ConcurrentModificationException.
                        privates.remove(privateVideo);
                        break;
                    }
                }
            }
        }
        // true so the filtered list replaces the file instead of being appended to the records
        // just loaded.
        saveVideos(privates, true);
    }

    /**
     * Always returns a new mutable list, never null, which callers then change and save back.
     */
    public static List<PrivateVideo> loadVideos() {
        List<PrivateVideo> privates = new ArrayList<>();
        File configFile = new File(StoragePaths.CACHE_JSON_PATH);
        String json = readFile(configFile);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            try {
                // The TypeToken keeps the element type, so Gson builds PrivateVideo objects rather
                // than generic maps.
                List<PrivateVideo> list = gson.fromJson(json, new TypeToken<List<PrivateVideo>>() {}.getType());
                if (list != null) {
                    privates.addAll(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String msg = "getPrivateVideos: " + json;
        return privates;
    }

    /**
     * Returns the first record whose path equals the given one, or null for an empty path, a null
     * list or no match.
     */
    public static PrivateVideo findByPath(String path, List<PrivateVideo> privates) {
        if (!TextUtils.isEmpty(path) && privates != null) {
            for (PrivateVideo privateVideo : privates) {
                if (path.equals(privateVideo.getPath())) {
                    return privateVideo;
                }
            }
        }
        return null;
    }

    public static void writeFile(String content, File file) {
        if (file != null) {
            FileWriter writer = null;

            try {
                // FileWriter truncates the file first, so every write replaces the whole content.
                writer = new FileWriter(file);
                writer.write(content);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                CursorUtils.closeQuietly(writer);
            }
        }
    }

    public static String readFile(File file) {
        StringBuilder builder = new StringBuilder();
        // A missing file reads as an empty string, which loadVideos turns into an empty list.
        if (file == null || !file.exists()) {
            return builder.toString();
        }
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(file));
            String line;

            while ((line = reader.readLine()) != null) {
                // Each line, the last included, gets a trailing newline; Gson ignores this
                // whitespace.
                builder.append(line);
                builder.append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CursorUtils.closeQuietly(reader);
        }
        return builder.toString();
    }
}
