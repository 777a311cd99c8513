// Stand-in for the game client: not the game. It holds the player's name, the server address, a
// world whose scoreboard shows the sidebar title, and a player that prints its chat on standard
// output without the formatting codes.
package net.minecraft.client;

import net.minecraft.command.ICommandSender;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.Scoreboard;

public class Minecraft {
    private static Minecraft instance;

    public ICommandSender field_71439_g = message ->
        System.out.println(message.func_150260_c().replaceAll("\u00a7.", ""));
    public WorldClient field_71441_e;
    private final Session session;
    private final ServerData serverData = new ServerData();

    /** Becomes the running client; sidebarTitle may be null for no sidebar. */
    public Minecraft(String playerName, String serverAddress, String sidebarTitle) {
        session = new Session(playerName);
        serverData.field_78845_b = serverAddress;
        field_71441_e = new WorldClient(new Scoreboard(sidebarTitle == null ? null : new ScoreObjective(sidebarTitle)));
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    public Session func_110432_I() {
        return session;
    }

    public ServerData func_147104_D() {
        return serverData;
    }

    /** The signed-in player. */
    public static class Session {
        private final String username;

        Session(String username) {
            this.username = username;
        }

        public String func_111285_a() {
            return username;
        }
    }

    /** The server the client is connected to. */
    public static class ServerData {
        public String field_78845_b;
    }

    /** The world the client is in. */
    public static class WorldClient {
        private final Scoreboard scoreboard;

        WorldClient(Scoreboard scoreboard) {
            this.scoreboard = scoreboard;
        }

        public Scoreboard func_96441_U() {
            return scoreboard;
        }
    }
}
