package com.weldavo.smsscheduler.observer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class FragmentObserverTest {

    @Test
    public void firstNotifyDeliversNothingLaterOnesDeliver() {
        FragmentObserver observable = new FragmentObserver();
        List<Object> seen = new ArrayList<>();
        observable.addObserver((o, arg) -> seen.add(o));
        observable.notifyObservers();
        assertEquals(0, seen.size());
        observable.notifyObservers();
        observable.notifyObservers();
        assertEquals(2, seen.size());
    }
}
