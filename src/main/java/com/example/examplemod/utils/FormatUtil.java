package com.example.examplemod.utils;

import java.text.NumberFormat;
import java.util.Locale;

import net.minecraft.util.EnumChatFormatting;

/**
 * Number formatting for the stats display.
 */
public class FormatUtil {

    /** Groups thousands with commas, so 1234567 prints as "1,234,567". */
    public static String formatNumber(int number) {
        return NumberFormat.getIntegerInstance(Locale.US).format(number);
    }

    /**
     * Colour for a final kill/death ratio: below 1 GRAY, from 1 WHITE, from 2 GOLD, from 5 RED and
     * from 10 DARK_PURPLE.
     */
    public static EnumChatFormatting getFKDRColor(double fkdr) {
        if (fkdr < 1) {
            return EnumChatFormatting.GRAY;
        } else if (fkdr < 2) {
            return EnumChatFormatting.WHITE;
        } else if (fkdr < 5) {
            return EnumChatFormatting.GOLD;
        } else if (fkdr < 10) {
            return EnumChatFormatting.RED;
        }
        return EnumChatFormatting.DARK_PURPLE;
    }
}
