/*
 * Looks up a player's Bedwars stats and prints them to a command sender's chat.
 * fetchAndDisplayStats starts a background thread that resolves the name to a UUID through the
 * Mojang profile endpoint. It then fetches the player record from the Hypixel player endpoint with
 * the configured API key, and formats ratios and a prestige-coloured level into a block of chat
 * lines. A failure at any stage ends the thread with a single red error line. Both base URLs can
 * be overridden by system properties.
 */
package com.example.examplemod.api;

import com.example.examplemod.config.ConfigHandler;
import com.example.examplemod.utils.FormatUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

public class HypixelAPI {

    private static final String API_BASE = "https://api.hypixel.net";
    /**
     * Held per thread because DecimalFormat is not thread-safe and each lookup runs on its own
     * thread; "#.##" prints at most two decimals, so 2.5 shows as "2.5" and 3.0 as "3".
     */
    private static final ThreadLocal<DecimalFormat> df =
            ThreadLocal.withInitial(() -> new DecimalFormat("#.##"));

    /**
     * Returns at once; the network calls and every chat message happen on the new thread, in the
     * order UUID, then player data, then display, and each inner catch names the stage that failed
     * before returning.
     */
    public static void fetchAndDisplayStats(String playerName, ICommandSender sender) {
        new Thread(() -> {
            try {
                // Get UUID from Mojang API
                String uuid = null;
                try {
                    uuid = getPlayerUUID(playerName);
                } catch (Exception e) {
                    sendMessage(sender, EnumChatFormatting.RED + "Error getting player UUID: " +
                       e.getMessage());
                    return;
                }

                // getPlayerUUID throws instead of returning null or empty, so this is only a
                // second guard.
                if (uuid == null || uuid.isEmpty()) {
                    sendMessage(sender, EnumChatFormatting.RED + "Player '" + playerName + "' not found!");
                    return;
                }

                // Get player data from Hypixel API
                JsonObject playerData = null;
                try {
                    playerData = getPlayerData(uuid);
                } catch (Exception e) {
                    sendMessage(sender, EnumChatFormatting.RED + "Error getting player data: " +
                       e.getMessage());
                    return;
                }

                // Null here means the Hypixel response had no player object, as for a name that
                // never joined the server.
                if (playerData == null) {
                    sendMessage(sender, EnumChatFormatting.RED + "Player has no Hypixel data!");
                    return;
                }

                // Display Bedwars stats
                displayBedwarsStats(playerData, playerName, sender);

            } catch (Exception e) {
                // Reached mainly from displayBedwarsStats, for example when a stat field exists
                // but is not a number and getInt throws.
                sendMessage(sender, EnumChatFormatting.RED + "Unexpected error: " + e.getMessage());
                e.printStackTrace();
            }
        }).start();
    }

    private static String getPlayerUUID(String playerName) throws Exception {
        // Base comes from the bwhelper.mojangApi system property, defaulting to the public Mojang
        // API, and the name is appended to the path as typed.
        URL url = new URL(System.getProperty("bwhelper.mojangApi", "https://api.mojang.com")
            + "/users/profiles/minecraft/" + playerName);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        try {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);

            // getResponseCode sends the request; 204 means no such name, 400 a malformed name, 429
            // rate limiting, and any other non-200 code is reported with its number, each as an
            // Exception whose message the caller shows.
            int responseCode = conn.getResponseCode();

            if (responseCode == 204) {
                throw new Exception("Player '" + playerName + "' not found!");
            } else if (responseCode == 400) {
                throw new Exception("Invalid username format!");
            } else if (responseCode == 429) {
                throw new Exception("Mojang API rate limit exceeded. Please wait a moment");
            } else if (responseCode != 200) {
                throw new Exception("Mojang API request failed with code: " + responseCode);
            }

            StringBuilder response = new StringBuilder();
            // Lines are joined without separators, which is harmless for JSON since newlines there
            // are only whitespace.
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            }

            String responseBody = response.toString();
            if (responseBody.isEmpty()) {
                throw new Exception("Empty response from Mojang API");
            }

            JsonObject json = new JsonParser().parse(responseBody).getAsJsonObject();

            if (!json.has("id")) {
                throw new Exception("UUID not found in Mojang API response");
            }

            String uuid = json.get("id").getAsString();
            if (uuid == null || uuid.isEmpty()) {
                throw new Exception("UUID is null or empty");
            }

