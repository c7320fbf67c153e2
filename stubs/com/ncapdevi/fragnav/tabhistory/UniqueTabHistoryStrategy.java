// Stand-in for FragNav's UniqueTabHistoryStrategy (com.ncapdevi:frag-nav), which no registry serves. The
// app sets it and never goes back through the tab history, so it only keeps the switch controller.
package com.ncapdevi.fragnav.tabhistory;

import com.ncapdevi.fragnav.FragNavSwitchController;

public class UniqueTabHistoryStrategy {

    public final FragNavSwitchController fragNavSwitchController;

    public UniqueTabHistoryStrategy(FragNavSwitchController fragNavSwitchController) {
        this.fragNavSwitchController = fragNavSwitchController;
    }
}
