// Stand-in for Minecraft (plain): the game events a block change sends out.
package net.minecraft.world.level.gameevent;

import net.minecraft.resources.Identifier;

public record GameEvent(Identifier id) {
    public static final GameEvent BLOCK_CHANGE = new GameEvent(Identifier.withDefaultNamespace("block_change"));
    public static final GameEvent BLOCK_PLACE = new GameEvent(Identifier.withDefaultNamespace("block_place"));
    public static final GameEvent BLOCK_DESTROY = new GameEvent(Identifier.withDefaultNamespace("block_destroy"));
}
