// Stand-in for the maker's base Application (com.google.android.utils.language.LBaseApplication),
// which no registry serves. The app only extends it and calls super.onCreate().
package com.google.android.utils.language;

import android.app.Application;

public class LBaseApplication extends Application {
}
