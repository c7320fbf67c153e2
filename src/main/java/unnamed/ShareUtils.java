/*
 * Shares the files of a list of songs with another app through one chooser. It sends content URIs
 * from a FileProvider on Android N and later, and file URIs before that. Nothing happens for a
 * null context or an empty list, and a failure is logged instead of thrown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.player.alooplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {
    public static void shareSongs(Context context, List<Song> songs, String mimeType){
        if(context == null) return;
        if(ListUtils.isEmpty(songs)) return;

        try{
            Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            intent.setType(mimeType);
            // The read and write grants let the receiving app open the content URIs without its
            // own storage permission.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            ArrayList<Uri> arrayList = new ArrayList<>();
            for(Song song : songs){
                // Songs without a path are skipped rather than failing the whole share.
                if(song == null || TextUtils.isEmpty(song.getPath())) continue;;
                // File URIs handed to other apps throw on Android N and later, so a content URI
                // from the provider is used there.
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, "com.player.alooplayer.provider", new File(song.getPath())) :
                        Uri.fromFile(new File(song.getPath()));
                arrayList.add(uri);
            }
            // If every song was skipped, no chooser opens.
            if(!arrayList.isEmpty()){
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
                context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.send_to)));
            }
        }catch (Exception e){
            // Failures such as a path outside the provider's configured roots end here.
            Log.e("ShareUtils", "shareSongs failed", e);
        }
    }
}
