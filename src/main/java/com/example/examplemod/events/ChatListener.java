/*
 * Watches incoming chat and, when a message contains the local player's name, looks up the
 * sender's stats through HypixelAPI. Each message passes a chain of gates in order: message type,
 * auto stats enabled with a key set, player present, name mentioned, isInBedwarsLobby, a
 * five-second cooldown, then sender extraction. The first gate that fails returns.
 * lastStatsRequestTime is the only state, kept per listener instance, and debug mode prints why a
 * message stopped.
 */
package com.example.examplemod.events;

import com.example.examplemod.api.HypixelAPI;
import com.example.examplemod.config.ConfigHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class ChatListener {
    
    /**
     * Starting at zero lets the first mention pass the cooldown, since the current time minus zero
     * is far above 5000.
     */
    private long lastStatsRequestTime = 0;
    private static final long COOLDOWN_MS = 5000;
    
    @SubscribeEvent
    public void onChatReceived(ClientChatReceivedEvent event) {
        // Only type 0 messages go on; any other type is dropped before a setting is read.
        if (event.type != 0) return;
        
        if (!ConfigHandler.enableAutoStats || ConfigHandler.hypixelApiKey == null || 
            ConfigHandler.hypixelApiKey.isEmpty()) {
            return;
        }
        
        Minecraft mc = Minecraft.func_71410_x();
        // Debug lines and results are sent to this player object, so nothing can proceed without
        // it.
        if (mc.field_71439_g == null) return;
        
        String messageText = event.message.func_150260_c();
        String playerName = mc.func_110432_I().func_111285_a();
        
        if (playerName == null || playerName.isEmpty()) return;
        
        // This is a case-insensitive substring test, so the name Alex also matches alexander and
        // the player's own messages; own messages are dropped later when the sender equals
        // playerName.
        if (messageText.toLowerCase().contains(playerName.toLowerCase())) {
            if (ConfigHandler.debugMode) {
                mc.field_71439_g.func_145747_a(new ChatComponentText(
                    EnumChatFormatting.YELLOW + "[BWHelper Debug] Your name was mentioned!"
                ));
                mc.field_71439_g.func_145747_a(new ChatComponentText(
                    EnumChatFormatting.GRAY + "Raw message: " + messageText
                ));
            }
            
            if (!isInBedwarsLobby()) {
                if (ConfigHandler.debugMode) {
                    mc.field_71439_g.func_145747_a(new ChatComponentText(
                        EnumChatFormatting.RED + "[BWHelper Debug] Not in Bedwars lobby - feature disabled"
                    ));
                }
                return;
            }
            
            long currentTime = System.currentTimeMillis();
            // Example: a request at 10000 ms blocks mentions until 15000; a mention at 14999 gives
            // 4999, which is below 5000, so it is dropped.
            if (currentTime - lastStatsRequestTime < COOLDOWN_MS) {
                if (ConfigHandler.debugMode) {
                    mc.field_71439_g.func_145747_a(new ChatComponentText(
                        EnumChatFormatting.RED + "[BWHelper Debug] Cooldown active, please wait"
                    ));
                }
                return;
            }
            
            // The time is recorded before extraction, so a message whose sender cannot be found
            // still starts the cooldown.
            lastStatsRequestTime = currentTime;
            
            // The sender is taken by extractSenderFromMessage: "[VIP] Alex: hi" gives "Alex", and a
            // message that matches none of its forms yields null.
            String sender = extractSenderFromMessage(messageText);
            
            if (sender != null) {
                if (ConfigHandler.debugMode) {
                    mc.field_71439_g.func_145747_a(new ChatComponentText(
                        EnumChatFormatting.GREEN + "[BWHelper Debug] Extracted username: " + sender
                    ));
                }
                
                // Messages the player sent themselves are skipped by this case-insensitive
                // comparison.
                if (!sender.equalsIgnoreCase(playerName)) {
                    HypixelAPI.fetchAndDisplayStats(sender, mc.field_71439_g);
                } else if (ConfigHandler.debugMode) {
                    mc.field_71439_g.func_145747_a(new ChatComponentText(
                        EnumChatFormatting.YELLOW + "[BWHelper Debug] Sender is you, skipping"
                    ));
                }
            } else if (ConfigHandler.debugMode) {
                mc.field_71439_g.func_145747_a(new ChatComponentText(
                    EnumChatFormatting.RED + "[BWHelper Debug] Failed to extract username from message"
                ));
            }
        }
    }
    
    /**
     * Returns true if the scoreboard objective in slot 1 has a title containing a bed wars phrase.
     * Otherwise it returns true if the server address contains hypixel.net or hypixel.io, so on
     * those hosts the check passes whatever the scoreboard shows.
     */
    private boolean isInBedwarsLobby() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71441_e == null || mc.field_71439_g == null) return false;
        
        Scoreboard scoreboard = mc.field_71441_e.func_96441_U();
        if (scoreboard != null) {
            ScoreObjective objective = scoreboard.func_96539_a(1);
            if (objective != null) {
                String displayName = objective.func_96678_d();
                if (displayName != null) {
                    String lowerDisplayName = displayName.toLowerCase();
                    // The title is lowercased first, so BED WARS matches; the phrase bed war alone
                    // also covers bed wars.
                    if (lowerDisplayName.contains("bed wars") || 
                        lowerDisplayName.contains("bedwars") ||
                        lowerDisplayName.contains("bed war")) {
                        return true;
                    }
                }
            }
        }
        
        if (mc.func_147104_D() != null) {
            String serverIP = mc.func_147104_D().field_78845_b;
            if (serverIP != null) {
                String lowerIP = serverIP.toLowerCase();
                if (lowerIP.contains("hypixel.net") || lowerIP.contains("hypixel.io")) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Tries the patterns in order and returns group 1 of the first that finds a match, or null if
     * none does. A name is 3 to 16 letters, digits or underscores, followed by a colon or >.
     * Example: Party > [MVP+] Alex: hi gives Alex through the first pattern, and From [VIP] Alex:
     * hi through the second.
     */
    private String extractSenderFromMessage(String message) {
        Pattern[] patterns = {
            Pattern.compile("(?:Party|Guild|Officer)\\s*>\\s*(?:\\[.*?\\]\\s+)*([a-zA-Z0-9_]{3,16})\\s*[>:]"),
            Pattern.compile("From\\s+(?:\\[.*?\\]\\s+)*([a-zA-Z0-9_]{3,16})\\s*[>:]"),
            Pattern.compile("^(?:\\[.*?\\]\\s+)+([a-zA-Z0-9_]{3,16})\\s*[>:]"),
            Pattern.compile("^\\[.*?\\]\\s+([a-zA-Z0-9_]{3,16})\\s*[>:]"),
            Pattern.compile("^([a-zA-Z0-9_]{3,16})\\s*[>:]")
        };
        
        for (Pattern pattern : patterns) {
            Matcher matcher = pattern.matcher(message);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        
        return null;
    }
}
