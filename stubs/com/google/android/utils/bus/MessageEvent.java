// Stand-in for the maker's event payload (com.google.android.utils.bus.MessageEvent), which no
// registry serves: the values one bus post carries.
package com.google.android.utils.bus;

public class MessageEvent {
    public final Object[] args;

    public MessageEvent(Object... args) {
        this.args = args;
    }
}
