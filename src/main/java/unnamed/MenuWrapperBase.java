/*
 * Keeps one wrapper per support menu item and per support submenu, so repeated lookups of the same
 * object return the same MenuItemWrapperICS or SubMenuWrapperICS. Both maps start null and are
 * created on first use. Entries can be dropped by item id, by group, or all at once. Objects that
 * are not support types pass through unwrapped and are never cached.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.Iterator;
import java.util.Map;

public abstract class MenuWrapperBase {
    public final Context context;
    public Map<SupportMenuItem, MenuItem> menuItemCache;
    public Map<SupportSubMenu, SubMenu> subMenuCache;

    public MenuWrapperBase(Context context) {
        this.context = context;
    }

    public final MenuItem getMenuItemWrapper(MenuItem menuItem) {
        if (!(menuItem instanceof SupportMenuItem)) {
            return menuItem;
        }
        SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
        if (this.menuItemCache == null) {
            this.menuItemCache = new ArrayMap<>();
        }
        // A cache miss builds the wrapper and stores it under the support item, so a second call
        // with the same item returns the stored instance.
        MenuItem wrapper = this.menuItemCache.get(menuItem);
        if (wrapper == null) {
            MenuItemWrapperICS newWrapper = new MenuItemWrapperICS(this.context, supportMenuItem);
            this.menuItemCache.put(supportMenuItem, newWrapper);
            return newWrapper;
        }
        return wrapper;
    }

    public final SubMenu getSubMenuWrapper(SubMenu subMenu) {
        if (!(subMenu instanceof SupportSubMenu)) {
            return subMenu;
        }
        SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
        if (this.subMenuCache == null) {
            this.subMenuCache = new ArrayMap<>();
        }
        SubMenu wrapper = this.subMenuCache.get(supportSubMenu);
        if (wrapper == null) {
            SubMenuWrapperICS newWrapper = new SubMenuWrapperICS(this.context, supportSubMenu);
            this.subMenuCache.put(supportSubMenu, newWrapper);
            return newWrapper;
        }
        return wrapper;
    }

    /**
     * Only the first key with a matching id is removed before the method returns, so a later key
     * with the same id stays cached.
     */
    public final void removeMenuItemById(int i) {
        Map<SupportMenuItem, MenuItem> map = this.menuItemCache;
        if (map == null) {
            return;
        }
        Iterator<SupportMenuItem> it = map.keySet().iterator();
        while (it.hasNext()) {
            if (i == it.next().getItemId()) {
                it.remove();
                return;
            }
        }
    }

    /**
     * Every key in the group is removed. Removal goes through the iterator, so the key set can
     * change while it is being walked.
     */
    public final void removeMenuItemsByGroup(int i) {
        Map<SupportMenuItem, MenuItem> map = this.menuItemCache;
        if (map == null) {
            return;
        }
        Iterator<SupportMenuItem> it = map.keySet().iterator();
        while (it.hasNext()) {
            if (i == it.next().getGroupId()) {
                it.remove();
            }
        }
    }

    /**
     * Either map that was never created is skipped, and cleared maps stay allocated for reuse.
     */
    public final void clearCaches() {
        Map<SupportMenuItem, MenuItem> map = this.menuItemCache;
        if (map != null) {
            map.clear();
        }
        Map<SupportSubMenu, SubMenu> map2 = this.subMenuCache;
        if (map2 != null) {
            map2.clear();
        }
    }
}
