/*
 * Subclasses subscribe and unsubscribe themselves on the default EventBus through register and
 * unregister.
 */
package me.lib.fine;

import de.greenrobot.event.EventBus;

public abstract class EventBusReceiver {
    public void register(){
        EventBus.getDefault().register(this);
    }
    public void unregister(){
        EventBus.getDefault().unregister(this);
    }
}
