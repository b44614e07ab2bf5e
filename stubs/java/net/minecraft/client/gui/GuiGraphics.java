// Stand-in for Minecraft 1.20.1's GuiGraphics: renders nothing, records each call so that a run can print what is shown.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public record Drawn(String kind, String text, int x, int y, int color) { }

    public final List<Drawn> drawn = new ArrayList<>();

    public int m_280488_(Font font, String text, int x, int y, int color) {
        drawn.add(new Drawn("text", text, x, y, color));
        return x + font.m_92895_(text);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280488_(font, text.getString(), x, y, color);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280488_(font, text, centerX - font.m_92895_(text) / 2, y, color);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280137_(font, text.getString(), centerX, y, color);
    }

    /**
     * Lines are recorded 10 px apart, while Minecraft leaves 2 px more below the first tooltip
     * line.
     */
    public void m_280245_(Font font, List<FormattedCharSequence> lines, int x, int y) {
        for (int i = 0; i < lines.size(); i++) {
            drawn.add(new Drawn("tooltip", lines.get(i).text(), x + 12, y - 12 + i * 10, 0xFFFFFF));
        }
    }

    /**
     * Records one line, the translated description id, while Minecraft shows the item's full
     * tooltip, including any custom name and extra lines.
     */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        drawn.add(new Drawn("tooltip", Component.m_237115_(stack.m_41720_().m_5524_()).getString(), x + 12, y - 12, 0xFFFFFF));
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        drawn.add(new Drawn("item", String.valueOf(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_())), x, y, 0));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Drawn("fill", (x2 - x1) + "x" + (y2 - y1), x1, y1, color));
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        drawn.add(new Drawn("texture", texture + " " + width + "x" + height, x, y, 0));
    }
}
