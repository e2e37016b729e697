// Stand-in for Minecraft's ItemStack: an item id and its components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(ResourceLocation.withDefaultNamespace("air"));

    private final ResourceLocation item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ResourceLocation item) {
        this.item = item;
    }

    /**
     * Only EMPTY itself; the game also counts air stacks as empty.
     */
    public boolean isEmpty() {
        return this == EMPTY;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    /** The custom name when one is set, else the item's id. */
    public Component getHoverName() {
        Object name = components.get(DataComponents.CUSTOM_NAME);
        return name != null ? (Component) name : Component.literal(item.toString());
    }
}
