// Stand-in for Minecraft (plain): the parameters a block's drops are computed from.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public final class LootParams {
    /**
     * Minecraft's builder takes the server level in its constructor.
     */
    public static class Builder {
        private final Map<LootContextParams.Key<?>, Object> params = new HashMap<>();

        public <T> Builder withParameter(LootContextParams.Key<T> key, T value) { params.put(key, value); return this; }
        public <T> Builder withOptionalParameter(LootContextParams.Key<T> key, T value) {
            if (value != null) params.put(key, value);
            return this;
        }
        @SuppressWarnings("unchecked")
        public <T> T getOptionalParameter(LootContextParams.Key<T> key) { return (T) params.get(key); }
    }
}
