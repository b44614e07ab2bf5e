// Stand-in for Inventorio's InventorioScreen: the player's inventory screen, with its toggle button to the vanilla screen.
package de.rubixdev.inventorio.client.ui;

import de.rubixdev.inventorio.player.InventorioScreenHandler;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class InventorioScreen extends AbstractContainerScreen<InventorioScreenHandler> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("inventorio", "textures/gui/player_inventory.png");
    private ImageButton toggleButton;

    public InventorioScreen(InventorioScreenHandler handler, Inventory inventory) {
        super(handler, inventory, Component.m_237115_("container.crafting"));
        this.f_97726_ = 198;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        toggleButton = m_142416_(addToggleButton(this));
    }

    /** The button that switches to the vanilla inventory screen (not stood in for here). */
    public static ImageButton addToggleButton(Screen screen) {
        AbstractContainerScreen<?> container = (AbstractContainerScreen<?>) screen;
        // The press handler is empty in this stub, so clicking the button changes nothing.
        return new ImageButton(container.getGuiLeft() + 179, container.getGuiTop() + 5, 13, 6, TEXTURE, button -> { });
    }

    @Override
    protected void m_7286_(GuiGraphics gui, float partialTick, int mouseX, int mouseY) {
        gui.m_280163_(TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_, 256, 256);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
    }
}
