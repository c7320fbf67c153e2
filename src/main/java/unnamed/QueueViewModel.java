/*
 * Holds queue and folder song lists for a playback screen and passes actions on to MusicRepository
 * or the media controller. The constructor observes the repository's folder-songs LiveData forever
 * and copies each emission into mutableQueue; onCleared removes that observer. loadFolder records
 * the song and asks the repository to load its folder, with results arriving through that
 * LiveData. playNext and addToQueue store the songs in the PlayerManager singleton, then send a
 * custom command with null args, so the receiver has to read the songs from PlayerManager.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.List;

public class QueueViewModel extends PlaybackViewModel {

  public MusicRepository musicRepository;
  public List<Song> queue;
  public List<Song> songs;
  public LiveData<List<Song>> queueLiveData;
  public MutableLiveData<List<Song>> mutableQueue;
  public Song currentSong;

  public QueueViewModel(MusicRepository musicRepository) {
    this.musicRepository = musicRepository;
    queueLiveData = musicRepository.getFolderSongs();
    mutableQueue = new MutableLiveData<>();
    // observeForever has no lifecycle owner, so the observer stays registered until onCleared
    // removes it.
    queueLiveData.observeForever(queueObserver);
  }

  /**
   * Static raw-typed accessor that queueObserver uses to reach mutableQueue.
   */
  public static MutableLiveData getMutableQueue(QueueViewModel viewModel) {
    return viewModel.mutableQueue;
  }

  public void playNext(List<Song> songs, MediaPlaybackConnection playbackConnection) {
    // Does nothing unless the list is non-empty and both the connection and its controller exist.
    if (!ListUtils.isEmpty(songs) && playbackConnection != null
        && playbackConnection.getControllerInstance() != null) {
      // Songs are stored before the command is sent so that its handler can find them.
      PlayerManager.getInstance().setPlayNextSongs(songs);
      final Bundle args = null;
      playbackConnection
              .getControllerInstance()
              .sendCommand("com.player.alooplayer.command.play_next_music", args, null);

    }
  }


  public void setSongs(List<Song> songs) {
    this.songs = songs;
  }

  public Song getCurrentSong() {
    return currentSong;
  }

  public LiveData<List<Song>> getQueueLiveData() {
    return queueLiveData;
  }

  public List<Song> getQueue() {
    return queue;
  }

  public List<Song> getSongs() {
    return songs;
  }

  public LiveData<List<Song>> getMutableQueueData() {
    return mutableQueue;
  }

  /**
   * Does nothing if no song has been loaded yet, since loadFolder ignores null.
   */
  public void reloadFolder() {
    loadFolder(currentSong);
  }

  public void loadFolder(Song song) {
    // A null song or an empty path returns early, leaving currentSong unchanged.
    if (song == null || TextUtils.isEmpty(song.getPath())) {
      return;
    }
    currentSong = song;
    musicRepository.loadFolderSongs(song.getPath());
  }

  public void setQueue(List<Song> queue) {
    this.queue = queue;
  }

  public void renameSong(Song song, String name) {
    musicRepository.renameSong(song, name);
  }

  @Override
  public void onCleared() {
    queueLiveData.removeObserver(queueObserver);
    super.onCleared();
  }

  public boolean isSongPlaying(Song song, MediaPlaybackConnection playbackConnection) {
    // Compares the song id, as a string, with the metadata's media id; gives false when the song
    // or the metadata is null.
    if (song != null) {
      MediaMetadataCompat metadata = playbackConnection.getMetadata().getValue();
      if (metadata != null) {
        return String.valueOf(song.getId()).equals(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
      }
    }
    return false;
  }

  public void addToQueue(List<Song> songs, MediaPlaybackConnection playbackConnection) {
    if (!ListUtils.isEmpty(songs) && playbackConnection != null
        && playbackConnection.getControllerInstance() != null) {
      PlayerManager.getInstance().setSongsToAdd(songs);
      final Bundle args = null;
      playbackConnection.getControllerInstance().sendCommand("com.player.alooplayer.command.add_music_to_queue", args, null);
    }
  }

  @Override
  public void playFromMediaId(MediaPlaybackConnection playbackConnection, String mediaId) {
    if (playbackConnection != null && !TextUtils.isEmpty(mediaId)) {
      MediaControllerCompat.TransportControls controls = playbackConnection
          .getTransportControls();
      if (controls != null) {
        controls.playFromMediaId(mediaId, null);
      }
    }
  }


  public void playCategory(Playlist playlist, List<Song> songs) {
    if (playlist != null && !ListUtils.isEmpty(songs)) {
      musicRepository.addSongsToPlaylist(playlist.getPlaylistId(), songs);
    }
  }

  public void playFromSource(String source, List<Song> songs, ToggleListener listener) {
    // The source must contain more than whitespace, and songs must be non-empty.
    if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(source.trim()) && !ListUtils.isEmpty(songs)) {
      musicRepository.createPlaylistFromSongs(source, songs, listener);
    }
  }


  public void playSongsWithCallback(List<Song> stringList, PlaybackEventCallback callback) {
    if (!ListUtils.isEmpty(stringList)) {
      musicRepository.deleteSongs(stringList, callback);
    }
  }

  public void playSongs(List<Song> stringList) {
    if (!ListUtils.isEmpty(stringList)) {
      musicRepository.addSongsToLibrary(stringList);
    }
  }


  public void playWithMode(List<Song> songs, int mode) {
    // The mode is mapped to a comparator by Settings2.getSortComparator.
    musicRepository.sortFolderSongs(songs, Settings2.getSortComparator(mode));
  }


  /**
   * Field initializers run before the constructor body, so this is already non-null when the
   * constructor passes it to observeForever.
   */
  public Observer<List<Song>> queueObserver = new Observer<List<Song>>() {
    @Override
    public void onChanged(List<Song> songs) {
      getMutableQueue(QueueViewModel.this).setValue(songs);
    }
  };

}
