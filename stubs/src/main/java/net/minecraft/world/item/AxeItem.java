// Stand-in for Minecraft (plain): an axe scrapes one weathering stage off copper, or its wax.
package net.minecraft.world.item;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * Unlike Minecraft's axe, this one strips no logs, shows no scrape or wax-off particles and takes
 * no durability from the axe.
 */
public class AxeItem extends Item {
    @Override public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        Optional<BlockState> changed = evaluateNewBlockState(level, pos, context.getPlayer(), level.getBlockState(pos));
        if (changed.isEmpty()) return InteractionResult.PASS;
        level.setBlock(pos, changed.get(), 11);
        level.gameEvent(context.getPlayer(), GameEvent.BLOCK_CHANGE, pos);
        return InteractionResult.SUCCESS;
    }

    private Optional<BlockState> evaluateNewBlockState(Level level, BlockPos pos, Player player, BlockState state) {
        Optional<BlockState> scraped = WeatheringCopper.getPrevious(state);
        if (scraped.isPresent()) {
            level.playSound(player, pos, SoundEvent.of("item.axe.scrape"), SoundSource.BLOCKS, 1.0F, 1.0F);
            return scraped;
        }
        Optional<BlockState> unwaxed = Optional.ofNullable(HoneycombItem.WAXABLES.get().inverse().get(state.getBlock()))
                .map(block -> block.withPropertiesOf(state));
        unwaxed.ifPresent(s -> level.playSound(player, pos, SoundEvent.of("item.axe.wax_off"), SoundSource.BLOCKS, 1.0F, 1.0F));
        return unwaxed;
    }
}
