/*
 * Keeps the mod's three settings in public static fields, loaded from a Forge Configuration file
 * under the BWHelper category and written back on request. loadConfig must run before saveConfig,
 * since saveConfig uses the config object that loadConfig creates.
 */
package com.example.examplemod.config;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

public class ConfigHandler {
    private static Configuration config;
    
    public static String hypixelApiKey;
    public static boolean enableAutoStats;
    public static boolean debugMode;
    
    public static void loadConfig(File configFile) {
        config = new Configuration(configFile);
        config.load();
        
        // Configuration.get adds a missing entry with its default and comment, so a first run
        // gives an empty key, auto stats on and debug off.
        hypixelApiKey = config.get(
            "BWHelper", 
            "hypixelApiKey", 
            "", 
            "Your Hypixel API key. Get one with /api new on Hypixel"
        ).getString();
        
        enableAutoStats = config.get(
            "BWHelper", 
            "enableAutoStats", 
            true, 
            "Automatically show stats when your name is mentioned"
        ).getBoolean();
        
        debugMode = config.get(
            "BWHelper", 
            "debugMode", 
            false, 
            "Show debug messages for troubleshooting"
        ).getBoolean();
        
        // The file is written only when hasChanged reports a change, such as entries added by the
        // gets above.
        if (config.hasChanged()) {
            config.save();
        }
    }
    
    public static void saveConfig() {
        // Each get repeats the default and comment used in loadConfig so it finds the same entry;
        // setValue then copies the static field into it.
        config.get("BWHelper", "hypixelApiKey", "", "Your Hypixel API key. Get one with /api new on Hypixel").setValue(hypixelApiKey);
        config.get("BWHelper", "enableAutoStats", true, "Automatically show stats when your name is mentioned").setValue(enableAutoStats);
        config.get("BWHelper", "debugMode", false, "Show debug messages for troubleshooting").setValue(debugMode);
        
        if (config.hasChanged()) {
            config.save();
        }
    }
}
