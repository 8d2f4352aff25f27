// Stand-in for Minecraft (plain): the game's console and a player's hands: one command a line in, short lines out.
package net.minecraft.server.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;

public final class Console {
    private final ServerLevel level;

    public Console(ServerLevel level) { this.level = level; }

    public String run(String line) {
        String[] words = line.trim().split("\\s+");
        level.log.clear();
        try {
            return switch (words[0]) {
                case "setblock" -> changes(level.setBlock(pos(words), state(words[4]), 3) ? "" : "unchanged");
                case "use" -> use(words);
                case "break" -> changes(level.destroyBlock(pos(words), 512) ? "" : "nothing to break");
                case "pick" -> "pick " + level.getBlockState(pos(words)).getCloneItemStack(level, pos(words), true);
                case "get" -> "server " + describe(level, pos(words)) + "\nclient " + describe(level.client(), pos(words));
                case "shape" -> "outline " + level.getBlockState(pos(words)).getShape(level, pos(words))
                        + "\ncollision " + level.getBlockState(pos(words)).getCollisionShape(level, pos(words));
                case "light" -> "sky " + level.getBrightness(LightLayer.SKY, pos(words)) + " block " + level.getBrightness(LightLayer.BLOCK, pos(words));
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "randomtick" -> randomTick(pos(words));
                case "fire" -> fire(level.getBlockState(pos(words)));
                case "tags" -> BuiltInRegistries.BLOCK.get(id(words[1], true)).tags().stream()
                        .map(tag -> tag.location().toString()).sorted().collect(Collectors.collectingAndThen(Collectors.joining(" "), t -> t.isEmpty() ? "no tags" : t));
                case "register" -> register(Identifier.parse(words[1]), words[2], words.length > 3 ? words[3] : null);
                case "reload" -> reload();
                case "data" -> data(pos(words), words[4], words[5]);
                case "model", "tesselate", "render", "tint" -> Minecraft.getInstance().command(words);
                default -> "error: unknown command " + words[0];
            };
        } catch (RuntimeException e) {
            return "error: " + (e.getMessage() != null ? e.getMessage() : e.toString());
        } finally {
            level.log.clear();
        }
    }

