/*
 * Checks the data-binding mapping in one test. LAYOUTS pairs each layout id with the binding class
 * it must inflate to, and its length must match DataBinderMapperImpl2.INTERNAL_LAYOUT_ID_LOOKUP.
 * Each layout is then inflated under AppTheme and checked by assertBound, which walks the
 * binding's class chain up to ViewDataBinding and requires every View or binding field to be
 * filled with a value of its type. The test then checks the bindings included in
 * activity_video_player. Finally it repeats bottom_sheet_video_play_list and activity_video_player
 * in landscape, where the landscape binding class is expected.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.player.alooplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A plain Application is used, so the app's own Application subclass does not run its startup code
 * before inflation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingLayoutsTest {

    /**
     * Every layout DataBinderMapperImpl2 knows and the binding class it must give, the portrait
     * bottom_sheet_video_play_list included.
     */
    private static final Object[][] LAYOUTS = {
                {R.layout.activity_detail_play_list, ActivityDetailPlayListBinding.class},
                {R.layout.activity_equalizer, ActivityEqualizerBinding.class},
                {R.layout.activity_list_music, ActivityListMusicBinding.class},
                {R.layout.activity_list_video, ActivityListVideoBinding.class},
                {R.layout.activity_main, ActivityMainBinding.class},
                {R.layout.activity_manage_scan_list, ActivityManageScanListBinding.class},
                {R.layout.activity_music_player, ActivityMusicPlayerBinding.class},
                {R.layout.activity_private_videos, ActivityPrivateVideosBinding.class},
                {R.layout.activity_search_music, SearchMusicBinding2.class},
                {R.layout.activity_search_video, ActivitySearchVideoBinding2.class},
                {R.layout.activity_select_music, ActivitySelectMusicBinding2.class},
                {R.layout.activity_set_enter_pin, ActivitySetEnterPinBinding.class},
                {R.layout.activity_video_player, ActivityVideoPlayerBinding.class},
                {R.layout.bottom_sheet_favorite_menu_more, BottomSheetFavoriteMenuMoreBinding.class},
                {R.layout.bottom_sheet_folder_music_menu_more, BottomSheetFolderMusicMenuMoreBinding.class},
                {R.layout.bottom_sheet_folder_video_menu_more, BottomSheetFolderVideoMenuMoreBinding.class},
                {R.layout.bottom_sheet_music_menu_more, BottomSheetMusicMenuMoreBinding.class},
                {R.layout.bottom_sheet_music_queue, BottomSheetMusicQueueBinding.class},
                {R.layout.bottom_sheet_now_playing_music_menu_more, BottomSheetNowPlayingMusicMenuMoreBinding.class},
                {R.layout.bottom_sheet_play_list_menu_more, BottomSheetPlayListMenuMoreBinding.class},
                {R.layout.bottom_sheet_play_list_music_menu, BottomSheetPlayListMusicMenuBinding.class},
                {R.layout.bottom_sheet_playlist, PlaylistSheetBinding.class},
                {R.layout.bottom_sheet_private_video_menu_more, BottomSheetPrivateVideoMenuMoreBinding.class},
                {R.layout.bottom_sheet_search_video_menu_more, BottomSheetSearchVideoMenuMoreBinding.class},
                {R.layout.bottom_sheet_video_menu_more, BottomSheetVideoMenuMoreBinding.class},
                {R.layout.bottom_sheet_video_play_list, BottomSheetVideoPlayListBinding.class},
                {R.layout.bottom_sheet_video_queue, BottomSheetVideoQueueBinding.class},
                {R.layout.dialog_detail, DialogDetailBinding.class},
                {R.layout.dialog_input_name, DialogInputNameBinding.class},
                {R.layout.dialog_sort, DialogSortBinding.class},
                {R.layout.dialog_warning_overlay_permission, DialogWarningOverlayPermissionBinding.class},
                {R.layout.equalizer_view, EqualizerViewBinding2.class},
                {R.layout.fragment_folder_music, FragmentFolderMusicBinding.class},
                {R.layout.fragment_folder_video, FragmentFolderVideoBinding.class},
                {R.layout.fragment_manage_scan_music, FragmentManageScanMusicBinding.class},
                {R.layout.fragment_manage_scan_video, FragmentManageScanVideoBinding.class},
                {R.layout.fragment_music, FragmentMusicBinding.class},
                {R.layout.fragment_play_list, PlayListFragmentBinding2.class},
                {R.layout.fragment_settings, FragmentSettingsBinding.class},
                {R.layout.fragment_tab_music, FragmentTabMusicBinding.class},
                {R.layout.fragment_video, VideoFragmentBinding.class},
                {R.layout.item_bottom_sheet_video_play_list, ItemBottomSheetVideoPlayListBinding.class},
                {R.layout.item_detail_playlist, ItemDetailPlaylistBinding.class},
                {R.layout.item_equalizer, ItemEqualizerBinding.class},
                {R.layout.item_folder_music, ItemFolderMusicBinding.class},
                {R.layout.item_folder_video, ItemFolderVideoBinding.class},
                {R.layout.item_full_list_video, ItemFullListVideoBinding2.class},
                {R.layout.item_grid_video, ItemGridVideoBinding.class},
                {R.layout.item_list_music, ItemListMusicBinding.class},
                {R.layout.item_list_video, VideoItemBinding.class},
                {R.layout.item_manage_scan_video, PathItemBinding.class},
                {R.layout.item_music, ItemMusicBinding.class},
                {R.layout.item_play_list, ItemPlayListBinding.class},
                {R.layout.item_play_list_bottom_sheet, ThumbnailCardBinding.class},
                {R.layout.item_playing_queue_music, ItemPlayingQueueMusicBinding.class},
                {R.layout.item_playing_queue_video, ItemPlayingQueueVideoBinding.class},
                {R.layout.item_search_music_history, ItemSearchMusicHistoryBinding.class},
                {R.layout.item_search_music_result, ItemSearchMusicResultBinding.class},
                {R.layout.item_search_video_history, ItemSearchVideoHistoryBinding.class},
                {R.layout.item_search_video_result, ItemSearchVideoResultBinding.class},
                {R.layout.item_select_song, ItemSelectSongBinding.class},
                {R.layout.item_shortcut_menu_video, ItemShortcutMenuVideoBinding.class},
                {R.layout.item_video, VideoGridItemBinding.class},
                {R.layout.layout_brightness_controller, BrightnessControllerBinding.class},
                {R.layout.layout_file_chooser, LayoutFileChooserBinding.class},
                {R.layout.layout_popup_video_player, PopupVideoPlayerBinding.class},
                {R.layout.layout_speed_controller, SpeedControllerBinding.class},
                {R.layout.layout_volume_controller, LayoutVolumeControllerBinding.class},
                {R.layout.menu_video_more, MenuVideoMoreBinding.class},
                {R.layout.view_enter_pin, ViewEnterPinBinding.class},
                {R.layout.view_mini_media_playing, ViewMiniMediaPlayingBinding.class},
                {R.layout.view_modify_pin, ViewModifyPinBinding.class},
                {R.layout.view_search_box, ViewSearchBoxBinding.class},
                {R.layout.view_set_email, ViewSetEmailBinding.class},
                {R.layout.view_set_pin, ViewSetPinBinding.class},
                {R.layout.window_timer, WindowTimerBinding.class},
    };

    @Test
    public void everyMappedLayoutInflatesToItsBindingWithItsViewsBound() throws Exception {
        // The theme wrapper lets layouts that reference theme attributes resolve them against
        // AppTheme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // Only the counts are compared here; a wrong id or class in a row is caught by inflating
        // that row below.
        assertEquals(LAYOUTS.length, DataBinderMapperImpl2.INTERNAL_LAYOUT_ID_LOOKUP.size());
        for (Object[] layout : LAYOUTS) {
            assertBound(inflate(context, (Integer) layout[0]), (Class<?>) layout[1]);
        }

        ActivityVideoPlayerBinding player =
                (ActivityVideoPlayerBinding) inflate(context, R.layout.activity_video_player);
        // assertSame on getClass demands the exact class in each include field of the player
        // binding, so even a subclass would fail.
        assertSame(LayoutVolumeControllerBinding.class, player.progressPanel.getClass());
        assertSame(BrightnessControllerBinding.class, player.brightnessPanel.getClass());
        assertSame(SpeedControllerBinding.class, player.volumePanel.getClass());
        assertSame(BottomSheetVideoPlayListBinding.class, player.headerPanel.getClass());

        // A copy of the current configuration with landscape orientation makes resource lookup
        // pick the landscape variants. The theme wrapper is applied again on top of the
        // configuration context.
        Configuration landscape = new Configuration(context.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        Context landContext = new ContextThemeWrapper(context.createConfigurationContext(landscape), R.style.AppTheme);
        // The same layout id now resolves to its landscape variant, which must map to
        // BottomSheetVideoPlayListLandBinding.
        assertBound(inflate(landContext, R.layout.bottom_sheet_video_play_list), BottomSheetVideoPlayListLandBinding.class);
        player = (ActivityVideoPlayerBinding) inflate(landContext, R.layout.activity_video_player);
        assertSame(BottomSheetVideoPlayListLandBinding.class, player.headerPanel.getClass());
    }

    private static ViewDataBinding inflate(Context context, int layoutId) {
        // Inflated with no parent and attachToParent false. DataBindingUtil returns null when the
        // layout isn't mapped to a binding, which assertBound reports.
        return DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
    }

    /**
     * Checks the binding's class, then each view and included binding it holds, down to
     * ViewDataBinding.
     */
    private static void assertBound(ViewDataBinding binding, Class<?> bindingClass) throws Exception {
        // The expected class name is the failure message, so a null result names the layout whose
        // mapping is missing.
        assertNotNull(bindingClass.getSimpleName(), binding);
        assertSame(bindingClass, binding.getClass());
        // Starts at the binding class and climbs superclasses, stopping before ViewDataBinding so
        // its own fields are not checked.
        for (Class<?> type = bindingClass; type != ViewDataBinding.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Skips statics and any field that is neither a View nor a nested binding, such as
                // variables.
                if (Modifier.isStatic(field.getModifiers())
                        || !(View.class.isAssignableFrom(field.getType())
                        || ViewDataBinding.class.isAssignableFrom(field.getType()))) {
                    continue;
                }
                // field.get is called without setAccessible, so every checked field must be
                // reachable from this package, not private.
                Object value = field.get(binding);
                String name = bindingClass.getSimpleName() + "." + field.getName();
                assertNotNull(name, value);
                assertTrue(name, field.getType().isInstance(value));
            }
        }
    }
}
