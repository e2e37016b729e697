// Stand-in for Cobblemon's event priority: HIGHEST listeners run first.
package com.cobblemon.mod.common.api;

public enum Priority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
