// Stand-in for Minecraft's ServerLevel: holds the entities; particles sent are printed.
package net.minecraft.server.level;

import consolehost.ConsoleHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public Iterable<Entity> getAllEntities() {
        return entities;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    /** Returns how many players it was sent to, as the game does. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
        ConsoleHost.print(String.format(Locale.ROOT, "particle %s count %d at %.2f %.2f %.2f", type, count, x, y, z));
        // Counts every player, with no range check the game applies.
        return server.getPlayerList().getPlayers().size();
    }
}
