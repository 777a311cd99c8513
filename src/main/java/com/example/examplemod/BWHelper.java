/*
 * Forge mod entry point for Minecraft 1.8.9. Forge runs preInit before init, so configuration is
 * read from the file Forge suggests before the client-side command and the chat listener are
 * registered. The two handlers share no state beyond that ordering.
 */
package com.example.examplemod;

import com.example.examplemod.commands.BWHelperCommand;
import com.example.examplemod.config.ConfigHandler;
import com.example.examplemod.events.ChatListener;

import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

@Mod(modid = BWHelper.MODID, name = BWHelper.MODNAME, version = BWHelper.VERSION, acceptedMinecraftVersions = "[1.8.9]")
public class BWHelper {
    public static final String MODID = "bwhelper";
    public static final String MODNAME = "BWHelper";
    public static final String VERSION = "1.0";

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        ConfigHandler.loadConfig(event.getSuggestedConfigurationFile());
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Registered on the client command handler, so the command is handled locally rather than
        // sent to a server.
        ClientCommandHandler.instance.func_71560_a(new BWHelperCommand());
        MinecraftForge.EVENT_BUS.register(new ChatListener());
    }
}
