// Stand-in for the maker's base Service (com.google.android.utils.language.LBaseService), which no
// registry serves. VideoService only extends it and overrides the Service callbacks.
package com.google.android.utils.language;

import android.app.Service;

public abstract class LBaseService extends Service {
}
