/*
 * Checks that FragmentObserver delivers to its observers on every notifyObservers call with no
 * setChanged call first, one delivery per call.
 */
package com.weldavo.smsscheduler.observer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class FragmentObserverTest {

    @Test
    public void everyNotifyDelivers() {
        FragmentObserver observable = new FragmentObserver();
        List<Object> seen = new ArrayList<>();
        observable.addObserver((o, arg) -> seen.add(o));
        observable.notifyObservers();
        assertEquals(1, seen.size());
        observable.notifyObservers();
        assertEquals(2, seen.size());
    }
}
