// Stand-in for Minecraft's Util: its clock is the console host's, which "wait" advances.
package net.minecraft;

import consolehost.ConsoleHost;

public final class Util {
    private Util() {}

    public static long getMillis() {
        return ConsoleHost.millis();
    }
}
