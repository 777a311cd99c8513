/*
 * Posts messages on the event bus as received chat and reads what the listener prints with debug
 * mode on. The listener registered by the first init stays on the bus for every test and holds
 * back lookups for 5 s. The static lastLookup therefore carries the cooldown start across tests,
 * and afterCooldown waits it out before any message that should get through. In these tests the
 * place check passes on the mc.hypixel.net address, or on localhost when the sidebar title reads
 * BED WARS.
 */
package com.example.examplemod.events;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.examplemod.TestGame;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.util.ChatComponentText;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatListenerTest {
    private static final String MENTIONED = "\u00a7e[BWHelper Debug] Your name was mentioned!";
    private static long lastLookup;

    @TempDir
    File dir;

    @BeforeAll
    static void services() throws IOException {
        TestGame.startServices();
    }

    /** Joins on the server with a new config file, debug on and a key set. */
    private void join(String server, String sidebar) {
        // nanoTime gives each join its own file, since both joins in one test share the same temp
        // folder.
        TestGame.start(new File(dir, System.nanoTime() + ".cfg"), server, sidebar);
        TestGame.type("/bwh setkey test-key");
        TestGame.type("/bwh debug");
        // Clears the replies to setkey and debug, so that indexes count from the listener's first
        // line.
        TestGame.chat.clear();
    }

    private static List<String> receive(int type, String text) {
        TestGame.chat.clear();
        MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent((byte) type, new ChatComponentText(text)));
        return new ArrayList<>(TestGame.chat);
    }

    /** Waits out the listener's 5 s cooldown from the last message that passed the place check. */
    private static void afterCooldown() throws InterruptedException {
        // With the last lookup at 1,000 ms and the time now 3,000 ms, the sleep is 1000 + 5100 -
        // 3000 = 3,100 ms, which leaves 100 ms past the 5 s. No sleep is needed once 5.1 s have
        // passed.
        Thread.sleep(Math.max(0, lastLookup + 5100 - System.currentTimeMillis()));
        lastLookup = System.currentTimeMillis();
    }

    @Test
    void mentionShowsTheSendersStatsThenHoldsBack() throws InterruptedException {
        join("mc.hypixel.net", null);
        afterCooldown();
        receive(0, "[VIP] Alex: hi Steve");
        // 25 lines: the mention notice, the raw message and the extracted name, then the 22-line
        // stats block starting at index 3.
        List<String> chat = TestGame.waitFor(25);
        assertEquals("\u00a7a[BWHelper Debug] Extracted username: Alex", chat.get(2));
        assertEquals(25, chat.size());
        assertEquals("\u00a7b\u00a7lAlex\u00a77 - Bedwars Stats", chat.get(4));

        // Sent again at once, the message is still noticed, but the cooldown stops the lookup.
        assertEquals(Arrays.asList(MENTIONED, "\u00a77Raw message: [VIP] Alex: hi Steve",
            "\u00a7c[BWHelper Debug] Cooldown active, please wait"), receive(0, "[VIP] Alex: hi Steve"));
    }

    @Test
    void startsNoLookupAndSaysWhy() throws InterruptedException {
        join("localhost", null);
        // Index 2 comes after the mention notice and the raw message line.
        assertEquals("\u00a7c[BWHelper Debug] Not in Bedwars lobby - feature disabled", receive(0, "Alex: hi Steve").get(2));

        join("localhost", "\u00a76\u00a7lBED WARS");
        afterCooldown();
        assertEquals(Arrays.asList("\u00a7a[BWHelper Debug] Extracted username: Steve",
            "\u00a7e[BWHelper Debug] Sender is you, skipping"), receive(0, "[MVP+] Steve: hi Steve").subList(2, 4));
        // The skipped message above passed the place check, so its cooldown has to be waited out
        // too.
        afterCooldown();
        assertEquals("\u00a7c[BWHelper Debug] Failed to extract username from message", receive(0, "hi Steve").get(2));

        // A type 2 message gets no reply at all, not even the mention notice.
        assertEquals(Collections.emptyList(), receive(2, "Alex: hi Steve"));
        TestGame.type("/bwh toggle");
        // With auto stats off the listener prints nothing, not even debug lines.
        assertEquals(Collections.emptyList(), receive(0, "Alex: hi Steve"));
    }
}
