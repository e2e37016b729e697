// Stand-in for Fabric API's tick events; the console host fires END_WORLD_TICK every 50 ms.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;

public final class ServerTickEvents {
    public static final Event<EndWorldTick> END_WORLD_TICK = new Event<>(listeners -> world ->
            listeners.forEach(listener -> listener.onEndTick(world)));

    private ServerTickEvents() {}

    @FunctionalInterface
    public interface EndWorldTick {
        void onEndTick(ServerLevel world);
    }
}
