/*
 * Builds a menu popup for an anchor view and shows it, creating it only when first needed.
 * createPopup picks a cascading or a standard popup by comparing the display's smaller side with a
 * dimension resource, then copies in the helper's menu, anchor, callback, icon flag and gravity.
 * tryShow and showAt both go through showPopup, which sets overlap and, for showAt only, offsets
 * and an epicenter. When the popup is dismissed, internalOnDismissListener runs onDismiss2, which
 * drops the popup so the next show builds a fresh one, then calls the caller's listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class MenuPopupHelper {
  /**
   * Installed by createPopup on every popup it builds, so each dismissal reaches onDismiss2.
   */
  public final PopupWindow.OnDismissListener internalOnDismissListener = new PopupWindow.OnDismissListener() {
    @Override
    public void onDismiss() {
      onDismiss2();
    }
  };
  public final Context context;
  public final MenuBuilder menu;
  public final boolean overflowOnly;
  public final int popupStyleAttr;
  public final int popupStyleRes;
  public PopupWindow.OnDismissListener onDismissListener;
  public View anchorView;
  public MenuPopup popup;
  public MenuPresenter.MenuPresenterCallback callback;
  public boolean forceShowIcon;
  /**
   * Start-relative; showPopup resolves it against the anchor's layout direction before deciding
   * whether to shift left.
   */
  public int gravity = Gravity.START;

  public MenuPopupHelper(Context context, MenuBuilder menu,
      View anchorView, boolean overflowOnly, int popupStyleAttr) {
    // Delegates with popupStyleRes 0.
    this(context, menu, anchorView, overflowOnly, popupStyleAttr, 0);
  }

  public MenuPopupHelper(Context context, MenuBuilder menu,
      View anchorView, boolean overflowOnly, int popupStyleAttr,
      int popupStyleRes) {
    this.context = context;
    this.menu = menu;
    this.anchorView = anchorView;
    this.overflowOnly = overflowOnly;
    this.popupStyleAttr = popupStyleAttr;
    this.popupStyleRes = popupStyleRes;
  }

  public void setAnchorView(View anchor) {
    anchorView = anchor;
  }

  public void setForceShowIcon(boolean forceShowIcon) {
    this.forceShowIcon = forceShowIcon;
    if (popup != null) {
      popup.setForceShowIcon(forceShowIcon);
    }
  }

  public void setGravity(int gravity) {
    this.gravity = gravity;
  }

  /**
   * Same as tryShow, but turns the missing-anchor case into an IllegalStateException.
   */
  public void show() {
    if (!tryShow()) {
      throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
    }
  }

  /**
   * Returns true without showing again if a popup is already visible, and false if there is no
   * anchor; otherwise shows at the anchor with no offsets and no overlap.
   */
  public boolean tryShow() {
    if (isShowing()) {
      return true;
    }

    if (anchorView == null) {
      return false;
    }

    showPopup(0, 0, false, false);
    return true;
  }

  /**
   * Same checks as tryShow, but passes the offsets and sets both useOffsets and overlapAnchor.
   */
  public boolean showAt(int x, int y) {
    if (isShowing()) {
      return true;
    }

    if (anchorView == null) {
      return false;
    }

    showPopup(x, y, true, true);
    return true;
  }

  public final MenuPopup createPopup() {
    WindowManager windowManager =
        (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    Point point = new Point();
    if (Build.VERSION.SDK_INT >= 17) {
      display.getRealSize(point);
    } else {
      display.getSize(point);
    }
    MenuPopup popup;
    // Compares the display's smaller side: a 1080x1920 display gives 1080, and the cascading popup
    // is used if that is at least the resource's pixel size.
    if (Math.min(point.x, point.y)
        >= context.getResources()
        .getDimensionPixelSize(AppCompatDimens.abc_cascading_menus_min_smallest_width)) {
      popup =
          new CascadingMenuPopup(
              context, anchorView, popupStyleAttr, popupStyleRes, overflowOnly);
    } else {
      popup =
          new StandardMenuPopup(
              context, menu, anchorView, popupStyleAttr, popupStyleRes, overflowOnly);
    }

    popup.setMenu(menu);
    popup.setOnDismissListener(internalOnDismissListener);

    popup.setAnchorView(anchorView);
    popup.setCallback(callback);

    popup.setForceShowIcon(forceShowIcon);
    popup.setGravity(gravity);

    return popup;
  }

  public final void showPopup(int xOffset, int yOffset, boolean useOffsets, boolean overlapAnchor) {
    MenuPopup popup = getPopup();
    // Reuses the existing popup if one is alive, so offset and overlap values from an earlier call
    // stay unless replaced here.
    popup.setOverlapAnchor(overlapAnchor);

    if (useOffsets) {
      // Right-aligned popups are shifted left by the anchor's width
      if ((GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(anchorView))
          & Gravity.HORIZONTAL_GRAVITY_MASK)
          == Gravity.RIGHT) {
        xOffset -= anchorView.getWidth();
      }

      popup.setHorizontalOffset(xOffset);
      popup.setVerticalOffset(yOffset);

      // The epicenter is a square 48dp wide centred on the offset point: at density 2.0 halfSize
      // is 48, so xOffset 100 gives left 52 and right 148.
      final float density = context.getResources().getDisplayMetrics().density;
      final int halfSize = (int) (48 * density / 2);

      final Rect epicenter = new Rect();
      epicenter.left = xOffset - halfSize;
      epicenter.right = xOffset + halfSize;
      epicenter.top = yOffset - halfSize;
      epicenter.bottom = yOffset + halfSize;
      popup.setEpicenterBounds(epicenter);
    }

    popup.show();
  }

  public void setCallback(MenuPresenter.MenuPresenterCallback callback) {
    this.callback = callback;
    if (popup != null) {
      popup.setCallback(callback);
    }
  }

  /**
   * The popup stays cached until onDismiss2 clears it.
   */
  public MenuPopup getPopup() {
    if (popup == null) {
      popup = createPopup();
    }
    return popup;
  }

  public boolean isShowing() {
    return popup != null && popup.isShowing();
  }

  public void dismiss() {
    if (isShowing()) {
      popup.dismiss();
    }
  }

  /**
   * Clearing popup makes isShowing false and forces getPopup to rebuild it with the current
   * settings next time.
   */
  public void onDismiss2() {
    popup = null;
    if (onDismissListener != null) {
      onDismissListener.onDismiss();
    }
  }

  public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
    onDismissListener = listener;
  }
}
