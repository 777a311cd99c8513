// Stand-in for the game's ICommand: not the game, only the members the client command handler calls.
package net.minecraft.command;

import java.util.List;

import net.minecraft.util.BlockPos;

public interface ICommand {
    /** The command's name, typed after "/". */
    String func_71517_b();

    /** The usage line. */
    String func_71518_a(ICommandSender sender);

    /** Runs the command with the words typed after its name. */
    void func_71515_b(ICommandSender sender, String[] args);

    /** Whether the sender may use the command. */
    boolean func_71519_b(ICommandSender sender);

    /** Tab completions for the arguments typed so far, or null. */
    List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos pos);
}
