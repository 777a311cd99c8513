package com.example.examplemod;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.command.ICommandSender;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import services.WebServices;

/** Joins BWHelper as the launcher does, with the player Steve, and collects the chat he is shown. */
public final class TestGame {
    public static final List<String> chat = Collections.synchronizedList(new ArrayList<>());
    private static final ICommandSender player = message -> chat.add(message.func_150260_c());
    private static boolean initialized;

    /** preInit on the config file; init only once, since the command handler and event bus live on. */
    public static void start(File configFile, String server, String sidebar) {
        new Minecraft("Steve", server, sidebar).field_71439_g = player;
        BWHelper mod = new BWHelper();
        mod.preInit(new FMLPreInitializationEvent(configFile));
        if (!initialized) {
            mod.init(new FMLInitializationEvent());
            initialized = true;
        }
        chat.clear();
    }

    /** Types a command line and returns the chat lines it printed at once. */
    public static List<String> type(String line) {
        chat.clear();
        ClientCommandHandler.instance.executeCommand(player, line);
        return new ArrayList<>(chat);
    }

    /** Waits up to 10 s for the chat to hold the given number of lines, and returns them. */
    public static List<String> waitFor(int lines) throws InterruptedException {
        for (int i = 0; i < 200 && chat.size() < lines; i++) {
            Thread.sleep(50);
        }
        return new ArrayList<>(chat);
    }

    /** Starts the web services stand-in once, on a free port, and points the mod at it. */
    public static synchronized void startServices() throws IOException {
        if (System.getProperty("bwhelper.hypixelApi") == null) {
            String address = "http://localhost:" + WebServices.start(0, "stubs/players.json").getAddress().getPort();
            System.setProperty("bwhelper.mojangApi", address);
            System.setProperty("bwhelper.hypixelApi", address);
        }
    }
}
