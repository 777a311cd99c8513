/*
 * Handles a chat command that reads and changes the shared static settings in ConfigHandler and
 * passes player lookups to HypixelAPI. func_71515_b dispatches on the first argument, compared
 * without regard to case. The setkey, toggle and debug branches change a static field and then
 * call ConfigHandler.saveConfig, so the file follows memory. With no arguments it prints help plus
 * the current settings, and an unrecognised word gets an error line. func_180525_a offers the five
 * subcommand words as completions for the first argument only.
 */
package com.example.examplemod.commands;

import com.example.examplemod.api.HypixelAPI;
import com.example.examplemod.config.ConfigHandler;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

public class BWHelperCommand extends CommandBase {
    
    @Override
    public String func_71517_b() {
        return "bwh";
    }
    
    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/bwh <setkey|stats|toggle|status> [args]";
    }
    
    @Override
    public boolean func_71519_b(ICommandSender sender) {
        return true;
    }
    
    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        // With no arguments, print the help list and a blank line, then the same four setting
        // lines the status branch prints, but with a gray heading and gray labels.
        if (args.length == 0) {
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.GOLD + "BWHelper Commands:"));
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.YELLOW + "/bwh setkey <key>" + 
                EnumChatFormatting.GRAY + " - Set your Hypixel API key"));
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.YELLOW + "/bwh stats <player>" + 
                EnumChatFormatting.GRAY + " - View a player's Bedwars stats"));
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.YELLOW + "/bwh toggle" + 
                EnumChatFormatting.GRAY + " - Toggle auto stats on name mention"));
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.YELLOW + "/bwh debug" + 
                EnumChatFormatting.GRAY + " - Toggle debug messages"));
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.YELLOW + "/bwh status" + 
                EnumChatFormatting.GRAY + " - Show current configuration"));
            sender.func_145747_a(new ChatComponentText(""));
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.GRAY + "Current Status:"));
            
                Minecraft mc = Minecraft.func_71410_x();
                // The name is read from the Minecraft client, not from sender, so every caller
                // sees the local player's name; a null name shows as Unknown.
                String username = mc.func_110432_I().func_111285_a();
                sender.func_145747_a(new ChatComponentText(EnumChatFormatting.GRAY + "Your Username: " + 
                    EnumChatFormatting.AQUA + (username != null ? username : "Unknown")));
                // Only whether a key exists is shown, not the key itself; null and the empty
                // string both count as Not Set.
                sender.func_145747_a(new ChatComponentText(EnumChatFormatting.GRAY + "API Key: " + 
                    (ConfigHandler.hypixelApiKey != null && !ConfigHandler.hypixelApiKey.isEmpty() 
                        ? EnumChatFormatting.GREEN + "Set" 
                        : EnumChatFormatting.RED + "Not Set")));
                sender.func_145747_a(new ChatComponentText(EnumChatFormatting.GRAY + "Auto Stats: " + 
                    (ConfigHandler.enableAutoStats 
                        ? EnumChatFormatting.GREEN + "Enabled" 
                        : EnumChatFormatting.RED + "Disabled")));
                sender.func_145747_a(new ChatComponentText(EnumChatFormatting.GRAY + "Debug Mode: " + 
                    (ConfigHandler.debugMode 
                        ? EnumChatFormatting.GREEN + "Enabled" 
                        : EnumChatFormatting.RED + "Disabled")));
            // Returning here keeps the empty-array case from reaching args[0] below, which would
            // throw ArrayIndexOutOfBoundsException.
            return;
        }
        
        // Subcommands match ignoring case, so /bwh SetKey abc goes to this branch.
        if (args[0].equalsIgnoreCase("setkey")) {
            // Without a key nothing changes. Only args[1] is used, so any words after the key are
            // ignored.
            if (args.length < 2) {
                sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + 
                    "Usage: /bwh setkey <key>"));
                sender.func_145747_a(new ChatComponentText(EnumChatFormatting.GRAY + 
                    "Get an API key with /api new on Hypixel"));
                return;
            }
            
            // The key is taken as typed, with no format check. It is live in the static field at
            // once, and saveConfig copies it into the config file.
            ConfigHandler.hypixelApiKey = args[1];
            ConfigHandler.saveConfig();
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.GREEN + 
                "API key set successfully!"));
        } else if (args[0].equalsIgnoreCase("stats")) {
            if (args.length < 2) {
                sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + 
                    "Usage: /bwh stats <player>"));
                return;
            }
            
            // A null or empty key stops the lookup before HypixelAPI is called. As with setkey,
            // only args[1] is read, so /bwh stats Alex extra looks up Alex.
            if (ConfigHandler.hypixelApiKey == null || ConfigHandler.hypixelApiKey.isEmpty()) {
                sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + 
                    "Please set your API key first with /bwh setkey <key>"));
                return;
            }
            
            HypixelAPI.fetchAndDisplayStats(args[1], sender);
        } else if (args[0].equalsIgnoreCase("toggle")) {
            // The field is flipped first and then saved. The reply reads the field after the flip,
            // so an enabled setting becomes false and prints Auto stats disabled.
            ConfigHandler.enableAutoStats = !ConfigHandler.enableAutoStats;
            ConfigHandler.saveConfig();
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.GREEN + 
                "Auto stats " + (ConfigHandler.enableAutoStats ? "enabled" : "disabled")));
        } else if (args[0].equalsIgnoreCase("debug")) {
            ConfigHandler.debugMode = !ConfigHandler.debugMode;
            ConfigHandler.saveConfig();
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.GREEN + 
                "Debug mode " + (ConfigHandler.debugMode ? "enabled" : "disabled")));
            // The extra hint is printed only when debug has just been switched on.
            if (ConfigHandler.debugMode) {
                sender.func_145747_a(new ChatComponentText(EnumChatFormatting.GRAY + 
                    "Debug messages will show when your name is mentioned"));
            }
        } else if (args[0].equalsIgnoreCase("status")) {
            // Prints the same four lines as the no-argument case, with a gold heading and yellow
            // labels.
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.GOLD + "BWHelper Status:"));
            Minecraft mc = Minecraft.func_71410_x();
            String username = mc.func_110432_I().func_111285_a();
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.YELLOW + "Your Username: " + 
                EnumChatFormatting.AQUA + (username != null ? username : "Unknown")));
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.YELLOW + "API Key: " + 
                (ConfigHandler.hypixelApiKey != null && !ConfigHandler.hypixelApiKey.isEmpty() 
                    ? EnumChatFormatting.GREEN + "Set" 
                    : EnumChatFormatting.RED + "Not Set")));
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.YELLOW + "Auto Stats: " + 
                (ConfigHandler.enableAutoStats 
                    ? EnumChatFormatting.GREEN + "Enabled" 
                    : EnumChatFormatting.RED + "Disabled")));
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.YELLOW + "Debug Mode: " + 
                (ConfigHandler.debugMode 
                    ? EnumChatFormatting.GREEN + "Enabled" 
                    : EnumChatFormatting.RED + "Disabled")));
        } else {
            // Any other first word, including a typo, lands here and changes nothing.
            sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + 
                "Unknown command. Use /bwh for help"));
        }
    }
    
    @Override
    public List<String> func_180525_a(ICommandSender sender, String[] args, BlockPos pos) {
        // Completion is offered only for the first word: the options array goes with args to the
        // inherited func_71530_a, and any later position returns null.
        if (args.length == 1) {
            String[] options = {"setkey", "stats", "toggle", "debug", "status"};
            return func_71530_a(args, options);
        }
        return null;
    }
}
