// Stand-in for Pinterest PinIt's PinItListener (com.pinterest.pinit, not served here): told when a pin
// starts, completes (true when it was pinned) or fails.
package com.pinterest.pinit;

public abstract class PinItListener {
    public void onStart() {
    }

    public void onComplete(boolean completed) {
    }

    public void onException(Exception e) {
    }
}
