// Stand-in for Minecraft 1.20.1's AbstractContainerScreen (with Forge's getGuiLeft/getGuiTop): a centred background, its menu, container ticks.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    protected int f_97735_;
    protected int f_97736_;
    protected final T f_97732_;

    protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    public int getGuiLeft() {
        return f_97735_;
    }

    public int getGuiTop() {
        return f_97736_;
    }

    protected abstract void m_7286_(GuiGraphics gui, float partialTick, int mouseX, int mouseY);

    /**
     * Draws only the background and widgets, while the game's container screen also draws slots,
     * labels, the carried item and tooltips.
     */
    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        m_7286_(gui, partialTick, mouseX, mouseY);
        super.m_88315_(gui, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_86600_() {
        m_181908_();
    }

    protected void m_181908_() {
    }
}
