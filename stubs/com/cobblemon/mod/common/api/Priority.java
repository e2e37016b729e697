// Stand-in for Cobblemon's event priority: only the level the mod subscribes with.
package com.cobblemon.mod.common.api;

public enum Priority {
    NORMAL
}
