/*
 * Lets the player drag the toggle button, and in the Inventorio preview the sort button as well,
 * over a drawn inventory background. Positions are stored in ModConfig.SERVER as offsets from the
 * background's top-left corner, and because the background is centered, loadPositions and
 * savePositions use the same centering math to convert between screen coordinates and offsets. A
 * left press picks a drag target, drags move it inside a clamp, and a release clears it. Changing
 * either cycle setting saves under the current flags, flips the flag and reloads, and saveAndClose
 * writes everything out through ModConfig.SERVER_SPEC.
 */
package com.lanlavia.inventoriosophisticatedfix;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ButtonRepositionScreen extends Screen {
    private final Screen parent;
    /**
     * Together these flags pick which config slots hold the toggle offset, and previewInventorio
     * also picks the background width and texture.
     */
    private boolean combinedMode;
    private boolean previewInventorio;

    /**
     * Screen-space coordinates, not config offsets; they become offsets only in savePositions.
     */
    private int toggleX;
    private int toggleY;
    private boolean toggleDragging = false;
    private double toggleDragOffX, toggleDragOffY;

    private int sortX;
    private int sortY;
    private boolean sortDragging = false;
    private double sortDragOffX, sortDragOffY;

    /**
     * Used both for drawing and for the hit tests, so the clickable area matches the drawn sprite.
     */
    private static final int TOGGLE_W = 13;
    private static final int TOGGLE_H = 6;
    private static final int SORT_SIZE = 10;
    private static final int BG_W_VANILLA = 176;
    private static final int BG_W_INVENTORIO = 198;
    private static final int BG_H = 166;

    private static final ResourceLocation INVENTORY_TEXTURE = new ResourceLocation("textures/gui/container/inventory.png");
    private static final ResourceLocation INVENTORIO_TEXTURE = new ResourceLocation("inventorio", "textures/gui/player_inventory.png");
    /**
     * Coordinates into the 256x256 Inventorio sheet; on hover the sprite is read
     * TOGGLE_HOVER_SHIFT rows further down.
     */
    private static final int TOGGLE_UV_X = 243;
    private static final int TOGGLE_UV_Y_OFF = 120;
    private static final int TOGGLE_UV_Y_ON = 114;
    private static final int TOGGLE_HOVER_SHIFT = 12;
    /**
     * Default offsets from the background corner, used by the reset button and whenever a stored
     * offset is negative.
     */
    private static final int DEFAULT_TOGGLE_X = 157;
    private static final int DEFAULT_TOGGLE_Y = 5;
    private static final int DEFAULT_SORT_X = 154;
    private static final int DEFAULT_SORT_Y = 68;
    private static final ResourceLocation SORT_TEXTURE = new ResourceLocation("inventorio_sophisticated_fix", "textures/gui/sort_button.png");
    private static final ResourceLocation SORT_TEXTURE_HOVER = new ResourceLocation("inventorio_sophisticated_fix", "textures/gui/sort_button_hover.png");

    // 0 = nothing, 1 = toggle button, 2 = sort button
    private int dragTarget = 0;

    public ButtonRepositionScreen(Screen parent) {
        super(Component.m_237115_("inventorio_sophisticated_fix.config.reposition_title"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // previewInventorio always starts false, so the screen opens on the vanilla background
        // whatever was previewed last time.
        combinedMode = ModConfig.SERVER.combinedButtonMode.get();
        previewInventorio = false;
        loadPositions();

        this.m_142416_(CycleButton.m_168896_(
                Component.m_237115_("inventorio_sophisticated_fix.config.combined"),
                Component.m_237115_("inventorio_sophisticated_fix.config.split"))
                .m_168948_(combinedMode)
                .m_168936_(this.f_96543_ / 2 - 75, 28, 150, 20,
                        Component.m_237115_("inventorio_sophisticated_fix.config.toggle_button_mode"),
                        (btn, value) -> {
                            // Order matters: save runs while the old flag still selects the slot,
                            // then load reads the slot for the new flag, so each mode keeps its
                            // own toggle position.
                            savePositions();
                            combinedMode = value;
                            loadPositions();
                        }));

        this.m_142416_(CycleButton.m_168896_(
                Component.m_237115_("inventorio_sophisticated_fix.config.preview_inventorio"),
                Component.m_237115_("inventorio_sophisticated_fix.config.preview_vanilla"))
                .m_168948_(previewInventorio)
                .m_168936_(this.f_96543_ / 2 - 75, 52, 150, 20,
                        Component.m_237115_("inventorio_sophisticated_fix.config.preview_screen"),
                        (btn, value) -> {
                            // The preview flag changes the background width from 176 to 198, so
                            // with f_96543_ = 400 bgX moves from 112 to 101; saving before the
                            // switch keeps offsets relative to the background they were placed on.
                            savePositions();
                            previewInventorio = value;
                            loadPositions();
                        }));

        this.m_142416_(Button.m_253074_(
                Component.m_237115_("inventorio_sophisticated_fix.config.reset_position"),
                btn -> {
                    // Only the in-memory coordinates change; nothing reaches the config until a
                    // later save, and the sort button is reset even while hidden.
                    int bgX = (this.f_96543_ - getBgW()) / 2;
                    int bgY = (this.f_96544_ - BG_H) / 2;
                    toggleX = bgX + DEFAULT_TOGGLE_X;
                    toggleY = bgY + DEFAULT_TOGGLE_Y;
                    sortX = bgX + DEFAULT_SORT_X;
                    sortY = bgY + DEFAULT_SORT_Y;
                }).m_252987_(this.f_96543_ / 2 - 110, this.f_96544_ - 30, 100, 20).m_253136_());

        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, btn -> saveAndClose())
                .m_252987_(this.f_96543_ / 2 + 10, this.f_96544_ - 30, 100, 20).m_253136_());
    }

    private int getBgW() {
        return previewInventorio ? BG_W_INVENTORIO : BG_W_VANILLA;
    }

    // Negative config offsets mean "use the default position"
    private void loadPositions() {
        int bgX = (this.f_96543_ - getBgW()) / 2;
        int bgY = (this.f_96544_ - BG_H) / 2;
        if (previewInventorio && !combinedMode) {
            int cx = ModConfig.SERVER.inventorioToggleOffsetX.get();
            int cy = ModConfig.SERVER.inventorioToggleOffsetY.get();
            toggleX = bgX + (cx >= 0 ? cx : DEFAULT_TOGGLE_X);
            toggleY = bgY + (cy >= 0 ? cy : DEFAULT_TOGGLE_Y);
        } else {
            int cx = ModConfig.SERVER.vanillaToggleOffsetX.get();
            int cy = ModConfig.SERVER.vanillaToggleOffsetY.get();
            toggleX = bgX + (cx >= 0 ? cx : DEFAULT_TOGGLE_X);
            toggleY = bgY + (cy >= 0 ? cy : DEFAULT_TOGGLE_Y);
        }
        int sx = ModConfig.SERVER.sortButtonOffsetX.get();
        int sy = ModConfig.SERVER.sortButtonOffsetY.get();
        sortX = bgX + (sx >= 0 ? sx : DEFAULT_SORT_X);
        sortY = bgY + (sy >= 0 ? sy : DEFAULT_SORT_Y);
    }

    /**
     * Inverse of loadPositions with the same slot condition, so a save followed by a load with
     * unchanged flags and size returns the same coordinates.
     */
    private void savePositions() {
        int bgX = (this.f_96543_ - getBgW()) / 2;
        int bgY = (this.f_96544_ - BG_H) / 2;
        if (previewInventorio && !combinedMode) {
            ModConfig.SERVER.inventorioToggleOffsetX.set(toggleX - bgX);
            ModConfig.SERVER.inventorioToggleOffsetY.set(toggleY - bgY);
        } else {
            ModConfig.SERVER.vanillaToggleOffsetX.set(toggleX - bgX);
            ModConfig.SERVER.vanillaToggleOffsetY.set(toggleY - bgY);
        }
        ModConfig.SERVER.sortButtonOffsetX.set(sortX - bgX);
        ModConfig.SERVER.sortButtonOffsetY.set(sortY - bgY);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);

        int bgW = getBgW();
        int bgX = (this.f_96543_ - bgW) / 2;
        int bgY = (this.f_96544_ - BG_H) / 2;
        // The drawn width matches getBgW, so the image lines up with the offsets shown and saved.
        if (previewInventorio) {
            g.m_280163_(INVENTORIO_TEXTURE, bgX, bgY, 0, 0, BG_W_INVENTORIO, BG_H, 256, 256);
        } else {
            g.m_280163_(INVENTORY_TEXTURE, bgX, bgY, 0, 0, BG_W_VANILLA, BG_H, 256, 256);
        }

        // The Inventorio preview reads row 114 and the vanilla preview row 120, plus 12 on hover
        // (126 or 132), both from INVENTORIO_TEXTURE.
        boolean toggleHover = isHovering(toggleX, toggleY, mouseX, mouseY, TOGGLE_W, TOGGLE_H);
        if (previewInventorio) {
            int uvY = toggleHover ? TOGGLE_UV_Y_ON + TOGGLE_HOVER_SHIFT : TOGGLE_UV_Y_ON;
            g.m_280163_(INVENTORIO_TEXTURE, toggleX, toggleY, TOGGLE_UV_X, uvY, TOGGLE_W, TOGGLE_H, 256, 256);
        } else {
            int uvY = toggleHover ? TOGGLE_UV_Y_OFF + TOGGLE_HOVER_SHIFT : TOGGLE_UV_Y_OFF;
            g.m_280163_(INVENTORIO_TEXTURE, toggleX, toggleY, TOGGLE_UV_X, uvY, TOGGLE_W, TOGGLE_H, 256, 256);
        }

        // The sort button is drawn, hit-tested and labelled only in the Inventorio preview;
        // passing SORT_SIZE as the texture size draws the whole image.
        if (previewInventorio) {
            boolean sortHover = isHovering(sortX, sortY, mouseX, mouseY, SORT_SIZE, SORT_SIZE);
            ResourceLocation tex = sortHover ? SORT_TEXTURE_HOVER : SORT_TEXTURE;
            g.m_280163_(tex, sortX, sortY, 0, 0, SORT_SIZE, SORT_SIZE, SORT_SIZE, SORT_SIZE);
        }

        // The labels show exactly the offsets savePositions would store at this moment.
        int toggleOffX = toggleX - bgX;
        int toggleOffY = toggleY - bgY;
        g.m_280488_(this.f_96547_, "§e" + Component.m_237115_("inventorio_sophisticated_fix.config.toggle_button").getString()
                + " §7(" + toggleOffX + ", " + toggleOffY + ")",
                this.f_96543_ / 2 - 100, this.f_96544_ - 55, 0xCCCCCC);

        if (previewInventorio) {
            int sortOffX = sortX - bgX;
            int sortOffY = sortY - bgY;
            g.m_280488_(this.f_96547_, "§b" + Component.m_237115_("inventorio_sophisticated_fix.config.sort_button").getString()
                    + " §7(" + sortOffX + ", " + sortOffY + ")",
                    this.f_96543_ / 2 - 100, this.f_96544_ - 45, 0xCCCCCC);
        }

        g.m_280653_(this.f_96547_, Component.m_237115_("inventorio_sophisticated_fix.config.drag_to_move"),
                this.f_96543_ / 2, this.f_96544_ - 65, 0xAAAAAA);

        // Called after the preview is drawn, so anything it draws lands on top.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * Half-open bounds: with x = 269 and w = 13, mouse x 269 to 281 hits and 282 misses.
     */
    private boolean isHovering(int x, int y, int mx, int my, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 starts a drag. The sort button is tested first, so it wins where the two
        // overlap, and the stored grab offset keeps the clicked point under the cursor while
        // moving.
        if (button == 0) {
            if (previewInventorio && isHovering(sortX, sortY, (int) mouseX, (int) mouseY, SORT_SIZE, SORT_SIZE)) {
                dragTarget = 2;
                sortDragging = true;
                sortDragOffX = mouseX - sortX;
                sortDragOffY = mouseY - sortY;
                return true;
            }
            if (isHovering(toggleX, toggleY, (int) mouseX, (int) mouseY, TOGGLE_W, TOGGLE_H)) {
                dragTarget = 1;
                toggleDragging = true;
                toggleDragOffX = mouseX - toggleX;
                toggleDragOffY = mouseY - toggleY;
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (dragTarget == 1) {
            // The new position is the cursor minus the grab offset, clamped so the button stays on
            // screen: with f_96543_ = 400 the toggle's x tops out at 387, and a cursor at 2 with
            // grab offset 5 gives -3, clamped to 0; the cast drops fractions.
            toggleX = (int) Math.max(0, Math.min(this.f_96543_ - TOGGLE_W, mouseX - toggleDragOffX));
            toggleY = (int) Math.max(0, Math.min(this.f_96544_ - TOGGLE_H, mouseY - toggleDragOffY));
            return true;
        }
        if (dragTarget == 2) {
            sortX = (int) Math.max(0, Math.min(this.f_96543_ - SORT_SIZE, mouseX - sortDragOffX));
            sortY = (int) Math.max(0, Math.min(this.f_96544_ - SORT_SIZE, mouseY - sortDragOffY));
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Cleared on release of any button, which ends whichever drag was active.
        dragTarget = 0;
        toggleDragging = false;
        sortDragging = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    private void saveAndClose() {
        savePositions();
        ModConfig.SERVER.combinedButtonMode.set(combinedMode);
        // In combined mode the vanilla offsets just saved are copied into the Inventorio slot, so
        // both slots hold the same toggle position.
        if (combinedMode) {
            int vx = ModConfig.SERVER.vanillaToggleOffsetX.get();
            int vy = ModConfig.SERVER.vanillaToggleOffsetY.get();
            ModConfig.SERVER.inventorioToggleOffsetX.set(vx);
            ModConfig.SERVER.inventorioToggleOffsetY.set(vy);
        }
        // Persists the values set above; the cycle callbacks and drags only change them in memory.
        ModConfig.SERVER_SPEC.save();
        this.f_96541_.m_91152_(parent);
    }

    @Override
    public void m_7379_() {
        saveAndClose();
    }
}
