// Stand-in launcher for the game: not the game. It does the game's part for the mod: loads it with
// run/ as the game folder, then reads chat lines from standard input.
package net.minecraft.client.main;

import com.example.examplemod.BWHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class Main {
    /** Arguments: player name, server address, and optionally the sidebar title. */
    public static void main(String[] args) throws IOException {
        Minecraft mc = new Minecraft(args[0], args[1], args.length > 2 ? args[2] : null);
        BWHelper mod = new BWHelper();
        mod.preInit(new FMLPreInitializationEvent(new File("run/config/bwhelper.cfg")));
        mod.init(new FMLInitializationEvent());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.startsWith("/") && line.endsWith("\t")) {
                System.out.println(ClientCommandHandler.instance.getTabCompletions(mc.field_71439_g,
                    line.substring(0, line.length() - 1)));
            } else if (line.startsWith("/")) {
                ClientCommandHandler.instance.executeCommand(mc.field_71439_g, line);
            } else {
                MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent((byte) 0, new ChatComponentText(line)));
            }
        }
    }
}
