/*
 * Holds named int identifiers as public static finals, read by other code through plain field
 * access. The names appear in ASCII order, capitals first, and the values rise strictly in that
 * same order, so no two names share a value. Most fields are compile-time constants that javac
 * copies into the classes that use them, so changing one means rebuilding those classes. The md_
 * fields assigned in the static initializer are not constant expressions and are read at run time
 * instead.
 */
package unnamed;

public final class ViewIds2 {

  /**
   * The six capitalised names come first because ASCII sorts uppercase before lowercase; their
   * values are 2131296256, then 2131296259 through 2131296263.
   */
  public static final int ALT = 2131296256;

  public static final int CTRL = 2131296259;

  public static final int FUNCTION = 2131296260;

  public static final int META = 2131296261;

  public static final int SHIFT = 2131296262;

  public static final int SYM = 2131296263;

  /**
   * Values are not consecutive: SYM is 2131296263 and action0 is 2131296302, so no value can be
   * derived from a neighbour by adding an offset.
   */
  public static final int action0 = 2131296302;

  public static final int action_bar = 2131296307;

  public static final int action_bar_activity_content = 2131296308;

  public static final int action_bar_container = 2131296309;

  public static final int action_bar_root = 2131296310;

  public static final int action_bar_spinner = 2131296311;

  public static final int action_bar_subtitle = 2131296312;

  public static final int action_bar_title = 2131296313;

  public static final int action_container = 2131296314;

  public static final int action_context_bar = 2131296315;

  public static final int action_divider = 2131296316;

  public static final int action_image = 2131296322;

  public static final int action_menu_divider = 2131296324;

  public static final int action_menu_presenter = 2131296325;

  public static final int action_mode_bar = 2131296326;

  public static final int action_mode_bar_stub = 2131296327;

  public static final int action_mode_close_button = 2131296328;

  public static final int action_text = 2131296347;

  public static final int actions = 2131296349;

  public static final int activity_chooser_view_content = 2131296350;

  public static final int add = 2131296368;

  public static final int alertTitle = 2131296373;

  public static final int always = 2131296375;

  public static final int async = 2131296385;

  public static final int beginning = 2131296392;

  public static final int blocking = 2131296393;

  public static final int bottom = 2131296394;

  public static final int buttonPanel = 2131296479;

  public static final int cancel_action = 2131296493;

  public static final int center = 2131296495;

  public static final int checkbox = 2131296502;

  public static final int chronometer = 2131296509;

  public static final int circular = 2131296510;

  public static final int collapseActionView = 2131296514;

  public static final int contentPanel = 2131296522;

  public static final int custom = 2131296528;

  public static final int customPanel = 2131296529;

  public static final int decor_content_parent = 2131296536;

  public static final int default_activity_button = 2131296537;

  public static final int disableHome = 2131296548;

  public static final int dynamic = 2131296550;

  public static final int edit_query = 2131296551;

  public static final int end = 2131296564;

  public static final int end_padder = 2131296565;

  public static final int expand_activities_button = 2131296599;

  public static final int expanded_menu = 2131296600;

  public static final int forever = 2131296627;

  public static final int home = 2131296643;

  public static final int homeAsUp = 2131296644;

  public static final int horizontal = 2131296645;

  public static final int icon = 2131296655;

  public static final int icon_group = 2131296657;

  public static final int ifRoom = 2131296659;

  public static final int image = 2131296660;

  public static final int info = 2131296675;

  public static final int italic = 2131296679;

  public static final int item_touch_helper_previous_elevation = 2131296680;

  public static final int line1 = 2131296695;

  public static final int line3 = 2131296696;

  public static final int listMode = 2131296698;

  public static final int list_item = 2131296699;

  /**
   * Blank final: the compiler requires exactly one assignment, which the static block supplies,
   * and since it is not a constant expression it cannot be a switch case label or an annotation
   * value.
   */
  public static final int md_buttonDefaultNegative;

  public static final int md_buttonDefaultNeutral;

  public static final int md_buttonDefaultPositive;

  public static final int md_content;

  /**
   * Initialised inline, although the md_ names on each side are set in the static block; its value
   * 2131296730 still fits the rising order between md_content and md_contentRecyclerView.
   */
  public static final int md_contentListViewFrame = 2131296730;

