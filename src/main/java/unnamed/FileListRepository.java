/*
 * Lists the entries of one directory on a background executor and publishes them through a
 * LiveData. loadFiles hands filterFiles to the disk IO executor, and its result is posted to
 * files, so each observer of getFiles sees each new list.
 */
package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileListRepository {

  public static volatile FileListRepository instance;
  public static final Object LOCK = new Object();
  public final AppExecutors executor;

  public final MutableLiveData<List<File>> files = new MutableLiveData<>();

  public FileListRepository(AppExecutors executor) {
    this.executor = executor;
  }

  /**
   * Double-checked locking on the volatile field; only the first call's executor is kept, and
   * later arguments are ignored.
   */
  public static FileListRepository getInstance(AppExecutors executor) {

    if (instance == null) {

      synchronized (LOCK) {

        if (instance == null) {
          instance = new FileListRepository(executor);
        }
      }
    }
    return instance;
  }

  public LiveData<List<File>> getFiles() {
    return files;
  }

  public void loadFiles(String path, String extension) {

    executor
        .diskIO()
        .execute(
            new Runnable() {
              @Override
              public final void run() {
                files.postValue(filterFiles(path, extension));
              }
            });
  }

  public final List<File> filterFiles(String path, String extension) {

    final List<File> fll = new ArrayList<>();
    // listFiles returns null when path is not a readable directory, which yields an empty list.
    final File[] list = new File(path).listFiles();

    if (list != null) {

      for (final File fe : list) {

        if (fe != null) {

          // Names are lowercased but extension is not, so ".mp4" keeps Clip.MP4 while ".MP4"
          // matches nothing; directories always pass.
          if ((TextUtils.isEmpty(extension))
              || (fe.isDirectory())
              || (fe.getName().toLowerCase().endsWith(extension))) {

            fll.add(fe);
          }
        }
      }
    }

    Collections.sort(fll, new FileNameComparator());
    return fll;
  }
}
