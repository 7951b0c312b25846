package com.galnolix.plugin.bridge;

import java.util.Observable;

/**
 * Host events for the plugin: each JSON event is handed to every observer.
 */
public class HostObservable extends Observable {

    public void setChangeByData(String data) {
        setChanged();
        notifyObservers(data);
    }
}
