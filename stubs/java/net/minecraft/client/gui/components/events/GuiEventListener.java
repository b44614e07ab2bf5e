// Stand-in for Minecraft 1.20.1's GuiEventListener: what a screen's focused element is.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
