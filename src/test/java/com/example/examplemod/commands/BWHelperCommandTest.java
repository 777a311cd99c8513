/*
 * Checks the /bwh subcommands through the chat lines that TestGame.type collects while a command
 * runs. Calling TestGame.start again on the same config file reloads it, which is how the tests
 * show that setkey, toggle and debug are stored.
 */
package com.example.examplemod.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.TestGame;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.minecraftforge.client.ClientCommandHandler;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BWHelperCommandTest {
    @TempDir
    File dir;
    File config;

    @BeforeEach
    void start() {
        // The config/ subfolder does not exist yet in the new temp folder, so saving has to create
        // it.
        config = new File(dir, "config/bwhelper.cfg");
        TestGame.start(config, "mc.hypixel.net", null);
    }

    @Test
    void helpEndsWithStatus() {
        List<String> chat = TestGame.type("/bwh");
        assertEquals("\u00a76BWHelper Commands:", chat.get(0));
        // Indices 8 to 11 are the status lines that close the help. Their labels are gray (§7),
        // unlike the yellow (§e) labels of /bwh status.
        assertEquals(Arrays.asList("\u00a77Your Username: \u00a7bSteve", "\u00a77API Key: \u00a7cNot Set",
            "\u00a77Auto Stats: \u00a7aEnabled", "\u00a77Debug Mode: \u00a7cDisabled"), chat.subList(8, 12));
    }

    @Test
    void setkeySurvivesRestartAndNeedsAKey() {
        // With no key word the reply is the usage line.
        assertEquals("\u00a7cUsage: /bwh setkey <key>", TestGame.type("/bwh setkey").get(0));
        assertEquals("\u00a7aAPI key set successfully!", TestGame.type("/bwh setkey abc").get(0));
        TestGame.start(config, "mc.hypixel.net", null);
        assertTrue(TestGame.type("/bwh status").contains("\u00a7eAPI Key: \u00a7aSet"));
    }

    @Test
    void toggleAndDebugFlipAndAreSaved() {
        assertEquals("\u00a7aAuto stats disabled", TestGame.type("/bwh toggle").get(0));
        assertEquals(Arrays.asList("\u00a7aDebug mode enabled",
            "\u00a77Debug messages will show when your name is mentioned"), TestGame.type("/bwh debug"));
        TestGame.start(config, "mc.hypixel.net", null);
        // The subcommand is typed in capitals to show that it is matched ignoring case.
        List<String> status = TestGame.type("/bwh STATUS");
        assertTrue(status.contains("\u00a7eAuto Stats: \u00a7cDisabled"));
        assertTrue(status.contains("\u00a7eDebug Mode: \u00a7aEnabled"));
        // A second toggle and a second debug flip the saved values back. Turning debug off prints
        // one line, where turning it on printed two.
        assertEquals(Arrays.asList("\u00a7aAuto stats enabled"), TestGame.type("/bwh toggle"));
        assertEquals(Arrays.asList("\u00a7aDebug mode disabled"), TestGame.type("/bwh debug"));
    }

    @Test
    void statusShowsNotSetWithoutAKey() {
        assertEquals(Arrays.asList("\u00a76BWHelper Status:", "\u00a7eYour Username: \u00a7bSteve",
            "\u00a7eAPI Key: \u00a7cNot Set", "\u00a7eAuto Stats: \u00a7aEnabled", "\u00a7eDebug Mode: \u00a7cDisabled"),
            TestGame.type("/bwh status"));
    }

    @Test
    void unknownSubcommand() {
        assertEquals(Arrays.asList("\u00a7cUnknown command. Use /bwh for help"), TestGame.type("/bwh nope"));
    }

    @Test
    void tabCompletesSubcommands() {
        // "S" matches setkey, stats and status ignoring case, in that order, and leaves out toggle
        // and debug.
        assertEquals(Arrays.asList("setkey", "stats", "status"),
            ClientCommandHandler.instance.getTabCompletions(null, "/bwh S"));
    }
}
