// Stand-in for the game's IChatComponent: not the game, only the plain-text member.
package net.minecraft.util;

public interface IChatComponent {
    /** The text with its formatting codes. */
    String func_150260_c();
}
