/*
 * Shows the mod's top-level config menu. Four cycle buttons edit boolean server config values in
 * memory as they are clicked. Three buttons open the tool whitelist, block whitelist and button
 * reposition screens, with this screen as their parent. A bottom button writes the config to disk
 * and returns to the parent. Tooltips for the three navigation buttons are drawn after the
 * widgets.
 */
package com.lanlavia.inventoriosophisticatedfix;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class MainMenuScreen extends Screen {
    
    /**
     * Null when the screen is opened from a key mapping rather than from another screen.
     */
    private final Screen parent;
    /**
     * Kept as fields so that the render method can test them for tooltips.
     */
    private Button toolWhitelistButton;
    private Button blockWhitelistButton;
    private Button repositionButton;
    
    public MainMenuScreen(Screen parent) {
        super(Component.m_237115_("inventorio_sophisticated_fix.config.main_title"));
        this.parent = parent;
    }
    
    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        int startY = 35;
        int rowHeight = 26;
        // Every row is 250 wide and centred, and its y is startY + idx * rowHeight. So the cycle
        // buttons sit at 35, 61, 87 and 113, and the action buttons at 139, 165 and 191.
        int btnWidth = 250;
        // idx must go up after each row, or the next button is placed over the previous one. Each
        // cycle button starts from the current config value and writes into it on every click, but
        // nothing reaches disk before saveAndClose.
        int idx = 0;
        
        // === Cycle Buttons ===
        
        this.m_142416_(CycleButton.m_168896_(
            Component.m_237115_("inventorio_sophisticated_fix.config.enabled"),
            Component.m_237115_("inventorio_sophisticated_fix.config.disabled")
        ).m_168948_(ModConfig.SERVER.toolReplacementEnabled.get()).m_168936_(
            centerX - btnWidth / 2, startY + idx * rowHeight, btnWidth, 20,
            Component.m_237115_("inventorio_sophisticated_fix.config.tool_replacement_enabled"),
            (button, value) -> ModConfig.SERVER.toolReplacementEnabled.set(value)
        ));
        idx++;
        
        this.m_142416_(CycleButton.m_168896_(
            Component.m_237115_("inventorio_sophisticated_fix.config.enabled"),
            Component.m_237115_("inventorio_sophisticated_fix.config.disabled")
        ).m_168948_(ModConfig.SERVER.replaceWhenEmptyHanded.get()).m_168936_(
            centerX - btnWidth / 2, startY + idx * rowHeight, btnWidth, 20,
            Component.m_237115_("inventorio_sophisticated_fix.config.replace_when_empty"),
            (button, value) -> ModConfig.SERVER.replaceWhenEmptyHanded.set(value)
        ));
        idx++;
        
        this.m_142416_(CycleButton.m_168896_(
            Component.m_237115_("inventorio_sophisticated_fix.config.enabled"),
            Component.m_237115_("inventorio_sophisticated_fix.config.disabled")
        ).m_168948_(ModConfig.SERVER.replaceWhenHoldingTool.get()).m_168936_(
            centerX - btnWidth / 2, startY + idx * rowHeight, btnWidth, 20,
            Component.m_237115_("inventorio_sophisticated_fix.config.replace_when_holding"),
            (button, value) -> ModConfig.SERVER.replaceWhenHoldingTool.set(value)
        ));
        idx++;
        
        this.m_142416_(CycleButton.m_168896_(
            Component.m_237115_("inventorio_sophisticated_fix.config.enabled"),
            Component.m_237115_("inventorio_sophisticated_fix.config.disabled")
        ).m_168948_(ModConfig.SERVER.showSortButton.get()).m_168936_(
            centerX - btnWidth / 2, startY + idx * rowHeight, btnWidth, 20,
            Component.m_237115_("inventorio_sophisticated_fix.config.show_sort_button"),
            (button, value) -> ModConfig.SERVER.showSortButton.set(value)
        ));
        idx++;
        
        // === Action Buttons ===
        
        toolWhitelistButton = Button.m_253074_(
            Component.m_237115_("inventorio_sophisticated_fix.config.open_tool_whitelist"),
            btn -> this.f_96541_.m_91152_(new ConfigScreen(this))
        ).m_252987_(centerX - btnWidth / 2, startY + idx * rowHeight, btnWidth, 20).m_253136_();
        // The child screen receives this screen as its parent, whereas its key mapping opens it
        // with null.
        this.m_142416_(toolWhitelistButton);
        idx++;
        
        blockWhitelistButton = Button.m_253074_(
            Component.m_237115_("inventorio_sophisticated_fix.config.open_block_whitelist"),
            btn -> this.f_96541_.m_91152_(new BlockConfigScreen(this))
        ).m_252987_(centerX - btnWidth / 2, startY + idx * rowHeight, btnWidth, 20).m_253136_();
        this.m_142416_(blockWhitelistButton);
        idx++;
        
        repositionButton = Button.m_253074_(
            Component.m_237115_("inventorio_sophisticated_fix.config.reposition_buttons"),
            btn -> this.f_96541_.m_91152_(new ButtonRepositionScreen(this))
        ).m_252987_(centerX - btnWidth / 2, startY + idx * rowHeight, btnWidth, 20).m_253136_();
        this.m_142416_(repositionButton);
        // The back button is positioned from the screen height, 30 above the bottom edge and 200
        // wide, independent of the row counter.
        idx++;
        
        // === Save & Back ===
        
        this.m_142416_(Button.m_253074_(
            CommonComponents.f_130655_,
            btn -> saveAndClose()
        ).m_252987_(centerX - 100, this.f_96544_ - 30, 200, 20).m_253136_());
    }
    
    /**
     * Saves the whole server spec, including the in-memory cycle-button edits, then shows the
     * parent.
     */
    private void saveAndClose() {
        ModConfig.SERVER_SPEC.save();
        this.f_96541_.m_91152_(this.parent);
    }
    
    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(gui);
        gui.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 15, 0xFFFFFF);
        // Whatever is drawn after this call lies over the widgets, which is why the tooltips come
        // last. The null tests cover a render that runs before m_7856_ has assigned the buttons.
        super.m_88315_(gui, mouseX, mouseY, partialTick);
        
        // Tooltips for action buttons
        if (toolWhitelistButton != null && toolWhitelistButton.m_274382_()) {
            // Wraps the tooltip text at 250, the same width as the buttons.
            List<FormattedCharSequence> lines = this.f_96547_.m_92923_(
                Component.m_237115_("inventorio_sophisticated_fix.config.open_tool_whitelist.tooltip"), 250);
            gui.m_280245_(this.f_96547_, lines, mouseX, mouseY);
        }
        if (blockWhitelistButton != null && blockWhitelistButton.m_274382_()) {
            List<FormattedCharSequence> lines = this.f_96547_.m_92923_(
                Component.m_237115_("inventorio_sophisticated_fix.config.open_block_whitelist.tooltip"), 250);
            gui.m_280245_(this.f_96547_, lines, mouseX, mouseY);
        }
        if (repositionButton != null && repositionButton.m_274382_()) {
            List<FormattedCharSequence> lines = this.f_96547_.m_92923_(
                Component.m_237115_("inventorio_sophisticated_fix.config.reposition_buttons.tooltip"), 250);
            gui.m_280245_(this.f_96547_, lines, mouseX, mouseY);
        }
    }
    
    @Override
    public void m_7379_() {
        // m_7379_ takes the same path as the back button, so leaving through it also saves the
        // config.
        saveAndClose();
    }
}
