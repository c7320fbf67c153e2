/*
 * Turns a layout resource id and its root view into the matching binding object, and maps root
 * tags back to layout resource ids. getDataBinder looks up the resource id in
 * INTERNAL_LAYOUT_ID_LOOKUP to get a small internal id and reads the root view's tag. It then
 * picks createBindingFirstGroup or createBindingSecondGroup by internal id range, and that method
 * checks the tag string before constructing the binding. getLayoutId goes the other way through
 * TAG_TO_LAYOUT_ID. Both tables are static, filled once by static initializers when the class is
 * initialized, and this class never changes them after that.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.player.alooplayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl2 extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 76 with no gaps. They must stay positive, because
   * SparseIntArray.get returns 0 for a missing key and getDataBinder treats 0 as not mapped. They must also
   * stay unique, because each one is a case label in the group switches below and Java rejects
   * duplicate labels.
   */
  private static final int LAYOUT_ACTIVITYDETAILPLAYLIST = 1;

  /**
   * Ids follow the alphabetical order of the layout names. Inserting a new layout in that order
   * would shift every later id by one, and could push an id across the 50 boundary between the two
   * create methods.
   */
  private static final int LAYOUT_ACTIVITYEQUALIZER = 2;

  private static final int LAYOUT_ACTIVITYLISTMUSIC = 3;

  private static final int LAYOUT_ACTIVITYLISTVIDEO = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYMANAGESCANLIST = 6;

  private static final int LAYOUT_ACTIVITYMUSICPLAYER = 7;

  private static final int LAYOUT_ACTIVITYPRIVATEVIDEOS = 8;

  private static final int LAYOUT_ACTIVITYSEARCHMUSIC = 9;

  private static final int LAYOUT_ACTIVITYSEARCHVIDEO = 10;

  private static final int LAYOUT_ACTIVITYSELECTMUSIC = 11;

  private static final int LAYOUT_ACTIVITYSETENTERPIN = 12;

  private static final int LAYOUT_ACTIVITYVIDEOPLAYER = 13;

  private static final int LAYOUT_BOTTOMSHEETFAVORITEMENUMORE = 14;

  private static final int LAYOUT_BOTTOMSHEETFOLDERMUSICMENUMORE = 15;

  private static final int LAYOUT_BOTTOMSHEETFOLDERVIDEOMENUMORE = 16;

  private static final int LAYOUT_BOTTOMSHEETMUSICMENUMORE = 17;

  private static final int LAYOUT_BOTTOMSHEETMUSICQUEUE = 18;

  private static final int LAYOUT_BOTTOMSHEETNOWPLAYINGMUSICMENUMORE = 19;

  private static final int LAYOUT_BOTTOMSHEETPLAYLISTMENUMORE = 20;

  private static final int LAYOUT_BOTTOMSHEETPLAYLISTMUSICMENU = 21;

  private static final int LAYOUT_BOTTOMSHEETPLAYLIST = 22;

  private static final int LAYOUT_BOTTOMSHEETPRIVATEVIDEOMENUMORE = 23;

  private static final int LAYOUT_BOTTOMSHEETSEARCHVIDEOMENUMORE = 24;

  private static final int LAYOUT_BOTTOMSHEETVIDEOMENUMORE = 25;

  /**
   * This is the only internal id whose case accepts two root tags, the plain layout tag and the
   * layout-land tag, and it builds a different binding class for each. TAG_TO_LAYOUT_ID holds both
   * tags, which is why that map has 77 entries against 76 here.
   */
  private static final int LAYOUT_BOTTOMSHEETVIDEOPLAYLIST = 26;

  private static final int LAYOUT_BOTTOMSHEETVIDEOQUEUE = 27;

  private static final int LAYOUT_DIALOGDETAIL = 28;

  private static final int LAYOUT_DIALOGINPUTNAME = 29;

  private static final int LAYOUT_DIALOGSORT = 30;

  private static final int LAYOUT_DIALOGWARNINGOVERLAYPERMISSION = 31;

  private static final int LAYOUT_EQUALIZERVIEW = 32;

  private static final int LAYOUT_FRAGMENTFOLDERMUSIC = 33;

  private static final int LAYOUT_FRAGMENTFOLDERVIDEO = 34;

  private static final int LAYOUT_FRAGMENTMANAGESCANMUSIC = 35;

  private static final int LAYOUT_FRAGMENTMANAGESCANVIDEO = 36;

  private static final int LAYOUT_FRAGMENTMUSIC = 37;

  private static final int LAYOUT_FRAGMENTPLAYLIST = 38;

  private static final int LAYOUT_FRAGMENTSETTINGS = 39;

  private static final int LAYOUT_FRAGMENTTABMUSIC = 40;

  private static final int LAYOUT_FRAGMENTVIDEO = 41;

  private static final int LAYOUT_ITEMBOTTOMSHEETVIDEOPLAYLIST = 42;

  private static final int LAYOUT_ITEMDETAILPLAYLIST = 43;

  private static final int LAYOUT_ITEMEQUALIZER = 44;

  private static final int LAYOUT_ITEMFOLDERMUSIC = 45;

  private static final int LAYOUT_ITEMFOLDERVIDEO = 46;

  private static final int LAYOUT_ITEMFULLLISTVIDEO = 47;

  private static final int LAYOUT_ITEMGRIDVIDEO = 48;

  private static final int LAYOUT_ITEMLISTMUSIC = 49;

  /**
   * This is the last id of the first group: (50 - 1) / 50 = 0, so getDataBinder sends it to
   * createBindingFirstGroup, where its case sits. Moving an id across this boundary means moving
   * its case to the other create method too. Otherwise the lookup ends in that method's final
   * return null.
   */
  private static final int LAYOUT_ITEMLISTVIDEO = 50;

  /**
   * This is the first id of the second group: (51 - 1) / 50 = 1, so createBindingSecondGroup
   * handles it.
   */
  private static final int LAYOUT_ITEMMANAGESCANVIDEO = 51;

  private static final int LAYOUT_ITEMMUSIC = 52;

  private static final int LAYOUT_ITEMPLAYLIST = 53;

  private static final int LAYOUT_ITEMPLAYLISTBOTTOMSHEET = 54;

  private static final int LAYOUT_ITEMPLAYINGQUEUEMUSIC = 55;

  private static final int LAYOUT_ITEMPLAYINGQUEUEVIDEO = 56;

  private static final int LAYOUT_ITEMSEARCHMUSICHISTORY = 57;

  private static final int LAYOUT_ITEMSEARCHMUSICRESULT = 58;

  private static final int LAYOUT_ITEMSEARCHVIDEOHISTORY = 59;

  private static final int LAYOUT_ITEMSEARCHVIDEORESULT = 60;

  private static final int LAYOUT_ITEMSELECTSONG = 61;

  private static final int LAYOUT_ITEMSHORTCUTMENUVIDEO = 62;

  private static final int LAYOUT_ITEMVIDEO = 63;

  private static final int LAYOUT_LAYOUTBRIGHTNESSCONTROLLER = 64;

  private static final int LAYOUT_LAYOUTFILECHOOSER = 65;

  private static final int LAYOUT_LAYOUTPOPUPVIDEOPLAYER = 66;

  private static final int LAYOUT_LAYOUTSPEEDCONTROLLER = 67;

  private static final int LAYOUT_LAYOUTVOLUMECONTROLLER = 68;

  private static final int LAYOUT_MENUVIDEOMORE = 69;

  private static final int LAYOUT_VIEWENTERPIN = 70;

  private static final int LAYOUT_VIEWMINIMEDIAPLAYING = 71;

  private static final int LAYOUT_VIEWMODIFYPIN = 72;

  private static final int LAYOUT_VIEWSEARCHBOX = 73;

  private static final int LAYOUT_VIEWSETEMAIL = 74;

  private static final int LAYOUT_VIEWSETPIN = 75;

  /**
   * This is the highest id. The second group covers 51 to 100. An id above 100 would give a group
   * index of 2, which getDataBinder has no case for, so it would return null without any error.
   */
  private static final int LAYOUT_WINDOWTIMER = 76;

  /**
   * Initial capacity 76 equals the number of puts in the static block below, so the array holds
   * every entry without growing. Adding a layout takes four matching edits: a new constant, a put
   * here, a case in the create method for its group, and a put in TAG_TO_LAYOUT_ID. Leaving out
   * the put here makes getDataBinder return null for that layout. Leaving out the case has the
   * same result, through the create method's final return.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(76);

  static {
    // These puts run once, when the class is initialized, before any method can read the table.
    // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of the
    // puts has no effect. A repeated resource id would overwrite its earlier mapping. Example:
    // R.layout.activity_detail_play_list maps to 1, the lowest internal id, in the first group.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail_play_list, LAYOUT_ACTIVITYDETAILPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_equalizer, LAYOUT_ACTIVITYEQUALIZER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_list_music, LAYOUT_ACTIVITYLISTMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_list_video, LAYOUT_ACTIVITYLISTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_scan_list, LAYOUT_ACTIVITYMANAGESCANLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_music_player, LAYOUT_ACTIVITYMUSICPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_private_videos, LAYOUT_ACTIVITYPRIVATEVIDEOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_music, LAYOUT_ACTIVITYSEARCHMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_video, LAYOUT_ACTIVITYSEARCHVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_music, LAYOUT_ACTIVITYSELECTMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_enter_pin, LAYOUT_ACTIVITYSETENTERPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_player, LAYOUT_ACTIVITYVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_favorite_menu_more, LAYOUT_BOTTOMSHEETFAVORITEMENUMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_folder_music_menu_more, LAYOUT_BOTTOMSHEETFOLDERMUSICMENUMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_folder_video_menu_more, LAYOUT_BOTTOMSHEETFOLDERVIDEOMENUMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_music_menu_more, LAYOUT_BOTTOMSHEETMUSICMENUMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_music_queue, LAYOUT_BOTTOMSHEETMUSICQUEUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_now_playing_music_menu_more, LAYOUT_BOTTOMSHEETNOWPLAYINGMUSICMENUMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_play_list_menu_more, LAYOUT_BOTTOMSHEETPLAYLISTMENUMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_play_list_music_menu, LAYOUT_BOTTOMSHEETPLAYLISTMUSICMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_playlist, LAYOUT_BOTTOMSHEETPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_private_video_menu_more, LAYOUT_BOTTOMSHEETPRIVATEVIDEOMENUMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_search_video_menu_more, LAYOUT_BOTTOMSHEETSEARCHVIDEOMENUMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_video_menu_more, LAYOUT_BOTTOMSHEETVIDEOMENUMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_video_play_list, LAYOUT_BOTTOMSHEETVIDEOPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_video_queue, LAYOUT_BOTTOMSHEETVIDEOQUEUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_detail, LAYOUT_DIALOGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input_name, LAYOUT_DIALOGINPUTNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sort, LAYOUT_DIALOGSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_warning_overlay_permission, LAYOUT_DIALOGWARNINGOVERLAYPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.equalizer_view, LAYOUT_EQUALIZERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_folder_music, LAYOUT_FRAGMENTFOLDERMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_folder_video, LAYOUT_FRAGMENTFOLDERVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manage_scan_music, LAYOUT_FRAGMENTMANAGESCANMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manage_scan_video, LAYOUT_FRAGMENTMANAGESCANVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_music, LAYOUT_FRAGMENTMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_play_list, LAYOUT_FRAGMENTPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_music, LAYOUT_FRAGMENTTABMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video, LAYOUT_FRAGMENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bottom_sheet_video_play_list, LAYOUT_ITEMBOTTOMSHEETVIDEOPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_playlist, LAYOUT_ITEMDETAILPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_equalizer, LAYOUT_ITEMEQUALIZER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_folder_music, LAYOUT_ITEMFOLDERMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_folder_video, LAYOUT_ITEMFOLDERVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_full_list_video, LAYOUT_ITEMFULLLISTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_video, LAYOUT_ITEMGRIDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_music, LAYOUT_ITEMLISTMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_video, LAYOUT_ITEMLISTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_manage_scan_video, LAYOUT_ITEMMANAGESCANVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_music, LAYOUT_ITEMMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_play_list, LAYOUT_ITEMPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_play_list_bottom_sheet, LAYOUT_ITEMPLAYLISTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_playing_queue_music, LAYOUT_ITEMPLAYINGQUEUEMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_playing_queue_video, LAYOUT_ITEMPLAYINGQUEUEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_music_history, LAYOUT_ITEMSEARCHMUSICHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_music_result, LAYOUT_ITEMSEARCHMUSICRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_video_history, LAYOUT_ITEMSEARCHVIDEOHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_video_result, LAYOUT_ITEMSEARCHVIDEORESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select_song, LAYOUT_ITEMSELECTSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shortcut_menu_video, LAYOUT_ITEMSHORTCUTMENUVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video, LAYOUT_ITEMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_brightness_controller, LAYOUT_LAYOUTBRIGHTNESSCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_file_chooser, LAYOUT_LAYOUTFILECHOOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_popup_video_player, LAYOUT_LAYOUTPOPUPVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_speed_controller, LAYOUT_LAYOUTSPEEDCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_volume_controller, LAYOUT_LAYOUTVOLUMECONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_video_more, LAYOUT_MENUVIDEOMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_enter_pin, LAYOUT_VIEWENTERPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_mini_media_playing, LAYOUT_VIEWMINIMEDIAPLAYING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_modify_pin, LAYOUT_VIEWMODIFYPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_box, LAYOUT_VIEWSEARCHBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_set_email, LAYOUT_VIEWSETEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_set_pin, LAYOUT_VIEWSETPIN);
    // This is the last put, so the table now holds 76 pairs, one per constant, and each internal
    // id is used exactly once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.window_timer, LAYOUT_WINDOWTIMER);
  }

  /**
   * Example: for R.layout.fragment_music the lookup gives 37, and (37 - 1) / 50 = 0 selects the
   * first group. A root tag of "layout/fragment_music_0" then yields a FragmentMusicBinding. The
   * method returns null only when the resource id is missing from the table. A known id whose view
   * has no tag throws RuntimeException, and one with the wrong tag gets IllegalArgumentException
   * from the create method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id missing from the table yields 0 and skips straight to the final return null,
    // without reading the view at all.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The create methods compare this tag with exact strings of the form "layout/<name>_0", so
      // the view's tag must hold exactly that value.
      final Object tag = view.getTag();
      // A null tag fails here, before any group is chosen, so a known layout whose root view has
      // no tag never gets a binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits the ids into blocks of 50: ids 1 to 50 give 0 and ids 51 to 76
      // give 1. For example, id 63 gives (63 - 1) / 50 = 1 and goes to the second group.
      switch((localizedLayoutId-1) / 50) {
        case 0: {
          // The create method receives the internal id, not the resource id, so its case labels
          // are the LAYOUT_ constants.
          return createBindingFirstGroup(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return createBindingSecondGroup(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Every mapped id lands in a group whose method has a case for it, so this return is reached
    // only for a resource id missing from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case calls equals on its expected string
   * with the tag as the argument, so a tag of any non-String type fails to match and throws
   * IllegalArgumentException. The exception message shows the tag's string form. An id outside 1
   * to 50 has no case and reaches the final return null.
   */
  public final ViewDataBinding createBindingFirstGroup(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_ACTIVITYDETAILPLAYLIST: {
        // Example: the tag "layout/activity_detail_play_list_0" matches, and a new
        // ActivityDetailPlayListBinding is built from the component and the root view. A tag such
        // as "layout/activity_equalizer_0" arriving with this id throws instead, because each case
        // accepts only its own string.
        if ("layout/activity_detail_play_list_0".equals(tag)) {
          return new ActivityDetailPlayListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_detail_play_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEQUALIZER: {
        if ("layout/activity_equalizer_0".equals(tag)) {
          return new ActivityEqualizerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_equalizer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLISTMUSIC: {
        if ("layout/activity_list_music_0".equals(tag)) {
          return new ActivityListMusicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_list_music is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLISTVIDEO: {
        if ("layout/activity_list_video_0".equals(tag)) {
          return new ActivityListVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_list_video is invalid. Received: " + tag);
      }
      // The tag "layout/activity_main_0" is also a key in TAG_TO_LAYOUT_ID. getLayoutId on it
      // returns R.layout.activity_main, whose lookup here leads back to this case.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMANAGESCANLIST: {
        if ("layout/activity_manage_scan_list_0".equals(tag)) {
          return new ActivityManageScanListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manage_scan_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMUSICPLAYER: {
        if ("layout/activity_music_player_0".equals(tag)) {
          return new ActivityMusicPlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_music_player is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVATEVIDEOS: {
        if ("layout/activity_private_videos_0".equals(tag)) {
          return new ActivityPrivateVideosBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_private_videos is invalid. Received: " + tag);
      }
      // activity_search_music builds SearchMusicBinding2, whose name does not follow the layout
      // name. Code that casts the returned binding must use that class.
      case  LAYOUT_ACTIVITYSEARCHMUSIC: {
        if ("layout/activity_search_music_0".equals(tag)) {
          return new SearchMusicBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_music is invalid. Received: " + tag);
      }
      // activity_search_video and activity_select_music below also build classes with a trailing 2
      // in their names. For these ids, the returned type is the class named in the case.
      case  LAYOUT_ACTIVITYSEARCHVIDEO: {
        if ("layout/activity_search_video_0".equals(tag)) {
          return new ActivitySearchVideoBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTMUSIC: {
        if ("layout/activity_select_music_0".equals(tag)) {
          return new ActivitySelectMusicBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_music is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETENTERPIN: {
        if ("layout/activity_set_enter_pin_0".equals(tag)) {
          return new ActivitySetEnterPinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_enter_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOPLAYER: {
        if ("layout/activity_video_player_0".equals(tag)) {
          return new ActivityVideoPlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_player is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETFAVORITEMENUMORE: {
        if ("layout/bottom_sheet_favorite_menu_more_0".equals(tag)) {
          return new BottomSheetFavoriteMenuMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_favorite_menu_more is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETFOLDERMUSICMENUMORE: {
        if ("layout/bottom_sheet_folder_music_menu_more_0".equals(tag)) {
          return new BottomSheetFolderMusicMenuMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_folder_music_menu_more is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETFOLDERVIDEOMENUMORE: {
        if ("layout/bottom_sheet_folder_video_menu_more_0".equals(tag)) {
          return new BottomSheetFolderVideoMenuMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_folder_video_menu_more is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETMUSICMENUMORE: {
        if ("layout/bottom_sheet_music_menu_more_0".equals(tag)) {
          return new BottomSheetMusicMenuMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_music_menu_more is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETMUSICQUEUE: {
        if ("layout/bottom_sheet_music_queue_0".equals(tag)) {
          return new BottomSheetMusicQueueBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_music_queue is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETNOWPLAYINGMUSICMENUMORE: {
        if ("layout/bottom_sheet_now_playing_music_menu_more_0".equals(tag)) {
          return new BottomSheetNowPlayingMusicMenuMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_now_playing_music_menu_more is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETPLAYLISTMENUMORE: {
        if ("layout/bottom_sheet_play_list_menu_more_0".equals(tag)) {
          return new BottomSheetPlayListMenuMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_play_list_menu_more is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETPLAYLISTMUSICMENU: {
        if ("layout/bottom_sheet_play_list_music_menu_0".equals(tag)) {
          return new BottomSheetPlayListMusicMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_play_list_music_menu is invalid. Received: " + tag);
      }
      // bottom_sheet_playlist, id 22, builds PlaylistSheetBinding. It is a separate layout from
      // bottom_sheet_play_list_menu_more and bottom_sheet_play_list_music_menu despite the close
      // names, and each has its own tag string.
      case  LAYOUT_BOTTOMSHEETPLAYLIST: {
        if ("layout/bottom_sheet_playlist_0".equals(tag)) {
          return new PlaylistSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_playlist is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETPRIVATEVIDEOMENUMORE: {
        if ("layout/bottom_sheet_private_video_menu_more_0".equals(tag)) {
          return new BottomSheetPrivateVideoMenuMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_private_video_menu_more is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETSEARCHVIDEOMENUMORE: {
        if ("layout/bottom_sheet_search_video_menu_more_0".equals(tag)) {
          return new BottomSheetSearchVideoMenuMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_search_video_menu_more is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETVIDEOMENUMORE: {
        if ("layout/bottom_sheet_video_menu_more_0".equals(tag)) {
          return new BottomSheetVideoMenuMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_video_menu_more is invalid. Received: " + tag);
      }
      // The plain "layout/" tag builds BottomSheetVideoPlayListBinding, and the "layout-land/"
      // tag, from the landscape resource qualifier, builds BottomSheetVideoPlayListLandBinding.
      // Which class comes back depends on which resource variant the view was inflated from, so
      // callers cannot assume either one.
      case  LAYOUT_BOTTOMSHEETVIDEOPLAYLIST: {
        if ("layout/bottom_sheet_video_play_list_0".equals(tag)) {
          return new BottomSheetVideoPlayListBinding(component, view);
        }
        // This check runs only after the plain tag fails to match. Any other tag, including one
        // with a different qualifier folder, falls through to the exception.
        if ("layout-land/bottom_sheet_video_play_list_0".equals(tag)) {
          return new BottomSheetVideoPlayListLandBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_video_play_list is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETVIDEOQUEUE: {
        if ("layout/bottom_sheet_video_queue_0".equals(tag)) {
          return new BottomSheetVideoQueueBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_video_queue is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDETAIL: {
        if ("layout/dialog_detail_0".equals(tag)) {
          return new DialogDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGINPUTNAME: {
        if ("layout/dialog_input_name_0".equals(tag)) {
          return new DialogInputNameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_input_name is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSORT: {
        if ("layout/dialog_sort_0".equals(tag)) {
          return new DialogSortBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sort is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWARNINGOVERLAYPERMISSION: {
        if ("layout/dialog_warning_overlay_permission_0".equals(tag)) {
          return new DialogWarningOverlayPermissionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_warning_overlay_permission is invalid. Received: " + tag);
      }
      // Id 32 builds EqualizerViewBinding2. That class is separate from ItemEqualizerBinding,
      // built for item_equalizer at id 44, and from ActivityEqualizerBinding at id 2.
      case  LAYOUT_EQUALIZERVIEW: {
        if ("layout/equalizer_view_0".equals(tag)) {
          return new EqualizerViewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for equalizer_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFOLDERMUSIC: {
        if ("layout/fragment_folder_music_0".equals(tag)) {
          return new FragmentFolderMusicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_folder_music is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFOLDERVIDEO: {
        if ("layout/fragment_folder_video_0".equals(tag)) {
          return new FragmentFolderVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_folder_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMANAGESCANMUSIC: {
        if ("layout/fragment_manage_scan_music_0".equals(tag)) {
          return new FragmentManageScanMusicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manage_scan_music is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMANAGESCANVIDEO: {
        if ("layout/fragment_manage_scan_video_0".equals(tag)) {
          return new FragmentManageScanVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manage_scan_video is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMUSIC: {
        if ("layout/fragment_music_0".equals(tag)) {
          return new FragmentMusicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_music is invalid. Received: " + tag);
      }
      // fragment_play_list builds PlayListFragmentBinding2. Like several other cases here, the
      // class name does not match the layout name.
      case  LAYOUT_FRAGMENTPLAYLIST: {
        if ("layout/fragment_play_list_0".equals(tag)) {
          return new PlayListFragmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_play_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGS: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new FragmentSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTABMUSIC: {
        if ("layout/fragment_tab_music_0".equals(tag)) {
          return new FragmentTabMusicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tab_music is invalid. Received: " + tag);
      }
      // fragment_video builds VideoFragmentBinding, while fragment_music builds
      // FragmentMusicBinding. The class names follow no single rule, so each case is the only
      // place that pairs a layout with its class.
      case  LAYOUT_FRAGMENTVIDEO: {
        if ("layout/fragment_video_0".equals(tag)) {
          return new VideoFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBOTTOMSHEETVIDEOPLAYLIST: {
        if ("layout/item_bottom_sheet_video_play_list_0".equals(tag)) {
          return new ItemBottomSheetVideoPlayListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bottom_sheet_video_play_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDETAILPLAYLIST: {
        if ("layout/item_detail_playlist_0".equals(tag)) {
          return new ItemDetailPlaylistBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_detail_playlist is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEQUALIZER: {
        if ("layout/item_equalizer_0".equals(tag)) {
          return new ItemEqualizerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_equalizer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOLDERMUSIC: {
        if ("layout/item_folder_music_0".equals(tag)) {
          return new ItemFolderMusicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_folder_music is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOLDERVIDEO: {
        if ("layout/item_folder_video_0".equals(tag)) {
          return new ItemFolderVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_folder_video is invalid. Received: " + tag);
      }
      // item_full_list_video builds ItemFullListVideoBinding2. item_grid_video, item_list_video
      // and item_video each have their own layout, internal id and class.
      case  LAYOUT_ITEMFULLLISTVIDEO: {
        if ("layout/item_full_list_video_0".equals(tag)) {
          return new ItemFullListVideoBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_full_list_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGRIDVIDEO: {
        if ("layout/item_grid_video_0".equals(tag)) {
          return new ItemGridVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_grid_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLISTMUSIC: {
        if ("layout/item_list_music_0".equals(tag)) {
          return new ItemListMusicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_music is invalid. Received: " + tag);
      }
      // item_list_video, the last id of this group at 50, builds VideoItemBinding. item_video in
      // the second group builds VideoGridItemBinding, a different class for a different layout.
      case  LAYOUT_ITEMLISTVIDEO: {
        if ("layout/item_list_video_0".equals(tag)) {
          return new VideoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_video is invalid. Received: " + tag);
      }
    }
    // getDataBinder routes only ids 1 to 50 here, and each of them has a case, so only a direct
    // caller passing another id gets this null.
    return null;
  }

  /**
   * Follows the same pattern as createBindingFirstGroup for internal ids 51 to 76, and every one
   * of those ids has a case here. Tags are compared the same way, and a mismatch throws
   * IllegalArgumentException naming the layout.
   */
  public final ViewDataBinding createBindingSecondGroup(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // This is the first case of the group, since (51 - 1) / 50 = 1. The class it builds,
      // PathItemBinding, does not carry the layout's name.
      case  LAYOUT_ITEMMANAGESCANVIDEO: {
        if ("layout/item_manage_scan_video_0".equals(tag)) {
          return new PathItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_manage_scan_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMUSIC: {
        if ("layout/item_music_0".equals(tag)) {
          return new ItemMusicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_music is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPLAYLIST: {
        if ("layout/item_play_list_0".equals(tag)) {
          return new ItemPlayListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_play_list is invalid. Received: " + tag);
      }
      // item_play_list_bottom_sheet builds ThumbnailCardBinding. That class is distinct from the
      // ItemPlayListBinding built for item_play_list, though the two layout names differ only by a
      // suffix.
      case  LAYOUT_ITEMPLAYLISTBOTTOMSHEET: {
        if ("layout/item_play_list_bottom_sheet_0".equals(tag)) {
          return new ThumbnailCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_play_list_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPLAYINGQUEUEMUSIC: {
        if ("layout/item_playing_queue_music_0".equals(tag)) {
          return new ItemPlayingQueueMusicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_playing_queue_music is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPLAYINGQUEUEVIDEO: {
        if ("layout/item_playing_queue_video_0".equals(tag)) {
          return new ItemPlayingQueueVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_playing_queue_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHMUSICHISTORY: {
        if ("layout/item_search_music_history_0".equals(tag)) {
          return new ItemSearchMusicHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_music_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHMUSICRESULT: {
        if ("layout/item_search_music_result_0".equals(tag)) {
          return new ItemSearchMusicResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_music_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHVIDEOHISTORY: {
        if ("layout/item_search_video_history_0".equals(tag)) {
          return new ItemSearchVideoHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_video_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHVIDEORESULT: {
        if ("layout/item_search_video_result_0".equals(tag)) {
          return new ItemSearchVideoResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_video_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECTSONG: {
        if ("layout/item_select_song_0".equals(tag)) {
          return new ItemSelectSongBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select_song is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSHORTCUTMENUVIDEO: {
        if ("layout/item_shortcut_menu_video_0".equals(tag)) {
          return new ItemShortcutMenuVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shortcut_menu_video is invalid. Received: " + tag);
      }
      // item_video builds VideoGridItemBinding, which is separate from the VideoItemBinding built
      // for item_list_video in the first group.
      case  LAYOUT_ITEMVIDEO: {
        if ("layout/item_video_0".equals(tag)) {
          return new VideoGridItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_video is invalid. Received: " + tag);
      }
      // The brightness, popup player and speed cases build classes without the layout_ prefix.
      // layout_file_chooser and layout_volume_controller keep it in their class names.
      case  LAYOUT_LAYOUTBRIGHTNESSCONTROLLER: {
        if ("layout/layout_brightness_controller_0".equals(tag)) {
          return new BrightnessControllerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_brightness_controller is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFILECHOOSER: {
        if ("layout/layout_file_chooser_0".equals(tag)) {
          return new LayoutFileChooserBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_file_chooser is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPOPUPVIDEOPLAYER: {
        if ("layout/layout_popup_video_player_0".equals(tag)) {
          return new PopupVideoPlayerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_popup_video_player is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSPEEDCONTROLLER: {
        if ("layout/layout_speed_controller_0".equals(tag)) {
          return new SpeedControllerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_speed_controller is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVOLUMECONTROLLER: {
        if ("layout/layout_volume_controller_0".equals(tag)) {
          return new LayoutVolumeControllerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_volume_controller is invalid. Received: " + tag);
      }
      case  LAYOUT_MENUVIDEOMORE: {
        if ("layout/menu_video_more_0".equals(tag)) {
          return new MenuVideoMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_video_more is invalid. Received: " + tag);
      }
      // Ids 70, 72, 74 and 75 each get their own binding class here. AbstractPinViewsBinding also
      // declares fields for enter, modify, set-email and set-pin views, but neither create method
      // builds it.
      case  LAYOUT_VIEWENTERPIN: {
        if ("layout/view_enter_pin_0".equals(tag)) {
          return new ViewEnterPinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_enter_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMINIMEDIAPLAYING: {
        if ("layout/view_mini_media_playing_0".equals(tag)) {
          return new ViewMiniMediaPlayingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_mini_media_playing is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMODIFYPIN: {
        if ("layout/view_modify_pin_0".equals(tag)) {
          return new ViewModifyPinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_modify_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSEARCHBOX: {
        if ("layout/view_search_box_0".equals(tag)) {
          return new ViewSearchBoxBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_search_box is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSETEMAIL: {
        if ("layout/view_set_email_0".equals(tag)) {
          return new ViewSetEmailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_set_email is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSETPIN: {
        if ("layout/view_set_pin_0".equals(tag)) {
          return new ViewSetPinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_set_pin is invalid. Received: " + tag);
      }
      // This is the highest id. A layout appended after window_timer would get id 77, and (77 - 1)
      // / 50 = 1 keeps it in this group, so its case belongs in this method.
      case  LAYOUT_WINDOWTIMER: {
        if ("layout/window_timer_0".equals(tag)) {
          return new WindowTimerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for window_timer is invalid. Received: " + tag);
      }
    }
    // Reached only when a direct caller passes an id outside 51 to 76.
    return null;
  }

  /**
   * Handles the case where several root views are passed, but reads only the tag of views[0]. Its
   * group switch has no cases, so every call that does not throw returns null. A null or empty
   * array and an unmapped id return null at once. A mapped id whose first view has no tag throws
   * RuntimeException, and a mapped id with a tagged first view still ends at return null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check runs before views[0] is indexed, which would otherwise throw for a null reference
    // or an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the array itself was checked, so a null element at index 0 throws
      // NullPointerException here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no case labels, the switch only evaluates the group index, and control always
      // continues to the return below.
      switch((localizedLayoutId-1) / 50) {
      }
    }
    return null;
  }

  /**
   * Returns a new list on each call, holding one new mapper of the data-binding library's own
   * adapters. Changes a caller makes to the list do not carry over to later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added next.
    ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(1);
    // The library mapper is named by its full package because it is not imported. A fresh instance
    // is created on every call.
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return mappers;
  }

  /**
   * Gives the layout resource id for a root tag such as "layout/activity_main_0", or 0 for a tag
   * this class does not know, including null.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also return null here, since no null key is ever put, so this check
    // only saves the lookup and both paths give 0.
    if (tag == null) {
      return 0;
    }
    Integer layoutId = TAG_TO_LAYOUT_ID.get(tag);
    // The null check guards the unboxing, because returning a missing Integer straight as an int
    // would throw NullPointerException. "layout-land/bottom_sheet_video_play_list_0" gives the
    // same resource id as the plain tag for that layout.
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * No layout declares a variable, so the only binding-resource id is 0, the one for every
   * property.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Every nonzero id returns null, so a caller gets a name back only for id 0.
    return localId == 0 ? "_all" : null;
  }

  /**
   * Keys are the root tags the two create methods accept, both variants of
   * bottom_sheet_video_play_list included.
   */
  private static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<String, Integer>(77);

  static {
    // These puts run when the class is initialized, in textual order after the map itself is
    // created, so the map is full before getLayoutId can be called. With capacity 77 and HashMap's
    // default load factor of 0.75, the table is sized to 128 buckets with a resize threshold of
    // 96. The 77 puts therefore never resize it.
    TAG_TO_LAYOUT_ID.put("layout/activity_detail_play_list_0", R.layout.activity_detail_play_list);
    TAG_TO_LAYOUT_ID.put("layout/activity_equalizer_0", R.layout.activity_equalizer);
    TAG_TO_LAYOUT_ID.put("layout/activity_list_music_0", R.layout.activity_list_music);
    TAG_TO_LAYOUT_ID.put("layout/activity_list_video_0", R.layout.activity_list_video);
    TAG_TO_LAYOUT_ID.put("layout/activity_main_0", R.layout.activity_main);
    TAG_TO_LAYOUT_ID.put("layout/activity_manage_scan_list_0", R.layout.activity_manage_scan_list);
    TAG_TO_LAYOUT_ID.put("layout/activity_music_player_0", R.layout.activity_music_player);
    TAG_TO_LAYOUT_ID.put("layout/activity_private_videos_0", R.layout.activity_private_videos);
    TAG_TO_LAYOUT_ID.put("layout/activity_search_music_0", R.layout.activity_search_music);
    TAG_TO_LAYOUT_ID.put("layout/activity_search_video_0", R.layout.activity_search_video);
    TAG_TO_LAYOUT_ID.put("layout/activity_select_music_0", R.layout.activity_select_music);
    TAG_TO_LAYOUT_ID.put("layout/activity_set_enter_pin_0", R.layout.activity_set_enter_pin);
    TAG_TO_LAYOUT_ID.put("layout/activity_video_player_0", R.layout.activity_video_player);
    TAG_TO_LAYOUT_ID.put("layout/bottom_sheet_favorite_menu_more_0", R.layout.bottom_sheet_favorite_menu_more);
    TAG_TO_LAYOUT_ID.put("layout/bottom_sheet_folder_music_menu_more_0", R.layout.bottom_sheet_folder_music_menu_more);
    TAG_TO_LAYOUT_ID.put("layout/bottom_sheet_folder_video_menu_more_0", R.layout.bottom_sheet_folder_video_menu_more);
    TAG_TO_LAYOUT_ID.put("layout/bottom_sheet_music_menu_more_0", R.layout.bottom_sheet_music_menu_more);
    TAG_TO_LAYOUT_ID.put("layout/bottom_sheet_music_queue_0", R.layout.bottom_sheet_music_queue);
    TAG_TO_LAYOUT_ID.put("layout/bottom_sheet_now_playing_music_menu_more_0", R.layout.bottom_sheet_now_playing_music_menu_more);
    TAG_TO_LAYOUT_ID.put("layout/bottom_sheet_play_list_menu_more_0", R.layout.bottom_sheet_play_list_menu_more);
    TAG_TO_LAYOUT_ID.put("layout/bottom_sheet_play_list_music_menu_0", R.layout.bottom_sheet_play_list_music_menu);
    TAG_TO_LAYOUT_ID.put("layout/bottom_sheet_playlist_0", R.layout.bottom_sheet_playlist);
    TAG_TO_LAYOUT_ID.put("layout/bottom_sheet_private_video_menu_more_0", R.layout.bottom_sheet_private_video_menu_more);
    TAG_TO_LAYOUT_ID.put("layout/bottom_sheet_search_video_menu_more_0", R.layout.bottom_sheet_search_video_menu_more);
    TAG_TO_LAYOUT_ID.put("layout/bottom_sheet_video_menu_more_0", R.layout.bottom_sheet_video_menu_more);
    TAG_TO_LAYOUT_ID.put("layout/bottom_sheet_video_play_list_0", R.layout.bottom_sheet_video_play_list);
    // Maps the landscape tag to the same resource id as the plain tag before it, so getLayoutId
    // cannot tell the two variants apart. Only createBindingFirstGroup separates them, by building
    // a different class for each.
    TAG_TO_LAYOUT_ID.put("layout-land/bottom_sheet_video_play_list_0", R.layout.bottom_sheet_video_play_list);
    TAG_TO_LAYOUT_ID.put("layout/bottom_sheet_video_queue_0", R.layout.bottom_sheet_video_queue);
    TAG_TO_LAYOUT_ID.put("layout/dialog_detail_0", R.layout.dialog_detail);
    TAG_TO_LAYOUT_ID.put("layout/dialog_input_name_0", R.layout.dialog_input_name);
    TAG_TO_LAYOUT_ID.put("layout/dialog_sort_0", R.layout.dialog_sort);
    TAG_TO_LAYOUT_ID.put("layout/dialog_warning_overlay_permission_0", R.layout.dialog_warning_overlay_permission);
    TAG_TO_LAYOUT_ID.put("layout/equalizer_view_0", R.layout.equalizer_view);
    TAG_TO_LAYOUT_ID.put("layout/fragment_folder_music_0", R.layout.fragment_folder_music);
    TAG_TO_LAYOUT_ID.put("layout/fragment_folder_video_0", R.layout.fragment_folder_video);
    TAG_TO_LAYOUT_ID.put("layout/fragment_manage_scan_music_0", R.layout.fragment_manage_scan_music);
    TAG_TO_LAYOUT_ID.put("layout/fragment_manage_scan_video_0", R.layout.fragment_manage_scan_video);
    TAG_TO_LAYOUT_ID.put("layout/fragment_music_0", R.layout.fragment_music);
    TAG_TO_LAYOUT_ID.put("layout/fragment_play_list_0", R.layout.fragment_play_list);
    TAG_TO_LAYOUT_ID.put("layout/fragment_settings_0", R.layout.fragment_settings);
    TAG_TO_LAYOUT_ID.put("layout/fragment_tab_music_0", R.layout.fragment_tab_music);
    TAG_TO_LAYOUT_ID.put("layout/fragment_video_0", R.layout.fragment_video);
    TAG_TO_LAYOUT_ID.put("layout/item_bottom_sheet_video_play_list_0", R.layout.item_bottom_sheet_video_play_list);
    TAG_TO_LAYOUT_ID.put("layout/item_detail_playlist_0", R.layout.item_detail_playlist);
    TAG_TO_LAYOUT_ID.put("layout/item_equalizer_0", R.layout.item_equalizer);
    TAG_TO_LAYOUT_ID.put("layout/item_folder_music_0", R.layout.item_folder_music);
    TAG_TO_LAYOUT_ID.put("layout/item_folder_video_0", R.layout.item_folder_video);
    TAG_TO_LAYOUT_ID.put("layout/item_full_list_video_0", R.layout.item_full_list_video);
    TAG_TO_LAYOUT_ID.put("layout/item_grid_video_0", R.layout.item_grid_video);
    TAG_TO_LAYOUT_ID.put("layout/item_list_music_0", R.layout.item_list_music);
    TAG_TO_LAYOUT_ID.put("layout/item_list_video_0", R.layout.item_list_video);
    TAG_TO_LAYOUT_ID.put("layout/item_manage_scan_video_0", R.layout.item_manage_scan_video);
    TAG_TO_LAYOUT_ID.put("layout/item_music_0", R.layout.item_music);
    TAG_TO_LAYOUT_ID.put("layout/item_play_list_0", R.layout.item_play_list);
    TAG_TO_LAYOUT_ID.put("layout/item_play_list_bottom_sheet_0", R.layout.item_play_list_bottom_sheet);
    TAG_TO_LAYOUT_ID.put("layout/item_playing_queue_music_0", R.layout.item_playing_queue_music);
    TAG_TO_LAYOUT_ID.put("layout/item_playing_queue_video_0", R.layout.item_playing_queue_video);
    TAG_TO_LAYOUT_ID.put("layout/item_search_music_history_0", R.layout.item_search_music_history);
    TAG_TO_LAYOUT_ID.put("layout/item_search_music_result_0", R.layout.item_search_music_result);
    TAG_TO_LAYOUT_ID.put("layout/item_search_video_history_0", R.layout.item_search_video_history);
    TAG_TO_LAYOUT_ID.put("layout/item_search_video_result_0", R.layout.item_search_video_result);
    TAG_TO_LAYOUT_ID.put("layout/item_select_song_0", R.layout.item_select_song);
    TAG_TO_LAYOUT_ID.put("layout/item_shortcut_menu_video_0", R.layout.item_shortcut_menu_video);
    TAG_TO_LAYOUT_ID.put("layout/item_video_0", R.layout.item_video);
    TAG_TO_LAYOUT_ID.put("layout/layout_brightness_controller_0", R.layout.layout_brightness_controller);
    TAG_TO_LAYOUT_ID.put("layout/layout_file_chooser_0", R.layout.layout_file_chooser);
    TAG_TO_LAYOUT_ID.put("layout/layout_popup_video_player_0", R.layout.layout_popup_video_player);
    TAG_TO_LAYOUT_ID.put("layout/layout_speed_controller_0", R.layout.layout_speed_controller);
    TAG_TO_LAYOUT_ID.put("layout/layout_volume_controller_0", R.layout.layout_volume_controller);
    TAG_TO_LAYOUT_ID.put("layout/menu_video_more_0", R.layout.menu_video_more);
    TAG_TO_LAYOUT_ID.put("layout/view_enter_pin_0", R.layout.view_enter_pin);
    TAG_TO_LAYOUT_ID.put("layout/view_mini_media_playing_0", R.layout.view_mini_media_playing);
    TAG_TO_LAYOUT_ID.put("layout/view_modify_pin_0", R.layout.view_modify_pin);
    TAG_TO_LAYOUT_ID.put("layout/view_search_box_0", R.layout.view_search_box);
    TAG_TO_LAYOUT_ID.put("layout/view_set_email_0", R.layout.view_set_email);
    TAG_TO_LAYOUT_ID.put("layout/view_set_pin_0", R.layout.view_set_pin);
    // Each tag here must match, character for character, the string its case compares in a create
    // method. If one differs, getDataBinder still builds that binding, but getLayoutId returns 0
    // for the tag.
    TAG_TO_LAYOUT_ID.put("layout/window_timer_0", R.layout.window_timer);
  }
}
