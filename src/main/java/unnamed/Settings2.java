/*
 * Keeps the player's settings as static accessors over the shared Preferences singleton. They
 * cover brightness, aspect ratio, repeat modes, orientation, background play, the video timer,
 * list sort and view types, the private folder credentials, and equalizer and audio effect levels.
 * Setters and getters pair up through private string keys, and each getter supplies its own
 * fallback when the key is absent. Equalizer models are stored as Gson JSON strings and replaced
 * by BandResolver.resolve(context) when nothing can be read back. getSortComparator turns a stored
 * sort type integer into a SongComparator; the class itself holds no state beyond its key
 * constants.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.google.gson.Gson;

import java.util.Comparator;

@SuppressWarnings("UnusedReturnValue")
public class Settings2 {

	// Play
	public static void setScreenBrightness(float screenBrightness) {
		Preferences.getInstance().put(KEY_SCREEN_BRIGHTNESS, screenBrightness);
	}

	public static float getScreenBrightness() {
		// Falls back to 0.5f when no brightness has been saved yet.
		return Preferences.getInstance().get(KEY_SCREEN_BRIGHTNESS, 0.5f);
	}

	public static void setScreenAspectRatio(int screenAspectRatio) {
		Preferences.getInstance().put(KEY_SCREEN_ASPECT_RATIO, screenAspectRatio);
	}

	public static int getScreenAspectRatio() {
		return Preferences.getInstance().get(KEY_SCREEN_ASPECT_RATIO, 0);
	}

	/**
	 * A null context short-circuits to false without touching preferences; otherwise the context
	 * is not used and only the stored flag decides.
	 */
	public static boolean isRememberBrightness(Context context) {
		return context != null && Preferences.getInstance().get(SETTING_KEY_REMEMBER_BRIGHTNESS, false);
	}

	//Repeat Mode
	public static int getMusicRepeatMode() {
		return Preferences.getInstance().get(KEY_MUSIC_REPEAT_MODE, 0);
	}

	public static void setMusicRepeatMode(int mode) {
		Preferences.getInstance().put(KEY_MUSIC_REPEAT_MODE, mode);
	}

	public static int getVideoRepeatMode() {
		// The video fallback is 3 while the music fallback is 0, so the two repeat settings start
		// from different values.
		return Preferences.getInstance().get(KEY_VIDEO_REPEAT_MODE, 3);
	}

	public static void setVideoRepeatMode(int mode) {
		Preferences.getInstance().put(KEY_VIDEO_REPEAT_MODE, mode);
	}

	//Orientation
	public static int getVideoScreenOrientation() {
		// Until something is saved, videos open in portrait, using the platform constant as the
		// default.
		return Preferences.getInstance().get(KEY_VIDEO_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public static void setVideoScreenOrientation(int videoScreenOrientation) {
		Preferences.getInstance().put(KEY_VIDEO_SCREEN_ORIENTATION, videoScreenOrientation);
	}

	public static boolean isRememberAspectRatio(Context context) {
		// Same pattern as isRememberBrightness: null context gives false, otherwise the stored
		// flag, defaulting to false.
		return context != null && Preferences.getInstance().get(SETTING_KEY_REMEMBER_ASPECT_RATIO, false);
	}

	//Background
	public static void setBackgroundPlay(boolean backgroundPlay) {
		Preferences.getInstance().put(KEY_BACKGROUND_PLAY, backgroundPlay);
	}

	public static boolean isBackgroundPlay() {
		return Preferences.getInstance().get(KEY_BACKGROUND_PLAY, false);
	}

	// Timer
	public static void setTimerScheduleVideo(long timerScheduleVideo) {
		Preferences.getInstance().put(KEY_TIMER_SCHEDULE_VIDEO, timerScheduleVideo);
	}
	public static long getTimerScheduleVideo() {
		// Returns -1L when no timer value has been stored.
		return Preferences.getInstance().get(KEY_TIMER_SCHEDULE_VIDEO, -1L);
	}

	public static void setVideoPauseWhenTimer(boolean videoPauseWhenTimer) {
		Preferences.getInstance().put(KEY_TIMER_SCHEDULE_VIDEO_PAUSE_WHEN_VIDEO_PAUSE, videoPauseWhenTimer);
	}

	public static boolean isVideoPauseWithTimer() {
		return Preferences.getInstance().get(KEY_TIMER_SCHEDULE_VIDEO_PAUSE_WHEN_VIDEO_PAUSE, false);
	}

	//Sort
	public static Comparator<Song> getSortComparator(int sortType) {
		// Types 1, 3, 5 and 7 pass true as the second argument, and 2, 4 and 6 pass false. Type 0
		// and any unlisted value, negative or out of range, fall to the default: NAME with false.
		// For example, 5 yields SIZE with true and 9 yields NAME with false. A new comparator is
		// built on every call.
		switch (sortType) {
			case 1:
				return new SongComparator(SongComparator.NAME, true);
			case 2:
				return new SongComparator(SongComparator.DATE_ADDED, false);
			case 3:
				return new SongComparator(SongComparator.DATE_ADDED, true);
			case 4:
				return new SongComparator(SongComparator.SIZE, false);
			case 5:
				return new SongComparator(SongComparator.SIZE, true);
			case 6:
				return new SongComparator(SongComparator.DURATION, false);
			case 7:
				return new SongComparator(SongComparator.DURATION, true);
			default:
				return new SongComparator(SongComparator.NAME, false);
		}
	}

	public static void setMusicSortType(int userSortType) {
		Preferences.getInstance().put(KEY_SORT_TYPE_LIST_MUSIC, userSortType);
	}

	public static int getMusicSortType() {
		// The fallback 0 matches the default branch of getSortComparator when a caller passes it
		// on, i.e. NAME with false.
		return Preferences.getInstance().get(KEY_SORT_TYPE_LIST_MUSIC, 0);
	}

	public static void setVideoSortType(int videoSortType) {
		Preferences.getInstance().put(KEY_SORT_TYPE_LIST_VIDEO, videoSortType);
	}

	public static int getVideoSortType() {
		return Preferences.getInstance().get(KEY_SORT_TYPE_LIST_VIDEO, 0);
	}

	public static void setVideoViewType(int videoViewType) {
		Preferences.getInstance().put(KEY_VIEW_TYPE_LIST_VIDEO, videoViewType);
	}

	public static int getVideoViewType() {
		return Preferences.getInstance().get(KEY_VIEW_TYPE_LIST_VIDEO, 0);
	}

	// Private folder
	public static String getPrivateVideoFolderPassword() {
		return Preferences.getInstance().get(KEY_PRIVATE_VIDEO_FOLDER_PASSWORD, "");
	}

	public static void setPrivateVideoFolderPassword(String password) {
		Preferences.getInstance().put(KEY_PRIVATE_VIDEO_FOLDER_PASSWORD, password);
	}

	public static void setPrivateVideoFolderEmail(String email) {
		Preferences.getInstance().put(KEY_PRIVATE_VIDEO_FOLDER_EMAIL, email);
	}

	//Equalizer
	public static void setHasEqualizer(boolean hasEqualizer) {
		Preferences.getInstance().put(KEY_HAS_EQUALIZER, hasEqualizer);
	}

	public static boolean hasEqualizer() {
		return Preferences.getInstance().get(KEY_HAS_EQUALIZER, false);
	}

	public static void setEqualizer(EqualizerModel equalizerModel) {
		// A null model is ignored rather than stored, so the previously saved equalizer stays in
		// place.
		if (equalizerModel != null) {
			Preferences.getInstance().put(KEY_EQUALIZER, new Gson().toJson(equalizerModel));
		}
	}

	public static EqualizerModel getEqualizer(Context context) {
		// With nothing stored the empty string goes to Gson, whose fromJson returns null for empty
		// input, which leads to the fallback below. The resolved fallback is returned but not
		// written back, so it is resolved again on each call until setEqualizer stores a model.
		EqualizerModel equalizer = new Gson().fromJson(Preferences.getInstance().get(KEY_EQUALIZER, ""), EqualizerModel.class);
		if (equalizer == null) {
			return BandResolver.resolve(context);
		}
		return equalizer;
	}

	public static EqualizerModel getCustomEqualizer(Context context) {
		// Reads a key separate from KEY_EQUALIZER, so the custom preset and the current equalizer
		// are saved and restored independently, with the same resolver fallback and the same
		// non-persisting behaviour.
		EqualizerModel equalizer = new Gson().fromJson(Preferences.getInstance().get(KEY_CUSTOM_EQUALIZER, ""), EqualizerModel.class);
		if (equalizer == null) {
			return BandResolver.resolve(context);
		}
		return equalizer;
	}

	public static void setCustomEqualizer(EqualizerModel equalizerModel) {
		// As in setEqualizer, null is skipped so a stored custom preset cannot be cleared through
		// this method.
		if (equalizerModel != null) {
			Preferences.getInstance().put(KEY_CUSTOM_EQUALIZER, new Gson().toJson(equalizerModel));
		}
	}

	public static void setBassBooster(int bass) {
		Preferences.getInstance().put(KEY_BASS_BOOSTER, bass);
	}

	public static int getBassBooster() {
		// Starts at 0 until a bass level is stored; the same holds for the virtualizer below.
		return Preferences.getInstance().get(KEY_BASS_BOOSTER, 0);
	}

	public static void setVirtualizer(int virtualizer) {
		Preferences.getInstance().put(KEY_VIRTUALIZER, virtualizer);
	}

	public static int getVirtualizer() {
		return Preferences.getInstance().get(KEY_VIRTUALIZER, 0);
	}

	/**
	 * These strings are the names values are saved under; renaming one leaves values saved under
	 * the old name unreadable, and the getters then return their fallbacks.
	 */
	private static final String SETTING_KEY_REMEMBER_BRIGHTNESS = "setting_key_remember_brightness";
	private static final String SETTING_KEY_REMEMBER_ASPECT_RATIO = "setting_key_remember_aspect_ratio";

	private static final String KEY_SORT_TYPE_LIST_MUSIC = "key_sort_type_list_music";
	private static final String KEY_SORT_TYPE_LIST_VIDEO = "key_sort_type_list_video";

	private static final String KEY_MUSIC_REPEAT_MODE = "key_music_repeat_mode";
	private static final String KEY_VIDEO_REPEAT_MODE = "key_video_repeat_mode";

	private static final String KEY_SCREEN_BRIGHTNESS = "key_screen_brightness";
	private static final String KEY_VIDEO_SCREEN_ORIENTATION = "key_video_screen_orientation";
	private static final String KEY_SCREEN_ASPECT_RATIO = "key_screen_aspect_ratio";

	private static final String KEY_VIEW_TYPE_LIST_VIDEO = "key_view_type_list_video";

	private static final String KEY_BACKGROUND_PLAY = "key_background_play";

	private static final String KEY_TIMER_SCHEDULE_VIDEO = "key_timer_schedule_video";
	private static final String KEY_TIMER_SCHEDULE_VIDEO_PAUSE_WHEN_VIDEO_PAUSE = "key_timer_schedule_video_pause_when_video_pause";

	private static final String KEY_PRIVATE_VIDEO_FOLDER_PASSWORD = "key_private_video_folder_password";
	private static final String KEY_PRIVATE_VIDEO_FOLDER_EMAIL = "key_private_video_folder_email";

	private static final String KEY_HAS_EQUALIZER = "key_has_equalizer";
	private static final String KEY_EQUALIZER = "key_equalizer";
	private static final String KEY_CUSTOM_EQUALIZER = "key_custom_equalizer";

	private static final String KEY_BASS_BOOSTER = "key_bass_booster";
	private static final String KEY_VIRTUALIZER = "key_virtualizer";
}
