// Stand-in for FragNav's FragNavSwitchController (com.ncapdevi:frag-nav), which no registry serves. The
// app hands one to its tab history strategy and calls none of its members.
package com.ncapdevi.fragnav;

public interface FragNavSwitchController {
}
