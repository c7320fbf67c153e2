/*
 * Watches a source view's touch stream and, once the pointer drags past the slop-expanded bounds,
 * sends the rest of the gesture into a popup's drop-down list. onTouch is the entry point. While
 * not forwarding, handleTouchEvent posts two delayed runnables on ACTION_DOWN and returns true
 * when the pointer leaves the view; if canForward also agrees, the source gets a synthetic cancel
 * and forwarding starts. While forwarding, each event is remapped into list coordinates and handed
 * to the list. Forwarding ends, and the popup is dismissed, when the list stops taking events.
 * Subclasses supply getPopup and canForward.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public abstract class ForwardingTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {

   public final float touchSlop;
   public final int longPressTimeout;
   public final int tapTimeout;
   /**
    * Set from the first pointer on ACTION_DOWN and reset to -1 on detach; it locates the tracked
    * pointer on moves and is passed to the list.
    */
   public int activePointerId;
   public Runnable disallowInterceptRunnable;
   public Runnable longPressRunnable;
   public final View sourceView;
   public boolean forwarding;
   /**
    * Scratch buffer reused by both coordinate conversions, so getLocationOnScreen allocates
    * nothing per event.
    */
   public final int[] screenOffset = new int[2];

   public ForwardingTouchListener(View source) {
      this.sourceView = source;
      source.setLongClickable(true);
      source.addOnAttachStateChangeListener(this);
      this.touchSlop = ViewConfiguration.get(source.getContext()).getScaledTouchSlop();
      this.tapTimeout = ViewConfiguration.getTapTimeout();
      // Midpoint of the tap and system long-press timeouts; for example, 100 and 500 ms give a 300
      // ms delay.
      this.longPressTimeout = (this.tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
   }

   public final void cancelPendingCallbacks() {
      Runnable runnable = this.longPressRunnable;
      if (runnable != null)
         this.sourceView.removeCallbacks(runnable);
      runnable = this.disallowInterceptRunnable;
      if (runnable != null)
         this.sourceView.removeCallbacks(runnable);
   }

   public boolean dismissPopup() {
      ShowableMenuPopup showableMenuPopup = getPopup();
      if (showableMenuPopup != null && showableMenuPopup.isShowing()) {
         showableMenuPopup.dismiss();
      }
      return true;
   }

   public final boolean forwardEventToPopup(MotionEvent motionEvent) {
      View view = this.sourceView;
      int action = 0;
      ShowableMenuPopup popup = this.getPopup();
      if (popup != null && popup.isShowing()) {
         DropDownListView listView = (DropDownListView) popup.getListView();
         if (listView != null && listView.isShown()) {
            // A history-free copy is shifted so the caller's event keeps its own coordinates; it
            // is recycled after use.
            MotionEvent cloneMotionEvent = MotionEvent.obtainNoHistory(motionEvent);
            // Adds the source's screen origin, then subtracts the list's; source at (100,200),
            // list at (80,300), touch (10,20) becomes (110,220) on screen and then (30,-80) in the
            // list.
            this.toScreenCoordinates(view, cloneMotionEvent);
            this.toLocalCoordinates(listView, cloneMotionEvent);
            boolean handled = listView.onForwardedEvent(cloneMotionEvent, this.activePointerId);
            cloneMotionEvent.recycle();
            action = motionEvent.getActionMasked();
            // Returns true only if the list handled the event and the gesture is still going, so
            // UP or CANCEL makes onTouch stop forwarding.
            action = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL ? 1 : 0;
            return handled && action != 0;
         }
      }
      return false;
   }

   /**
    * Tests view-local coordinates against the view's size widened by slop on every side; width 100
    * and slop 8 accept x from -8 up to, but not including, 108.
    */
   public static boolean isTouchInView(View view, float x, float y, float slop) {
      return x >= -slop &&
              y >= -slop &&
              x < view.getRight() - view.getLeft() + slop &&
              y < view.getBottom() - view.getTop() + slop;
   }

   public final boolean toLocalCoordinates(View view, MotionEvent motionEvent) {
      int[] offset = this.screenOffset;
      view.getLocationOnScreen(offset);
      motionEvent.offsetLocation(-offset[0], -offset[1]);
      return true;
   }

   public final boolean toScreenCoordinates(View view, MotionEvent motionEvent) {
      int[] offset = this.screenOffset;
      view.getLocationOnScreen(offset);
      motionEvent.offsetLocation(offset[0], offset[1]);
      return true;
   }

   public abstract boolean canForward();

   public abstract ShowableMenuPopup getPopup();

   public final boolean handleTouchEvent(MotionEvent motionEvent) {
      View view = this.sourceView;
      if (!view.isEnabled()) {
         return false;
      }
      int action = motionEvent.getActionMasked();
      if (action != MotionEvent.ACTION_DOWN) {
         if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            if (action == MotionEvent.ACTION_MOVE) {
               int pointerIndex = motionEvent.findPointerIndex(this.activePointerId);
               if (pointerIndex >= 0) {
                  // Dragging out of bounds cancels both timers, stops the parent from stealing the
                  // gesture, and returns true, which is onTouch's cue to start forwarding.
                  if (!ForwardingTouchListener.isTouchInView(view, motionEvent.getX(pointerIndex), motionEvent.getY(pointerIndex), this.touchSlop)) {
                     this.cancelPendingCallbacks();
                     view.getParent().requestDisallowInterceptTouchEvent(true);
                     return true;
                  }
               }
            }
         } else {
            // The gesture ended inside the view, so pending timers are dropped.
            this.cancelPendingCallbacks();
         }
      } else {
         // Both runnables are created once and reused, so removeCallbacks in
         // cancelPendingCallbacks can find them by identity.
         this.activePointerId = motionEvent.getPointerId(0);
         if (this.disallowInterceptRunnable == null) {
            this.disallowInterceptRunnable = new DisallowInterceptRunnable();
         }
         view.postDelayed(this.disallowInterceptRunnable, (long) this.tapTimeout);
         if (this.longPressRunnable == null) {
            this.longPressRunnable = new LongPressRunnable();
         }
         view.postDelayed(this.longPressRunnable, (long) this.longPressTimeout);
      }
      // ACTION_DOWN and in-bounds moves return false, so the source view handles them normally.
      return false;
   }

   public void forwardLongPress() {
      this.cancelPendingCallbacks();
      View view = this.sourceView;
      if (!view.isEnabled() || view.isLongClickable() || !this.canForward()) {
         return;
      }
      view.getParent().requestDisallowInterceptTouchEvent(true);
      long now = SystemClock.uptimeMillis();
      // A synthetic cancel at (0,0) makes the source view drop its own press and pending click
      // before the popup takes over.
      MotionEvent motionEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
      view.onTouchEvent(motionEvent);
      motionEvent.recycle();
      this.forwarding = true;
   }

   @Override
   public boolean onTouch(View view, MotionEvent motionEvent) {
      boolean forwardingNow = true;
      boolean wasForwarding = this.forwarding;
      if (wasForwarding) {
         // dismissPopup always returns true, so any event the popup does not take both closes it
         // and ends forwarding.
         if (!this.forwardEventToPopup(motionEvent) && this.dismissPopup()) {
            forwardingNow = false;
         }
      } else {
         if (!this.handleTouchEvent(motionEvent) || !this.canForward()) {
            forwardingNow = false;
         }
         if (forwardingNow) {
            long now = SystemClock.uptimeMillis();
            motionEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
            this.sourceView.onTouchEvent(motionEvent);
            motionEvent.recycle();
         }
      }
      this.forwarding = forwardingNow;
      // True if forwarding was on before or after this event, so the event that ends forwarding is
      // still consumed.
      forwardingNow = forwardingNow | wasForwarding;
      return forwardingNow;
   }

   @Override
   public void onViewAttachedToWindow(View view) {
   }

   @Override
   public void onViewDetachedFromWindow(View view) {
      // Detach clears forwarding and the tracked pointer so the next attach starts from a fresh
      // gesture state.
      this.forwarding = false;
      this.activePointerId = -1;
      Runnable runnable = this.disallowInterceptRunnable;
      if (runnable != null) {
         this.sourceView.removeCallbacks(runnable);
      }
   }

   public class DisallowInterceptRunnable implements Runnable {

      @Override
      public void run() {
         // The parent is checked because the view may have left its hierarchy by the time the
         // delay expires.
         ViewParent viewParent = sourceView.getParent();
         if (viewParent != null) {
            viewParent.requestDisallowInterceptTouchEvent(true);
         }
      }
   }

   public class LongPressRunnable implements Runnable {

      @Override
      public void run() {
         forwardLongPress();
      }
   }
}
