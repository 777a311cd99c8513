// Stand-in for Forge's client command handler: not Forge. It keeps the registered commands, runs a
// typed "/name args..." line and answers tab completion.
package net.minecraftforge.client;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

public class ClientCommandHandler {
    public static final ClientCommandHandler instance = new ClientCommandHandler();

    private final Map<String, ICommand> commands = new HashMap<>();

    /** Registers a command under its name. */
    public ICommand func_71560_a(ICommand command) {
        commands.put(command.func_71517_b(), command);
        return command;
    }

    /** Runs a typed line on the command it names, if one is registered. */
    public void executeCommand(ICommandSender sender, String line) {
        String[] words = line.substring(1).split(" ");
        ICommand command = commands.get(words[0]);
        if (command == null) {
            return;
        }
        if (command.func_71519_b(sender)) {
            command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
        } else {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED
                + "You do not have permission to use this command."));
        }
    }

    /** Completions for a partly typed line, or null when the command gives none. */
    public List<String> getTabCompletions(ICommandSender sender, String line) {
        String[] words = line.substring(1).split(" ", -1);
        ICommand command = commands.get(words[0]);
        if (command == null || words.length < 2) {
            return null;
        }
        return command.func_180525_a(sender, Arrays.copyOfRange(words, 1, words.length), null);
    }
}