  public static final int md_contentRecyclerView;

  /**
   * The other inline md_ field, 2131296732, between md_contentRecyclerView and md_control.
   */
  public static final int md_contentScrollView = 2131296732;

  public static final int md_control;

  public static final int md_customViewFrame;

  public static final int md_icon;

  public static final int md_label;

  public static final int md_minMax;

  public static final int md_promptCheckbox;

  public static final int md_root;

  public static final int md_title;

  public static final int md_titleFrame;

  /**
   * 2131296744 resumes the sequence right after md_titleFrame's 2131296743.
   */
  public static final int media_actions = 2131296744;

  public static final int message = 2131296752;

  public static final int middle = 2131296753;

  public static final int multiply = 2131296791;

  public static final int never = 2131296805;

  public static final int none = 2131296807;

  public static final int normal = 2131296808;

  public static final int notification_background = 2131296809;

  public static final int notification_main_column = 2131296810;

  public static final int notification_main_column_container = 2131296811;

  public static final int parentPanel = 2131296823;

  public static final int progress_circular = 2131296843;

  public static final int progress_horizontal = 2131296844;

  public static final int radio = 2131296847;

  public static final int right_icon = 2131296863;

  public static final int right_side = 2131296864;

  public static final int screen = 2131296884;

  public static final int scrollIndicatorDown = 2131296886;

  public static final int scrollIndicatorUp = 2131296887;

  public static final int scrollView = 2131296888;

  public static final int search_badge = 2131296891;

  public static final int search_bar = 2131296892;

  public static final int search_button = 2131296894;

  public static final int search_close_btn = 2131296895;

  public static final int search_edit_frame = 2131296896;

  public static final int search_go_btn = 2131296897;

  public static final int search_mag_icon = 2131296898;

  public static final int search_plate = 2131296899;

  public static final int search_src_text = 2131296900;

  public static final int search_voice_btn = 2131296901;

  public static final int select_dialog_listview = 2131296917;

  public static final int shortcut = 2131296928;

  public static final int showCustom = 2131296929;

  public static final int showHome = 2131296930;

  public static final int showTitle = 2131296931;

  public static final int spacer = 2131296944;

  public static final int split_action_bar = 2131296947;

  public static final int src_atop = 2131296951;

  public static final int src_in = 2131296952;

  public static final int src_over = 2131296953;

  public static final int start = 2131296955;

  public static final int status_bar_latest_event_content = 2131296960;

  public static final int submenuarrow = 2131296962;

  public static final int submit_area = 2131296963;

  public static final int tabMode = 2131296970;

  public static final int tag_transition_group = 2131296977;

  public static final int text = 2131296982;

  public static final int text2 = 2131296983;

  public static final int textSpacerNoButtons = 2131296985;

  public static final int textSpacerNoTitle = 2131296986;

  public static final int time = 2131296997;

  public static final int title = 2131297000;

  /**
   * In ASCII, 'D' sorts before '_', so this name precedes title_template, and 2131297001 and
   * 2131297003 keep that order.
   */
  public static final int titleDividerNoCustom = 2131297001;

  public static final int title_template = 2131297003;

  public static final int top = 2131297006;

  public static final int topPanel = 2131297007;

  public static final int uniform = 2131297093;

  public static final int up = 2131297095;

  public static final int useLogo = 2131297096;

  public static final int withText = 2131297116;

  /**
   * Largest value in the class, 2131297118, which ends the ascending sequence.
   */
  public static final int wrap_content = 2131297118;

  static {
    // Runs once during class initialisation and follows the field declarations in text order;
    // these fourteen values fit the same ascending order as the inline fields around them.
    md_buttonDefaultNegative = 2131296712;
    md_buttonDefaultNeutral = 2131296713;
    md_buttonDefaultPositive = 2131296714;
    md_content = 2131296729;
    md_contentRecyclerView = 2131296731;
    md_control = 2131296733;
    md_customViewFrame = 2131296734;
    md_icon = 2131296737;
    md_label = 2131296738;
    md_minMax = 2131296739;
    md_promptCheckbox = 2131296740;
    md_root = 2131296741;
    md_title = 2131296742;
    md_titleFrame = 2131296743;
  }
}
