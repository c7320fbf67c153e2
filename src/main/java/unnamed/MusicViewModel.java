/*
 * Mediates between the music screens and MusicRepository. It keeps the current song list, queue
 * and last search query in memory, rejects empty input and forwards library, playlist, search and
 * deletion work to the repository. Queue changes go to the playback service in two steps: the
 * songs are staged on the PlayerManager singleton, then a custom command is sent through the
 * connection's MediaControllerCompat. LiveData getters expose the repository's streams for songs,
 * search history and search results.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

public class MusicViewModel extends PlaybackViewModel {

  public String searchQuery;
  public List<Song> songs;
  public List<Song> queue;
  public MusicRepository repository;

  public MusicViewModel(MusicRepository repository) {
    this.repository = repository;
  }

  public void setSongs(List<Song> songs) {
    this.songs = songs;
  }

  public void setQueue(List<Song> queue) {
    this.queue = queue;
  }

  public void addSongs(List<Song> songs) {
    if (ListUtils.isEmpty(songs)) return;
    repository.addSongsToLibrary(songs);
  }

  public void saveSearch(String title) {
    // Blank and whitespace-only titles are dropped, and the saved text is trimmed, so "  rock " is
    // stored as "rock".
    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(title.trim())) return;
    repository.addSearchHistory(title.trim());
  }

  public void deleteSearchHistory(SearchMusicHistory item) {
    if (item == null) return;
    repository.removeSearchHistory(item);
  }

  public void setSongTitle(Song song, String newTitle) {
    repository.renameSong(song, newTitle);
  }

  public void deleteSongs(List<Song> songs, final PlaybackEventCallback callback) {
    if (ListUtils.isEmpty(songs)) return;
    repository.deleteSongs(songs, callback);
  }

  public void savePlaylist(final String title,
                           final List<Song> songs,
                           final ToggleListener listener) {
    // The title must be non-blank after trimming, but it is passed on untrimmed.
    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(title.trim()) || ListUtils.isEmpty(songs)) {
      return;
    }
    repository.createPlaylistFromSongs(title, songs, listener);
  }

  public void addToPlaylist(final Playlist playlist, List<Song> songs) {
    if (playlist == null || ListUtils.isEmpty(songs)) {
      return;
    }
    repository.addSongsToPlaylist(playlist.getPlaylistId(), songs);
  }

  public void addToQueue(ArrayList<Song> songs, MediaPlaybackConnection connection) {
    if (songs == null || songs.isEmpty() || connection == null) return;
    MediaControllerCompat controllerCompat = connection.getControllerInstance();
    if (controllerCompat == null) return;
    // The command's extras are null, so the songs reach the receiver only through PlayerManager,
    // which has to be filled before the command is sent.
    PlayerManager.getInstance().setSongsToAdd(songs);
    controllerCompat.sendCommand("com.player.alooplayer.command.add_music_to_queue", null, null);
  }

  public void playNext(ArrayList<Song> songs, MediaPlaybackConnection connection) {
    if (songs == null
        || songs.isEmpty()
        || connection == null) return;
    MediaControllerCompat controllerCompat = connection.getControllerInstance();
    if (controllerCompat == null) return;
    final Bundle extras = new Bundle();
    // The extras bundle is empty, so here too the songs travel only through PlayerManager, staged
    // before the command.
    PlayerManager.getInstance().setPlayNextSongs(songs);
    controllerCompat.sendCommand("com.player.alooplayer.command.play_next_music", extras, null);
  }

  public void search(String title, SearchCallback callback) {
    if (TextUtils.isEmpty(title)) return;
    // searchQuery is updated only for a non-empty title; matches are read later through
    // getSearchResults.
    this.searchQuery = title;
    repository.searchAudio(title);
  }

  public void clearSearchHistory() {
    repository.clearSearchedAudio();
  }

  /** Every song of the media store, for the songs tab. */
  public LiveData<List<Song>> getSongsLive() {
    return repository.getAudioSongs();
  }

  /** Loads the songs from the media store again. */
  @Override
  public void reset() {
    repository.refreshAudioSongs();
  }

  public List<Song> getSongs() {
    return songs;
  }

  public List<Song> getQueue() {
    return queue;
  }

  public String getSearchQuery() {
    return searchQuery;
  }

  public LiveData<List<SearchMusicHistory>> getSearchHistory() {
    return repository.getSearchHistory();
  }

  public LiveData<List<Song>> getSearchResults() {
    return repository.getSearchedAudio();
  }

  @Override
  public void onCleared() {
    // The search results are cleared every time this view model is cleared; the history stays.
    clearSearchHistory();
    super.onCleared();
  }

  public boolean isCurrentSong(Song song,
                               MediaPlaybackConnection connection){
    if (song == null) return false;
    // connection must be non-null. The song counts as current when its id, as text, equals the
    // metadata media id; for example, id 42 matches "42".
    MediaMetadataCompat metadata = connection.getMetadata().getValue();
    if (metadata == null) return false;
    return String.valueOf(song.getId())
        .equals(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
  }
}
