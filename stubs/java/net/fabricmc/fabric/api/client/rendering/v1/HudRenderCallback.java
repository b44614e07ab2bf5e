// Stand-in for the Fabric API's HudRenderCallback.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.GuiGraphics;

public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>(listeners -> (gui, delta) -> listeners.forEach(l -> l.onHudRender(gui, delta)));

    void onHudRender(GuiGraphics guiGraphics, float tickDelta);
}
