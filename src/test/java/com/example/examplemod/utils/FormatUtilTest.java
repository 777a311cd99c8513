/*
 * Pins formatNumber's comma grouping and the edges of getFKDRColor's bands; each edge value
 * already takes the higher colour.
 */
package com.example.examplemod.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.util.EnumChatFormatting;
import org.junit.jupiter.api.Test;

class FormatUtilTest {
    @Test
    void groupsThousands() {
        assertEquals("999", FormatUtil.formatNumber(999));
        assertEquals("1,234,567", FormatUtil.formatNumber(1234567));
    }

    @Test
    void fkdrColourStepsUpAtEachEdge() {
        // 0.99 sits just under the first edge, so it stays GRAY.
        assertEquals(EnumChatFormatting.GRAY, FormatUtil.getFKDRColor(0.99));
        assertEquals(EnumChatFormatting.WHITE, FormatUtil.getFKDRColor(1));
        assertEquals(EnumChatFormatting.GOLD, FormatUtil.getFKDRColor(2));
        assertEquals(EnumChatFormatting.RED, FormatUtil.getFKDRColor(5));
        // 9.99 is still RED; only 10 itself reaches DARK_PURPLE.
        assertEquals(EnumChatFormatting.RED, FormatUtil.getFKDRColor(9.99));
        assertEquals(EnumChatFormatting.DARK_PURPLE, FormatUtil.getFKDRColor(10));
    }
}
