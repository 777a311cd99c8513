// Stand-in for the game's ScoreObjective: not the game, only its display name.
package net.minecraft.scoreboard;

public class ScoreObjective {
    private final String displayName;

    public ScoreObjective(String displayName) {
        this.displayName = displayName;
    }

    public String func_96678_d() {
        return displayName;
    }
}
