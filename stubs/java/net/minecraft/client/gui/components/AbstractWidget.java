// Stand-in for Minecraft 1.20.1's AbstractWidget: bounds, hover state, clicks; also the base of the stand-in's lists.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements GuiEventListener {
    private int x;
    private int y;
    protected int f_93618_;
    protected int f_93619_;
    private Component message;
    protected boolean f_93622_;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    public void m_252865_(int x) {
        this.x = x;
    }

    public void m_253211_(int y) {
        this.y = y;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    public boolean m_274382_() {
        return f_93622_;
    }

    public boolean m_5953_(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        f_93622_ = m_5953_(mouseX, mouseY);
        m_87963_(gui, mouseX, mouseY, partialTick);
    }

    protected void m_87963_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // Minecraft 1.20.1 leaves this method abstract; this stub draws a grey box, lighter while
        // hovered, with the label centred in it.
        gui.m_280509_(x, y, x + f_93618_, y + f_93619_, f_93622_ ? 0xFFA0A0A0 : 0xFF606060);
        gui.m_280653_(Minecraft.m_91087_().f_91062_, message, x + f_93618_ / 2, y + (f_93619_ - 8) / 2, 0xFFFFFF);
    }

    public void m_5716_(double mouseX, double mouseY) {
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Unlike Minecraft, there is no active or visible check and no click sound here, so any
        // left click inside the bounds fires m_5716_.
        if (button != 0 || !m_5953_(mouseX, mouseY)) return false;
        m_5716_(mouseX, mouseY);
        return true;
    }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    public boolean m_5534_(char c, int modifiers) {
        return false;
    }

    public boolean m_7933_(int key, int scanCode, int modifiers) {
        return false;
    }
}
