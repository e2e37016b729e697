// Stand-in for Minecraft's chat text: literal or translated text with a style and appended parts.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface Component {
    /** The loaded language, filled by the console host from the mod's en_us.json. */
    Map<String, String> LANGUAGE = new HashMap<>();

    String getString();

    Style getStyle();

    List<Component> getSiblings();

    MutableComponent plainCopy();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }
}
