/*
 * Supplies views for a twelve-cell passcode keypad: digits 1 to 9, a blank, 0 and a backspace
 * icon, held by KeypadItemList and read back through getItem(). getView() inflates one of two
 * layouts, depending on whether the item is a KeypadIconItem. It reuses a recycled view only when
 * the view's tag shows it came from that layout, then fills in the image, or the number and
 * character line.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.player.alooplayer.R;

import java.util.Arrays;

public class PasscodeKeypadAdapter extends KeypadItemList {

  public LayoutInflater inflater;

  public PasscodeKeypadAdapter(Context context) {
    // Positions 0–8 hold digits 1–9, position 9 the blank, 10 the digit 0 and 11 the backspace
    // icon.
    super(
        Arrays.asList(new KeypadItem("1", 0), new KeypadItem("2", 0), new KeypadItem("3", 0), new KeypadItem("4", 0),
            new KeypadItem("5", 0), new KeypadItem("6", 0), new KeypadItem("7", 0), new KeypadItem("8", 0),
            new KeypadItem("9", 0), new KeypadBlank(), new KeypadItem("0", 0),
            new KeypadIconItem(2, R.drawable.ic_backspace_outline_orange)));
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    KeypadItem item = getItem(position);

    if (item instanceof KeypadIconItem) {
      KeypadIconItem icon = (KeypadIconItem) item;

      // The tag stores a class token for the layout, so a recycled view from the other layout
      // fails this check and a new view is inflated.
      if (convertView == null || convertView.getTag() != KeypadIconItem.class) {
        convertView = inflater.inflate(R.layout.button_passcode_ios_image, parent, false);
        convertView.setTag(KeypadIconItem.class);
      }
      ImageView img = (ImageView) convertView.findViewById(R.id.image);
      img.setImageResource(icon.getIconResId());
    } else {
      // Every non-icon item, KeypadTextItem or not, shares this text layout and its tag.
      if (convertView == null || convertView.getTag() != KeypadTextItem.class) {
        convertView = inflater.inflate(R.layout.button_passcode_ios, parent, false);
        convertView.setTag(KeypadTextItem.class);
      }
      ((AppCompatTextView) convertView.findViewById(R.id.number)).setText(item.getText());

      AppCompatTextView characters = (AppCompatTextView) convertView.findViewById(R.id.characters);
      if (item instanceof KeypadTextItem) {
        KeypadTextItem txt = (KeypadTextItem) item;
        characters.setText(txt.getCharacters());
      } else {
        characters.setText("");
      }
    }
    // Items of type -1 keep their slot in the grid but are not shown
    convertView.setVisibility((item.getType() == -1) ? View.INVISIBLE : View.VISIBLE);

    return convertView;
  }
}
