package me.lib.fine;

import a.a.a.d;

public abstract class EventBusReceiver {
    /**
     * Subclasses call register and unregister themselves, on the same object.
     */
    public void register(){
        d.a().a(this);
    }
    public void unregister(){
        d.a().c(this);
    }
}
