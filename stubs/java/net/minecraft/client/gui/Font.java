// Stand-in for Minecraft 1.20.1's Font: 6 px a character, formatting codes not counted.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    /**
     * Every character counts 6 px here, while Minecraft adds each glyph's own width, so a narrow
     * letter like "i" measures wider than in the game.
     */
    public int m_92895_(String text) {
        return text.replaceAll("§.", "").length() * 6;
    }

    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            if (!line.isEmpty() && m_92895_(line + " " + word) > maxWidth) {
                lines.add(new FormattedCharSequence(line));
                line = word;
            } else {
                line = line.isEmpty() ? word : line + " " + word;
            }
        }
        lines.add(new FormattedCharSequence(line));
        return lines;
    }
}
