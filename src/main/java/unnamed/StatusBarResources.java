/*
 * Holds a single static int constant named status_bar_notification_info_maxnum.
 */
package unnamed;

public final class StatusBarResources {
  static public final int status_bar_notification_info_maxnum = 2131361815;
}
