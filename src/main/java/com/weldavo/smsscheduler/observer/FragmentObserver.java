package com.weldavo.smsscheduler.observer;

import java.util.Observable;

/**
 * Observable whose notifyObservers marks itself changed before each broadcast.
 */
public class FragmentObserver extends Observable {

    @Override
    public void notifyObservers() {
        // Observable only delivers when the changed flag is set and clears it on delivery, so it
        // is set before every call.
        setChanged();
        super.notifyObservers();
    }
}
