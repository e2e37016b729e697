// Stand-in for Cobblemon's EventObservable: subscribers called in priority order.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EventObservable<T> {
    private final List<Map.Entry<Priority, Function1<T, Unit>>> subscribers = new ArrayList<>();

    public void subscribe(Priority priority, Function1<T, Unit> handler) {
        subscribers.add(Map.entry(priority, handler));
        subscribers.sort(Map.Entry.comparingByKey(Comparator.naturalOrder()));
    }

    public void emit(T event) {
        for (Map.Entry<Priority, Function1<T, Unit>> subscriber : subscribers) subscriber.getValue().invoke(event);
    }
}
