// Stand-in for Minecraft 1.20.1's Screen: its widgets, their rendering, and mouse and key input passed to them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_;
    public int f_96544_;
    private final List<AbstractWidget> children = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        children.clear();
        focused = null;
        m_7856_();
    }

    protected void m_7856_() {
    }

    public void m_86600_() {
    }

    public void m_7861_() {
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        children.add(widget);
        return widget;
    }

    protected void m_169411_(AbstractWidget widget) {
        children.remove(widget);
    }

    public GuiEventListener m_7222_() {
        return focused;
    }

    protected void m_264313_(AbstractWidget widget) {
        focused = widget;
    }

    public void m_280273_(GuiGraphics gui) {
        gui.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : List.copyOf(children)) widget.m_88315_(gui, mouseX, mouseY, partialTick);
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : List.copyOf(children)) {
            if (widget.m_6375_(mouseX, mouseY, button)) {
                focused = widget;
                return true;
            }
        }
        return false;
    }

    /**
     * Forwards a drag of any button to the focused widget, while the game's Screen forwards only
     * the left button and only while dragging.
     */
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return focused != null && focused.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return focused != null && focused.m_6348_(mouseX, mouseY, button);
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return focused != null && focused.m_6050_(mouseX, mouseY, delta);
    }

    public boolean m_5534_(char c, int modifiers) {
        return focused != null && focused.m_5534_(c, modifiers);
    }

    /**
     * Escape (256) always closes here, whereas the game's Screen first asks shouldCloseOnEsc and
     * also handles Tab and arrow focus moves.
     */
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (key == 256) {
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(key, scanCode, modifiers);
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }
}