    /** The level's log (states set, drops, sounds, game events), or the fallback when nothing happened. */
    private String changes(String fallback) {
        return level.log.isEmpty() ? fallback : String.join("\n", level.log);
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    /** An id that must name a registered block (or item). */
    private static Identifier id(String text, boolean block) {
        Identifier id = Identifier.parse(text);
        if (!(block ? BuiltInRegistries.BLOCK.containsKey(id) : BuiltInRegistries.ITEM.containsKey(id)))
            throw new IllegalArgumentException("unknown " + (block ? "block " : "item ") + id);
        return id;
    }

    /** A state written as ID[prop=value,...]; properties left out keep the block's default. */
    private static BlockState state(String text) {
        int bracket = text.indexOf('[');
        Block block = BuiltInRegistries.BLOCK.getValue(id(bracket < 0 ? text : text.substring(0, bracket), true));
        BlockState state = block.defaultBlockState();
        if (bracket < 0) return state;
        for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
            if (pair.isEmpty()) continue;
            String[] nameValue = pair.split("=", 2);
            Property<?> property = block.getStateDefinition().getProperty(nameValue[0]);
            if (property == null) throw new IllegalArgumentException("unknown property " + nameValue[0] + " of " + block);
            state = with(state, property, nameValue[1]);
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return state.setValue(property, property.getValue(value)
                .orElseThrow(() -> new IllegalArgumentException("bad value " + value + " for " + property)));
    }

    /** use X Y Z FACE ITEM [facing DIR] [at HX HY HZ] [sneaking]: a player with a stack of 64 right-clicks that face. */
    private String use(String[] words) {
        BlockPos pos = pos(words);
        Direction face = Direction.byName(words[4]);
        Item item = BuiltInRegistries.ITEM.getValue(id(words[5], false));
        Direction facing = face.getAxis().isHorizontal() ? face.getOpposite() : Direction.NORTH;
        double hx = 0.5 + 0.5 * face.getStepX(), hy = 0.5 + 0.5 * face.getStepY(), hz = 0.5 + 0.5 * face.getStepZ();
        boolean sneaking = false;
        for (int i = 6; i < words.length; i++) {
            switch (words[i]) {
                case "facing" -> facing = Direction.byName(words[++i]);
                case "at" -> { hx = Double.parseDouble(words[++i]); hy = Double.parseDouble(words[++i]); hz = Double.parseDouble(words[++i]); }
                case "sneaking" -> sneaking = true;
                default -> throw new IllegalArgumentException("unknown option " + words[i]);
            }
        }
        ItemStack stack = new ItemStack(item, 64);
        InteractionResult result = item.useOn(new UseOnContext(level, new Player(facing, sneaking), stack, pos, face,
                new Vec3(pos.getX() + hx, pos.getY() + hy, pos.getZ() + hz)));
        return "result " + result + (level.log.isEmpty() ? "" : "\n" + changes("")) + "\nstack " + stack;
    }

    private static String describe(Level level, BlockPos pos) {
        BlockEntity entity = level.getBlockEntity(pos);
        return level.getBlockState(pos) + (entity == null ? ""
                : " " + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(entity.getType()) + " " + entity.saveWithoutMetadata(null));
    }

    private String tick(int count) {
        for (int i = 0; i < count; i++) level.tickBlockEntities();
        return changes("ticked " + count);
    }

    private String randomTick(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (!state.isRandomlyTicking()) return "not randomly ticking: " + state;
        state.randomTick(level, pos, level.random);
        return changes("unchanged");
    }

    private static String fire(BlockState state) {
        FireBlock fire = (FireBlock) Blocks.FIRE;
        return "burn " + fire.getBurnOdds(state) + " ignite " + fire.getIgniteOdds(state);
    }

    /** Another mod registers a stair, slab or fence (with one extra boolean property) now; prints every block added. */
    private static String register(Identifier id, String kind, String extraName) {
        BooleanProperty extra = extraName == null ? null : BooleanProperty.create(extraName);
        Properties properties = Properties.of();
        Block block = switch (kind) {
            case "stairs" -> new StairBlock(Blocks.STONE.defaultBlockState(), properties) {
                @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
                    super.createBlockStateDefinition(builder);
                    if (extra != null) builder.add(extra);
                }
            };
            case "slab" -> new SlabBlock(properties) {
                @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
                    super.createBlockStateDefinition(builder);
                    if (extra != null) builder.add(extra);
                }
            };
            case "fence" -> new FenceBlock(properties) {
                @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
                    super.createBlockStateDefinition(builder);
                    if (extra != null) builder.add(extra);
                }
            };
            default -> throw new IllegalArgumentException("kind must be stairs, slab or fence");
        };
        List<Block> before = new ArrayList<>();
        BuiltInRegistries.BLOCK.forEach(before::add);
        Registry.register(BuiltInRegistries.BLOCK, ResourceKey.create(Registries.BLOCK, id), block);
        Registry.register(BuiltInRegistries.ITEM, id, new BlockItem(block));
        List<String> added = new ArrayList<>();
        for (Block registered : BuiltInRegistries.BLOCK)
            if (!before.contains(registered)) added.add(BuiltInRegistries.BLOCK.getKey(registered).toString());
        return "registered " + String.join(" ", added);
    }

    private String reload() {
        level.reload();
        return "reloaded";
    }

    /** Edits a block entity's saved data as the game's "data merge block" does: save, change, load, send. */
    private String data(BlockPos pos, String key, String value) {
        BlockEntity entity = level.getBlockEntity(pos);
        if (entity == null) throw new IllegalArgumentException("no block entity at " + pos);
        CompoundTag tag = entity.saveWithoutMetadata(null);
        // This sets just one key, always as a string tag, while the game's data merge block merges
        // a whole SNBT compound whose values keep their own tag types.
        tag.putString(key, value);
        entity.loadWithComponents(tag);
        entity.setChanged();
        level.sendBlockUpdated(pos, entity.getBlockState(), entity.getBlockState(), 3);
        return "data " + entity.saveWithoutMetadata(null);
    }
}
