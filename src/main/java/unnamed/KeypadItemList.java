/*
 * Serves a list of keypad cells to an Android adapter. The count, each cell and each id come
 * straight from the list, and subclasses build each cell's view.
 */
package unnamed;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over the keypad cells; subclasses make the cell views.
 */
public abstract class KeypadItemList extends BaseAdapter {

  public final List<KeypadItem> items;

  public KeypadItemList(List<KeypadItem> items) {
    this.items = items;
  }

  @Override public int getCount() {
    return items.size();
  }

  @Override public KeypadItem getItem(int position) {
    return items.get(position);
  }

  /**
   * The id is the position itself, so ids follow the cells' order, not their content.
   */
  @Override public long getItemId(int position) {
    return position;
  }
}
