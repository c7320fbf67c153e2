package unnamed;

import android.content.Context;
import android.os.Parcelable;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

/**
 * MenuPresenters act as intermediaries between a
 * {@link MenuBuilder} and a menu presentation view.
 */
public interface MenuPresenter {
    /**
     * Gives the presenter the context and the menu it presents. Nothing is returned, so a failure
     * can only surface as an exception.
     */
    void initForMenu(Context context, MenuBuilder menu);

    /**
     * Update the menu UI in response to a change.
     *
     * @param cleared true if the menu was entirely cleared
     */
    void updateMenuView(boolean cleared);

    /**
     * Set a callback object that will be notified of menu events
     * related to this specific presentation.
     *
     * @param cb Callback that will be notified of future events
     */
    void setCallback(MenuPresenterCallback cb);

    /**
     * Called to indicate that a submenu item is selected.
     *
     * @param subMenu The submenu that was selected
     * @return true if the event was handled, false otherwise
     */
    boolean onSubMenuSelected(SubMenuBuilder subMenu);

    /**
     * Called to indicate that a menu or submenu is closing.
     *
     * @param menu    The menu that is closing
     * @param allMenusAreClosing Whether all menus are closing.
     */
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    /**
     * Called to flag items that will be shown as actions.
     *
     * @return true if this operation changed some action items
     */
    boolean flagActionItems();

    /**
     * Called when a menu item with a collapsible action view should expand its action view.
     *
     * @param menu The containing menu
     * @param item Item to expand
     * @return true if this MenuPresenter expanded the action view, false otherwise.
     */
    boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item);

    /**
     * Called when a menu item with a collapsible action view should collapse its action view.
     *
     * @param menu The containing menu
     * @param item Item to collapse
     * @return true if this MenuPresenter collapsed the action view, false otherwise.
     */
    boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item);

    /**
     * Returns the saved instance state of this MenuPresenter.
     *
     * @return a Parcelable describing the current state of this MenuPresenter
     */
    Parcelable onSaveInstanceState();

    /**
     * Restores the instance state from the given Parcelable.
     *
     * @param state the previously saved state.
     */
    void onRestoreInstanceState(Parcelable state);

    /**
     * Callbacks for events within the menu presentation.
     */
    interface MenuPresenterCallback {
        /**
         * Called when a submenu is about to be opened.
         *
         * @param subMenu The submenu being opened
         * @return true if the request to open was handled
         */
        boolean onOpenSubMenu(MenuBuilder subMenu);

        /**
         * Called when a menu is closing.
         *
         * @param menu The menu being closed
         * @param allMenusAreClosing Whether all menus are closing.
         */
        void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);
    }

    /**
     * Get an ID for this MenuPresenter.
     *
     * @return the ID of this menu presenter
     */
    int getId();
}
