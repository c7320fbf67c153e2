/*
 * RecyclerView adapter that lists the files of one directory beneath a fixed root and reports the
 * path of a tapped row to a listener. updateFiles replaces the list for a new path; when that path
 * lies below the root, it puts an entry for the current directory at position 0. resolveViewType
 * classifies each row as 0 (parent link), 1 (directory) or 2 (file). onBindViewHolder uses that
 * type to choose the row's icon and text and to decide which path a click reports. currentPath and
 * the list must change together, because type 0 is decided from the path and not from the file.
 */
package unnamed;

import android.text.format.DateFormat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.player.alooplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FileExplorerAdapter extends RecyclerView.Adapter<FileExplorerAdapter.FileViewHolder> {

    public Context context;
    public LayoutInflater inflater;

    public List<File> files;
    public String currentPath;
    public FileSelectListener listener;
    /**
     * A path counts as below the root whenever its string contains the root string. For example,
     * root /s is contained in /s/m.
     */
    public final String rootPath;

    public FileExplorerAdapter(Context context, List<File> files, String rootPath) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.rootPath = rootPath;
        // Starts at the root and no header entry is added here, so position 0 is an ordinary row
        // until updateFiles moves below the root.
        this.currentPath = rootPath;

        // The field is still null while the constructor runs, so this branch always creates a new
        // list. The caller's elements are copied into it rather than the caller's list being kept.
        if (this.files == null) {
            this.files = new ArrayList();
        } else {
            this.files.clear();
        }

        if (files != null) {
            this.files.addAll(files);
        }

    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(
                R.layout.layout_item_file,
                parent,
                false);
        return new FileViewHolder(view);
    }


    @Override
    public void onBindViewHolder(FileViewHolder holder, final int position) {
        final File file = files.get(position);
        if (file != null) {

            // Computed once and captured by the click listener, so the path a click reports
            // matches the row as drawn.
            final int type = resolveViewType(position, file);

            Calendar calendarKey = Calendar.getInstance();
            // File.lastModified returns 0 for a file that does not exist, which would show the
            // epoch date. For type 0 the date is not used.
            calendarKey.setTimeInMillis(file.lastModified());

            if (type == 0) {
                holder.setThumbnail(R.drawable.ic_fc_folder_orange);
                holder.setPathText("...");
                holder.setModifiedText("Parent Directory");
            } else if (type == 1) {
                holder.setPathText(file.getName());
                holder.setThumbnail(R.drawable.ic_fc_folder_orange);
                holder.setModifiedText(DateFormat.getDateFormat(context).format(calendarKey.getTime()));
            } else if (type == 2) {
                holder.setPathText(file.getName());
                holder.setThumbnail(R.drawable.ic_fc_file);
                holder.setModifiedText(DateFormat.getDateFormat(context).format(calendarKey.getTime()));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    if (type == 0) {
                        // The header File is the current directory itself, so its parent is one
                        // level up: for current /s/m/x the click reports /s/m.
                        listener.onPathSelected(file.getParentFile().getAbsolutePath());
                    } else {
                        listener.onPathSelected(file.getAbsolutePath());
                    }
                }
            });

        }
    }

    /**
     * Example: with root /s and current /s/m, position 0 yields 0; with current /s, position 0
     * yields 1 for a directory and 2 otherwise. Throws IllegalArgumentException for a null file,
     * an empty root or current path, or a current path that does not contain the root.
     */
    public final int resolveViewType(int pos, File newItem) {
        if (newItem == null) {
            throw new IllegalArgumentException(
                    "FileAdapter: View type invalid");
        }
        // Position 0 is the parent directory entry unless the current path is the root
        if (pos == 0) {
            if (TextUtils.isEmpty(this.rootPath) || TextUtils.isEmpty(this.currentPath)) {
                throw new IllegalArgumentException(
                        "FileAdapter: View type invalid: Root path or current path is null: "
                                + "RootPath=" + this.rootPath + " | " + "CurrentPath=" + this.currentPath);
            }
            if (!this.currentPath.contains(this.rootPath)) {
                throw new IllegalArgumentException(
                        "FileAdapter: View type invalid: current path does not contain root "
                                + "path"

                );
            } else if (this.rootPath.equals(this.currentPath)) {
                return newItem.isDirectory() ? 1 : 2;
            }
            return 0;
        } else {
            // non header position type depends on file and directory
            if (TextUtils.isEmpty(this.rootPath) || TextUtils.isEmpty(this.currentPath)) {
                throw new IllegalArgumentException(
                        "FileAdapter: View type invalid"
                );
            }
            if (!this.currentPath.contains(this.rootPath)) {
                throw new IllegalArgumentException(
                        "FileAdapter: View type invalid"
                );
            } else {
                return newItem.isDirectory() ? 1 : 2;
            }
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public void updateFiles(String path, List<File> files) {
        // The path is stored before the header check below, so that check uses the new path.
        this.currentPath = path;
        if (this.files == null) {
            this.files = new ArrayList();
        } else {
            this.files.clear();
        }

        if (files != null) {
            this.files.addAll(files);
        }

        // Below the root, prepend an entry for the current path that leads back to its parent
        if (!TextUtils.isEmpty(this.rootPath) && !TextUtils.isEmpty(this.currentPath)
                && this.currentPath.contains(this.rootPath) && !this.currentPath.equals(this.rootPath)) {
            File headerFilePath = new File(this.currentPath);
            // Both branches leave the header first; on an empty list, add and add(0) have the same
            // result.
            if (this.files.isEmpty()) {
                this.files.add(headerFilePath);
            } else {
                this.files.add(0, headerFilePath);
            }
        }

        // A full refresh, since the list contents and the header row may both have changed.
        notifyDataSetChanged();
    }

    public void setListener(FileSelectListener l) {
        this.listener = l;
    }

    public String getRootPath(){return rootPath;}

    public class FileViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView pathText;
        public TextView modifiedText;

        /**
         * findViewById returns null when the layout lacks an id, so each setter skips a missing
         * view instead of throwing.
         */
        public FileViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.ic_thumb);
            pathText = (TextView) itemView.findViewById(R.id.txt_path);
            modifiedText = (TextView) itemView.findViewById(R.id.txt_last_modifiled);
        }

        public void setModifiedText(String modifiedText) {
            if (this.modifiedText != null) {
                this.modifiedText.setText(modifiedText);
            }
        }

        public void setPathText(String pathText) {
            if (this.pathText != null) {
                this.pathText.setText(pathText);
            }
        }

        public void setThumbnail(int resId) {
            if (this.thumbnail != null) {
                this.thumbnail.setImageResource(resId);
            }
        }
    }

    /**
     * Receives absolute paths: the clicked entry's own path, or for the header row the parent of
     * the current directory.
     */
    public interface FileSelectListener {
        void onPathSelected(String path);
    }
}
