package com.weldavo.smsscheduler.observer;

import java.util.Observable;

/**
 * Observable whose notifyObservers marks itself changed again after each broadcast.
 */
public class FragmentObserver extends Observable {

    @Override
    public void notifyObservers() {
        super.notifyObservers();
        // Observable only delivers when the changed flag is set and clears it on delivery; setting
        // it afterwards arms the next call, so the very first call delivers nothing.
        setChanged();
    }
}
