package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class ContentDialog extends AppCompatDialog {

  public View contentView;

  public ContentDialog(Context context, View view) {
    super(context);
    this.contentView = view;

    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The view passed to the constructor is set here, after the constructor's supportRequestWindowFeature(FEATURE_NO_TITLE)
    // call.
    setContentView(contentView);
  }
}
