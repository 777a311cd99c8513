// Stand-in for the game's ICommandSender: not the game, only the chat-message member.
package net.minecraft.command;

import net.minecraft.util.IChatComponent;

public interface ICommandSender {
    /** Shows a chat line to this sender. */
    void func_145747_a(IChatComponent message);
}
