// Stand-in for Cobblemon's EventObservable: every subscriber is called with each event emitted.
// All subscribe at the one priority level the stand-in has, so they run in subscription order.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EventObservable<T> {
    private final List<Function1<T, Unit>> subscribers = new ArrayList<>();

    public void subscribe(Priority priority, Function1<T, Unit> handler) {
        subscribers.add(handler);
    }

    public void emit(T event) {
        for (Function1<T, Unit> subscriber : subscribers) subscriber.invoke(event);
    }
}
