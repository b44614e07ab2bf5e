// Stand-in for Minecraft 1.20.1's ObjectSelectionList: rows of entries; a click on a row reaches that entry.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final Minecraft f_93386_;
    private final int itemHeight;
    private final List<E> children = new ArrayList<>();

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        super(0, y0, width, y1 - y0, Component.m_237113_(""));
        this.f_93386_ = minecraft;
        this.itemHeight = itemHeight;
    }

    protected int m_7085_(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    public int m_5759_() {
        return 220;
    }

    protected int m_5756_() {
        return f_93618_ / 2 + 124;
    }

    public int m_5747_() {
        return m_252754_() + f_93618_ / 2 - m_5759_() / 2 + 2;
    }

    public int m_93520_() {
        return m_5747_() + m_5759_();
    }

    protected void m_7733_(GuiGraphics gui) {
    }

    private int rowTop(int index) {
        return m_252907_() + 4 + index * itemHeight;
    }

    @Override
    protected void m_87963_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        m_7733_(gui);
        // There is no scroll offset here, and only rows that fit whole are drawn; Minecraft shifts
        // rows by the scroll amount and draws partly visible rows clipped.
        for (int i = 0; i < children.size() && rowTop(i) + itemHeight <= m_252907_() + f_93619_; i++) {
            int top = rowTop(i);
            boolean hovered = mouseX >= m_5747_() && mouseX < m_93520_() && mouseY >= top && mouseY < top + itemHeight;
            children.get(i).m_6311_(gui, i, top, m_5747_(), m_5759_(), itemHeight - 4, mouseX, mouseY, hovered, partialTick);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // A clicked entry is not made focused here, unlike Minecraft, and the row index ignores
        // scrolling.
        if (!m_5953_(mouseX, mouseY) || mouseX < m_5747_() || mouseX >= m_93520_()) return false;
        int index = (int) Math.floor((mouseY - m_252907_() - 4) / itemHeight);
        return index >= 0 && index < children.size() && children.get(index).m_6375_(mouseX, mouseY, button);
    }

    public abstract static class Entry<E extends Entry<E>> {
        public abstract void m_6311_(GuiGraphics gui, int index, int top, int left, int width, int height,
                                     int mouseX, int mouseY, boolean hovered, float partialTick);

        public boolean m_6375_(double mouseX, double mouseY, int button) {
            return false;
        }

        public abstract Component m_142172_();
    }
}