            return uuid;
        } finally {
            // Runs both after a normal return and after any of the status exceptions above.
            conn.disconnect();
        }
    }

    private static JsonObject getPlayerData(String uuid) throws Exception {
        if (uuid == null || uuid.isEmpty()) {
            throw new Exception("UUID cannot be null or empty");
        }

        // The key from ConfigHandler.hypixelApiKey goes into the query string; the base can be
        // overridden with the bwhelper.hypixelApi system property.
        URL url = new URL(System.getProperty("bwhelper.hypixelApi", API_BASE) + "/player?uuid=" + uuid + "&key="
            + ConfigHandler.hypixelApiKey);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        try {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);

            int responseCode = conn.getResponseCode();

            // A 403 is reported as a bad key, and the message points the user to the setkey
            // subcommand.
            if (responseCode == 403) {
                throw new Exception("Invalid API key! Use /bwh setkey <key> to set a valid key");
            } else if (responseCode == 429) {
                throw new Exception("Hypixel API rate limit exceeded. Please wait a moment");
            } else if (responseCode != 200) {
                throw new Exception("Hypixel API request failed with code: " + responseCode);
            }

            StringBuilder response = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
            }

            String responseBody = response.toString();
            if (responseBody.isEmpty()) {
                throw new Exception("Empty response from Hypixel API");
            }

            JsonObject json = new JsonParser().parse(responseBody).getAsJsonObject();

            // A 200 body can still carry success false; its cause text is used when present,
            // otherwise "Unknown error"; a body with no success field passes this check.
            if (json.has("success") && !json.get("success").getAsBoolean()) {
                String cause = json.has("cause") ? json.get("cause").getAsString() : "Unknown error";
                throw new Exception("Hypixel API Error: " + cause);
            }

            // A player who never joined comes back as "player": null
            if (!json.has("player") || json.get("player").isJsonNull()) {
                // Returning null rather than throwing lets the caller print "no Hypixel data"
                // instead of an error line.
                return null;
            }

            JsonObject playerData = json.getAsJsonObject("player");
            if (playerData.isJsonNull()) {
                return null;
            }

            return playerData;
        } finally {
            conn.disconnect();
        }
    }

    private static void displayBedwarsStats(JsonObject playerData, String playerName,
                                            ICommandSender sender) {
        // A record without a stats object or without its Bedwars section gets one yellow line and
        // no stat block.
        if (!playerData.has("stats") || !playerData.getAsJsonObject("stats").has("Bedwars")) {
            sendMessage(sender, EnumChatFormatting.YELLOW + playerName +
                    EnumChatFormatting.GRAY + " has never played Bedwars!");
            return;
        }

        JsonObject stats = playerData.getAsJsonObject("stats");
        JsonObject bw = stats.getAsJsonObject("Bedwars");

        // Extract stats
        int level = getBedwarsLevel(bw);
        // Any missing key counts as 0 through getInt, so a partial Bedwars section still prints.
        int finalKills = getInt(bw, "final_kills_bedwars");
        int finalDeaths = getInt(bw, "final_deaths_bedwars");
        int bedsDestroyed = getInt(bw, "beds_broken_bedwars");
        int bedsLost = getInt(bw, "beds_lost_bedwars");
        int wins = getInt(bw, "wins_bedwars");
        int losses = getInt(bw, "losses_bedwars");
        int kills = getInt(bw, "kills_bedwars");
        int deaths = getInt(bw, "deaths_bedwars");
        int winstreak = getInt(bw, "winstreak");
        int gamesPlayed = getInt(bw, "games_played_bedwars");

        // Calculate ratios
        double fkdr = finalDeaths > 0 ? (double) finalKills / finalDeaths : finalKills;
        // Each ratio divides only when the denominator is positive, otherwise it shows the
        // numerator itself: 12 final kills with 0 final deaths gives FKDR 12, while 12 and 5 give
        // 2.4.
        double kdr = deaths > 0 ? (double) kills / deaths : kills;
        double wlr = losses > 0 ? (double) wins / losses : wins;
        double bblr = bedsLost > 0 ? (double) bedsDestroyed / bedsLost : bedsDestroyed;

        // Get star/level display
        String levelDisplay = getLevelWithStar(level);

        // Send formatted message
        sendMessage(sender, EnumChatFormatting.GOLD + "================================");
        sendMessage(sender, EnumChatFormatting.AQUA + "" + EnumChatFormatting.BOLD
                + playerName + EnumChatFormatting.GRAY + " - Bedwars Stats");
        sendMessage(sender, "Level: " + levelDisplay);

        // Shown only when positive, so a missing winstreak key, which reads as 0, hides the line.
        if (winstreak > 0) {
            sendMessage(sender, EnumChatFormatting.YELLOW + "Winstreak: " +
                    EnumChatFormatting.WHITE + winstreak);
        }

        sendMessage(sender, EnumChatFormatting.GRAY + "Games Played: " +
                EnumChatFormatting.WHITE + gamesPlayed);
        sendMessage(sender, "");

        // Final Stats
        sendMessage(sender, EnumChatFormatting.GREEN + "Final Kills: " +
                EnumChatFormatting.WHITE + FormatUtil.formatNumber(finalKills));
        sendMessage(sender, EnumChatFormatting.RED + "Final Deaths: " +
                EnumChatFormatting.WHITE + FormatUtil.formatNumber(finalDeaths));
        // FKDR is the only ratio coloured by value through FormatUtil.getFKDRColor and shown bold;
        // the other ratios are plain white.
        sendMessage(sender, "FKDR: " + FormatUtil.getFKDRColor(fkdr) + EnumChatFormatting.BOLD
                + df.get().format(fkdr));
        sendMessage(sender, "");

        // Beds
        sendMessage(sender, EnumChatFormatting.LIGHT_PURPLE + "Beds Broken: " +
                EnumChatFormatting.WHITE + FormatUtil.formatNumber(bedsDestroyed));
        sendMessage(sender, EnumChatFormatting.GRAY + "Beds Lost: " +
                EnumChatFormatting.WHITE + FormatUtil.formatNumber(bedsLost));
        sendMessage(sender, EnumChatFormatting.AQUA + "BBLR: " +
                EnumChatFormatting.WHITE + df.get().format(bblr));
        sendMessage(sender, "");

        // Wins/Losses
        sendMessage(sender, EnumChatFormatting.GREEN + "Wins: " +
                EnumChatFormatting.WHITE + FormatUtil.formatNumber(wins));
        sendMessage(sender, EnumChatFormatting.RED + "Losses: " +
                EnumChatFormatting.WHITE + FormatUtil.formatNumber(losses));
        sendMessage(sender, EnumChatFormatting.GOLD + "WLR: " +
                EnumChatFormatting.WHITE + df.get().format(wlr));
        sendMessage(sender, "");

        // K/D
        sendMessage(sender, EnumChatFormatting.YELLOW + "Kills: " +
                EnumChatFormatting.WHITE + FormatUtil.formatNumber(kills));
        sendMessage(sender, EnumChatFormatting.GRAY + "Deaths: " +
                EnumChatFormatting.WHITE + FormatUtil.formatNumber(deaths));
        sendMessage(sender, EnumChatFormatting.AQUA + "KDR: " +
                EnumChatFormatting.WHITE + df.get().format(kdr));

        sendMessage(sender, EnumChatFormatting.GOLD + "================================");
    }

    /**
     * Each prestige of 100 levels costs 487000 exp. Its first four levels cost 500, 1000, 2000 and
     * 3500 exp, and every later level costs 5000. For example, 7000 exp gives level 4, 12000 gives
     * 5, 1200 gives 1, and 500000 gives 105.
     */
    private static int getBedwarsLevel(JsonObject bw) {
        // A missing Experience key gives level 0.
        int exp = getInt(bw, "Experience");
        // Integer division comes before the multiply, so only whole prestiges count: 1000000 exp
        // gives 2 here, hence level 200, with 26000 left over.
        int level = exp / 487000 * 100;

        int[] expNeeded = new int[] {500, 1000, 2000, 3500};
        int remainingExp = exp % 487000;

        // Thresholds are taken in order and the loop stops at the first one the remainder cannot
        // cover, e.g. 20000 left pays all four (7000 total), reaching level 4 with 13000 left.
        for (int i = 0; i < expNeeded.length && remainingExp > 0; i++) {
            if (remainingExp >= expNeeded[i]) {
                remainingExp -= expNeeded[i];
                level++;
            } else {
                break;
            }
        }

        // After an early break the remainder is below 3500, so this adds nothing; after a full
        // pass, 13000 left adds 13000 / 5000 = 2, giving level 6.
        if (remainingExp > 0) {
            level += remainingExp / 5000;
        }

        return level;
    }

    private static String getLevelWithStar(int level) {
        EnumChatFormatting color;
        // Whole prestiges only, so level 105 is prestige 1 and level 1000 or more falls through to
        // red.
        int prestige = level / 100;

        if (level < 100) {
            color = EnumChatFormatting.GRAY;
        } else if (prestige == 1) {
            color = EnumChatFormatting.WHITE;
        } else if (prestige == 2) {
            color = EnumChatFormatting.GOLD;
        } else if (prestige == 3) {
            color = EnumChatFormatting.AQUA;
        } else if (prestige == 4) {
            color = EnumChatFormatting.DARK_GREEN;
        } else if (prestige == 5) {
            color = EnumChatFormatting.DARK_AQUA;
        } else if (prestige == 6) {
            color = EnumChatFormatting.DARK_RED;
        } else if (prestige == 7) {
            color = EnumChatFormatting.LIGHT_PURPLE;
        } else if (prestige == 8) {
            color = EnumChatFormatting.BLUE;
        } else if (prestige == 9) {
            color = EnumChatFormatting.DARK_PURPLE;
        } else {
            color = EnumChatFormatting.RED;
        }

        // The formatting code prefixes the bracketed level with a "*" marker, e.g. level 105 gives
        // white "[105*]".
        return color + "[" + level + "*]";
    }
    /**
     * Absent keys read as 0; a key that is present but JSON null or non-numeric makes getAsInt
     * throw, which fetchAndDisplayStats reports as an unexpected error.
     */
    private static int getInt(JsonObject obj, String key) {
        return obj.has(key) ? obj.get(key).getAsInt() : 0;
    }

    /**
     * Wraps the pre-formatted string, with its embedded formatting codes, in a chat component and
     * hands it to the sender through func_145747_a.
     */
    private static void sendMessage(ICommandSender sender, String message) {
        sender.func_145747_a(new ChatComponentText(message));
    }
}
