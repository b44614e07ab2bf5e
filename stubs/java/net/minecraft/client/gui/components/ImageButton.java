// Stand-in for Minecraft 1.20.1's ImageButton: a button drawn from a texture region.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ImageButton extends Button {
    private final ResourceLocation texture;

    public ImageButton(int x, int y, int width, int height, ResourceLocation texture, OnPress onPress) {
        super(x, y, width, height, Component.m_237113_(""), onPress);
        this.texture = texture;
    }

    @Override
    protected void m_87963_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // This stub always draws from texture origin 0,0, whereas Minecraft's ImageButton shifts
        // the region by its hover offset while hovered.
        gui.m_280163_(texture, m_252754_(), m_252907_(), 0, 0, f_93618_, f_93619_, 256, 256);
    }
}
