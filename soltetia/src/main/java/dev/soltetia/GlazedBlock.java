/*
 * Lets a glazed block report the block it was derived from.
 */
package dev.soltetia;

import net.minecraft.world.level.block.Block;

public interface GlazedBlock {
    Block originalBlock();
}
