// Stand-in for Minecraft (plain): the tint sources of each block, as resource packs and mods register them.
package net.minecraft.client.color.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColors {
    /** A fixed RGB colour. */
    public record Fixed(int rgb) implements BlockTintSource {
        @Override public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) { return rgb; }
        @Override public String toString() { return String.format(Locale.ROOT, "#%06x", rgb); }
    }

    private final Map<Block, List<BlockTintSource>> sources = new HashMap<>();

    public void register(BlockTintSource source, Block block) {
        sources.computeIfAbsent(block, b -> new ArrayList<>()).add(source);
    }

    public List<BlockTintSource> getTintSources(BlockState state) {
        return List.copyOf(sources.getOrDefault(state.getBlock(), List.of()));
    }

    /** The source for a quad's tint index, or null. */
    public BlockTintSource getTintSource(BlockState state, int index) {
        List<BlockTintSource> list = sources.getOrDefault(state.getBlock(), List.of());
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
