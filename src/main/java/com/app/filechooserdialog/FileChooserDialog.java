/*
 * Shows a browsable list of external-storage entries and returns the path of the file the user
 * picks. On first creation it asks for read-storage permission, and once access is granted it
 * lists the external storage root, filtered by the "ext_filter" intent extra. Each list the view
 * model publishes goes to the adapter together with a folder path, and the view model's message is
 * shown as the current path. The adapter calls back into onPathSelected: a folder is loaded in
 * place, and a file ends the activity with RESULT_OK and the "file_path_selected" extra.
 */
package com.app.filechooserdialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.player.alooplayer.R;

import java.io.File;
import java.util.List;

import unnamed.FileExplorerAdapter;
import unnamed.FileListViewModel;
import unnamed.ListLayoutBinding;
import unnamed.RepositoryInjector;
import unnamed.ViewModelFactory2;

public class FileChooserDialog extends AppCompatActivity implements FileExplorerAdapter.FileSelectListener {
    public FileListViewModel viewModel;
    public FileExplorerAdapter adapter;
    public ListLayoutBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupFileList, setupTitle and showCurrentPath touch its
        // views.
        binding = (ListLayoutBinding) DataBindingUtil.setContentView(this, R.layout.layout_file_chooser);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory2(RepositoryInjector.provideRepository(this)))
            .get(FileListViewModel.class);
        setupFileList();
        observeData();
        setupTitle();
        // After a recreation such as a rotation, the retained view model still holds its list, so
        // permission is requested and files are loaded only on a fresh start.
        if (savedInstanceState == null) {
            requestStoragePermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 117 matches the request made in requestStoragePermission. A denied or cancelled
        // request (empty grantResults) loads nothing, so the list stays empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                requestCode == 117) {
            viewModel.loadFiles(Environment.getExternalStorageDirectory().getAbsolutePath(), getExtensionFilter());
        }
    }

    public final void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            viewModel.loadFiles(Environment.getExternalStorageDirectory().getAbsolutePath(), getExtensionFilter());
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 117);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 117);
            }

        }
    }

    /**
     * This yields null when the intent lacks "ext_filter", and "" only when there is no intent.
     * Either value is passed unchanged to loadFiles.
     */
    public final String getExtensionFilter() {
        if (getIntent() != null) {
            return getIntent().getStringExtra("ext_filter");
        }
        return "";
    }

    public final void observeData() {
        viewModel.getFiles().observe(this, new Observer<List<File>>() {
            @Override
            public final void onChanged(List<File> t) {
                // A non-empty view-model message wins as the path. Otherwise an empty list falls
                // back to the adapter's root, and a non-empty one uses the first entry's parent;
                // for example, [/sdcard/Music/a.mp3] gives /sdcard/Music.
                String path = (String) viewModel.getMessage().getValue();
                if (TextUtils.isEmpty(path)) {
                    if (t == null || t.size() == 0) {
                        path = adapter.getRootPath();
                    } else {
                        // A first entry with no parent throws here; the exception is only logged
                        // and path keeps its empty value.
                        try {
                            path = t.get(0).getParentFile().getAbsolutePath();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                adapter.updateFiles(path, t);
            }

        });
        viewModel.getMessage().observe(this, o -> showCurrentPath((String) o));
    }

    public final void setupFileList() {
        // The adapter starts with no list and with the external storage root as its root path,
        // which onChanged falls back to when a listing is empty.
        adapter = new FileExplorerAdapter(this, null, Environment.getExternalStorageDirectory().getAbsolutePath());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    public final void setupTitle() {
        if (binding == null) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            String s = intent.getStringExtra("dialog_title");
            // A missing or empty "dialog_title" shows as "".
            if (TextUtils.isEmpty(s)) {
                s = "";
            }
            binding.summaryText.setText(s);
        }
    }

    public final void showCurrentPath(String path) {
        if (binding != null) {
            binding.titleText.setText(path);
        }
    }

    /**
     * A path that no longer exists is ignored. A folder is reloaded with the same extension
     * filter, so filtering persists while browsing.
     */
    @Override
    public void onPathSelected(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            viewModel.loadFiles(path, getExtensionFilter());

        } else {
            Intent data = new Intent();
            data.putExtra("file_path_selected", path);
            setResult(Activity.RESULT_OK, data);
            finish();

        }
    }
}
