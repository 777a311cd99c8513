/*
 * Drives /bwh stats end to end against the local web services and checks what it prints to chat.
 * services starts the server once for the class and points the mod at it. start gives each test a
 * new config file in its own temp folder. Lookups reply asynchronously, so stats types the command
 * and then polls until the expected number of lines arrives or 10 s pass.
 */
package com.example.examplemod.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.example.examplemod.TestGame;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HypixelAPITest {
    @TempDir
    File dir;

    @BeforeAll
    static void services() throws IOException {
        TestGame.startServices();
    }

    @BeforeEach
    void start() {
        TestGame.start(new File(dir, "bwhelper.cfg"), "mc.hypixel.net", null);
    }

    private static List<String> stats(String player, int lines) throws InterruptedException {
        TestGame.type("/bwh stats " + player);
        return TestGame.waitFor(lines);
    }

    private static List<String> plain(List<String> lines) {
        // The pattern drops each section sign together with the code letter after it, so "FKDR:
        // §c§l5" becomes "FKDR: 5".
        return lines.stream().map(l -> l.replaceAll("\u00a7.", "")).collect(Collectors.toList());
    }

    @Test
    void showsTheStatsBlock() throws InterruptedException {
        TestGame.type("/bwh setkey test-key");
        // 22 is the whole block: two bars, the title, fifteen stat lines and four blank
        // separators.
        List<String> block = stats("Alex", 22);
        String bar = "================================";
        // The ratios come out as 1500/300 = 5, 700/300 = 2.33 and 1200/800 = 1.5, while 2500 kills
        // over 0 deaths shows 2500, so a zero divisor yields the count itself; values under 1,000
        // get no comma.
        assertEquals(Arrays.asList(bar, "Alex - Bedwars Stats", "Level: [5*]", "Winstreak: 4", "Games Played: 2000", "",
            "Final Kills: 1,500", "Final Deaths: 300", "FKDR: 5", "",
            "Beds Broken: 700", "Beds Lost: 300", "BBLR: 2.33", "",
            "Wins: 1,200", "Losses: 800", "WLR: 1.5", "",
            "Kills: 2,500", "Deaths: 0", "KDR: 2500", bar), plain(block));
        assertEquals("Level: \u00a77[5*]", block.get(2));
        // An FKDR of 5 falls in getFKDRColor's RED band (§c) and is also shown bold (§l).
        assertEquals("FKDR: \u00a7c\u00a7l5", block.get(8));

        // sparse_sam's block is one line shorter because it has no Winstreak line, as checked
        // below.
        List<String> sparse = plain(stats("sparse_sam", 21));
        assertEquals(21, sparse.size());
        assertEquals("Level: [4*]", sparse.get(2));
        assertEquals("Level: [105*]", plain(stats("Prestige_Pat", 21)).get(2));
        assertFalse(sparse.stream().anyMatch(l -> l.startsWith("Winstreak")));
        // The pattern keeps only lines whose label is all capitals, which are the four ratio
        // lines, and all of them read 0 for this record.
        assertEquals(Arrays.asList("FKDR: 0", "BBLR: 0", "WLR: 0", "KDR: 0"),
            sparse.stream().filter(l -> l.matches("[A-Z]+: .*")).collect(Collectors.toList()));
    }

    @Test
    void failuresEndAsOneRedLine() throws InterruptedException {
        TestGame.type("/bwh setkey test-key");
        // Each failure ends the lookup with a single line, so waiting for one line is enough.
        assertEquals(Arrays.asList("\u00a7cError getting player UUID: Player 'Nobody' not found!"), stats("Nobody", 1));
        assertEquals(Arrays.asList("\u00a7cError getting player UUID: Invalid username format!"), stats("no-name", 1));
        assertEquals(Arrays.asList("\u00a7cPlayer has no Hypixel data!"), stats("Newcomer", 1));
        assertEquals(Arrays.asList("\u00a7eSkyOnly\u00a77 has never played Bedwars!"), stats("SkyOnly", 1));
        // The name still resolves, so the failure comes from the player-data request, which the
        // web services refuse for a key not on their list.
        TestGame.type("/bwh setkey wrong");
        assertEquals(Arrays.asList("\u00a7cError getting player data: Invalid API key! Use /bwh setkey <key> to set a valid key"),
            stats("Alex", 1));
    }

    @Test
    void noRequestWithoutAKey() throws InterruptedException {
        TestGame.type("/bwh stats Alex");
        // The pause gives any asynchronous reply time to arrive, so a chat that holds only the
        // prompt shows that no request followed.
        Thread.sleep(500);
        assertEquals(Arrays.asList("\u00a7cPlease set your API key first with /bwh setkey <key>"), TestGame.chat);
    }
}
