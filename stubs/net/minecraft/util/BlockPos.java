// Stand-in for the game's BlockPos: not the game; the mod only names the type.
package net.minecraft.util;

public class BlockPos {
}
