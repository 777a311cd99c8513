// Stand-in for the game's Scoreboard: not the game. It holds only the sidebar objective, if any.
package net.minecraft.scoreboard;

public class Scoreboard {
    private final ScoreObjective sidebar;

    public Scoreboard(ScoreObjective sidebar) {
        this.sidebar = sidebar;
    }

    /** The objective shown in a display slot; slot 1 is the sidebar. */
    public ScoreObjective func_96539_a(int slot) {
        return slot == 1 ? sidebar : null;
    }
}
