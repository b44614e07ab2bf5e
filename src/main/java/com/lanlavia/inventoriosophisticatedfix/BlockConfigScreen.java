/*
 * Edits the block mining whitelist held in ModConfig.SERVER.blockMiningWhitelist through a working
 * copy, entries, which the list view, both picker screens and saveAndClose all share. The outer
 * screen shows the copy as a list with a remove area on each row, and two buttons open child
 * screens that get this screen as parent. The child screens read membership through isInWhitelist,
 * add through addBlockFromPicker, and show the parent again on m_7379_. Nothing reaches the config
 * until saveAndClose copies entries back and saves the spec, which runs from the done button and
 * from m_7379_.
 */
package com.lanlavia.inventoriosophisticatedfix;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class BlockConfigScreen extends Screen {
    private final Screen parent;
    private WhitelistList list;
    /**
     * Working copy of the whitelist; edits stay here until saveAndClose writes them, and each
     * WhitelistList row holds an index into it.
     */
    private final List<String> entries = new ArrayList<>();

    private String statusMessage = "";
    private int statusColor = 0xFFFFFF;
    /**
     * Counts down once per m_88315_ call of this screen, so a message lasts 200 drawn frames
     * rather than a fixed time; messages set while a child screen is shown only start counting
     * once this screen is drawn again.
     */
    private int statusTimer = 0;

    public BlockConfigScreen(Screen parent) {
        super(Component.m_237115_("inventorio_sophisticated_fix.config.block_title"));
        this.parent = parent;
        // The copy goes into a separate list, so adds and removals leave the config untouched
        // until saved.
        entries.addAll(ModConfig.SERVER.blockMiningWhitelist.get().stream().map(String::valueOf).toList());
    }

    @Override
    protected void m_7856_() {
        // Both picker buttons sit at this y and are 20 high; being 150 wide at f_96543_ / 2 - 155
        // and f_96543_ / 2 + 5, they leave a 10-unit gap centered on the midpoint, so with
        // f_96543_ = 400 they start at 45 and 205.
        int btnY = 30;

        // Button 1: Pick pointed block
        m_142416_(Button.m_253074_(
            Component.m_237115_("inventorio_sophisticated_fix.config.pick_pointed_block"),
            btn -> {
                // A failure while building the picker is printed and reported as a red status
                // instead of leaving the click handler.
                try {
                    f_96541_.m_91152_(new PointedBlockPickerScreen(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    showStatus("§c打开指向方块选择失败", 0xFF5555);
                }
            }
        ).m_252987_(f_96543_ / 2 - 155, btnY, 150, 20).m_253136_());

        // Button 2: Search / select blocks with mouse
        m_142416_(Button.m_253074_(
            Component.m_237115_("inventorio_sophisticated_fix.config.global_search"),
            btn -> {
                try {
                    f_96541_.m_91152_(new BlockSearchPickerScreen(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    showStatus("§c打开搜索失败", 0xFF5555);
                }
            }
        ).m_252987_(f_96543_ / 2 + 5, btnY, 150, 20).m_253136_());

        // rebuildList later replaces the widget held in this same field.
        list = new WhitelistList();
        m_142416_(list);

        m_142416_(Button.m_253074_(CommonComponents.f_130655_, btn -> saveAndClose())
                .m_252987_(f_96543_ / 2 - 100, f_96544_ - 30, 200, 20).m_253136_());
    }

    /**
     * Adds only IDs not already present by exact string match; a new ID rebuilds the list so rows
     * and their indices match entries, while a duplicate leaves entries unchanged and shows a
     * yellow status.
     */
    private void addEntry(String id) {
        if (!entries.contains(id)) {
            entries.add(id);
            rebuildList();
            showStatus("§a+ " + id, 0x55FF55);
        } else {
            showStatus("§e已在白名单中", 0xFFFF55);
        }
    }

    /**
     * Exact, case-sensitive comparison with the stored strings, unlike BlockWhitelistUtil, which
     * trims and lowercases; IDs added by the pickers come straight from the registry, so they
     * match their own stored form.
     */
    boolean isInWhitelist(String blockId) {
        return entries.contains(blockId);
    }

    void addBlockFromPicker(String blockId) {
        addEntry(blockId);
    }

    private void showStatus(String msg, int color) {
        this.statusMessage = msg;
        this.statusColor = color;
        this.statusTimer = 200;
    }

    /**
     * Every Entry stores its index when built, so after any change to entries the old list widget
     * is removed and a fresh one is built from the current contents; keeping the old rows would
     * leave stale indices.
     */
    private void rebuildList() {
        if (list != null) {
            m_169411_(list);
        }
        list = new WhitelistList();
        m_142416_(list);
    }

    /**
     * Copies entries so the config holds its own list, saves the spec, then shows parent.
     */
    private void saveAndClose() {
        ModConfig.SERVER.blockMiningWhitelist.set(new ArrayList<>(entries));
        ModConfig.SERVER_SPEC.save();
        f_96541_.m_91152_(parent);
    }

    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        m_280273_(gui);
        gui.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 10, 0xFFFFFF);

        // Drawn at f_96544_ - 50, above the done button, only while the counter is positive.
        if (statusTimer > 0) {
            gui.m_280137_(f_96547_, statusMessage, f_96543_ / 2, f_96544_ - 50, statusColor);
            statusTimer--;
        }

        // Widgets are drawn last, over the title and status text.
        super.m_88315_(gui, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_() { saveAndClose(); }

    private class WhitelistList extends ObjectSelectionList<WhitelistList.Entry> {
        WhitelistList() {
            // 58 and f_96544_ - 42 fall between the picker buttons, which end at y 50, and the
            // done button at f_96544_ - 30; 26 is passed for the rows.
            super(BlockConfigScreen.this.f_96541_, BlockConfigScreen.this.f_96543_, BlockConfigScreen.this.f_96544_, 58,
                    BlockConfigScreen.this.f_96544_ - 42, 26);
            // One Entry per element, each keeping its position in entries for removal.
            for (int i = 0; i < entries.size(); i++) {
                m_7085_(new Entry(i, entries.get(i)));
            }
        }

        /**
         * The same 340 is used by the row click test to find the right edge of the remove area.
         */
        @Override public int m_5759_() { return 340; }
        @Override protected int m_5756_() { return m_93520_() + 6; }
        @Override protected void m_7733_(GuiGraphics gui) { BlockConfigScreen.this.m_280273_(gui); }

        private class Entry extends ObjectSelectionList.Entry<Entry> {
            private final int index;
            private final String value;

            Entry(int index, String value) {
                this.index = index;
                this.value = value;
            }

            @Override
            public void m_6311_(GuiGraphics gui, int entryIdx, int top, int left, int entryWidth, int entryHeight,
                               int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
                String displayName = value;
                ItemStack stack = ItemStack.f_41583_;
                
                // Only namespace:path IDs get a registry lookup; entries starting with # and
                // values without a colon are drawn as raw text.
                if (value.contains(":") && !value.startsWith("#")) {
                    try {
                        String[] parts = value.split(":", 2);
                        Block block = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(parts[0], parts[1]));
                        if (block != null) {
                            stack = new ItemStack(block);
                            displayName = NameUtil.getBlockDisplayName(value) + " §7(" + value + ")";
                        }
                    } catch (Exception ignored) {}
                }
                
                // If the lookup threw or gave an empty stack, only the raw value is drawn at left
                // + 5; otherwise the icon takes left + 4 and the label starts at left + 26, clear
                // of the 16-wide icon.
                if (!stack.m_41619_()) {
                    gui.m_280480_(stack, left + 4, top + 3);
                    gui.m_280488_(BlockConfigScreen.this.f_96547_, displayName, left + 26, top + 7, 0xFFFFFF);
                } else {
                    gui.m_280488_(BlockConfigScreen.this.f_96547_, value, left + 5, top + 7, 0xFFFFFF);
                }

                int btnW = 46;
                // The remove area is 46 wide, 4 in from the row's right edge and inset 3 at top
                // and bottom; with left 30 and entryWidth 340 it spans x 320 to 365.
                int btnX = left + entryWidth - btnW - 4;
                int btnY = top + 3;
                int btnH = entryHeight - 6;
                // Red tint only while the pointer is inside that area.
                if (isMouseOver && mouseX >= btnX && mouseX < btnX + btnW && mouseY >= btnY && mouseY < btnY + btnH) {
                    gui.m_280509_(btnX, btnY, btnX + btnW, btnY + btnH, 0x80FF0000);
                }
                gui.m_280137_(BlockConfigScreen.this.f_96547_, Component.m_237115_("inventorio_sophisticated_fix.config.remove").getString(), btnX + btnW / 2,
                        top + 7, 0xFFFFFF);
            }

            @Override
            public boolean m_6375_(double mouseX, double mouseY, int button) {
                // Only the left button counts, and only the horizontal range is tested; the 46 and
                // 4 layout is rebuilt from m_5747_() and m_5759_() in place of left and
                // entryWidth, so both formulas must change together.
                if (button == 0) {
                    int btnW = 46;
                    int btnX = WhitelistList.this.m_5747_() + WhitelistList.this.m_5759_() - btnW - 4;
                    if (mouseX >= btnX && mouseX < btnX + btnW) {
                        // Removing by stored index stays correct only because rebuildList runs
                        // after every change and renumbers the rows.
                        entries.remove(index);
                        rebuildList();
                        return true;
                    }
                }
                return false;
            }

            @Override public Component m_142172_() { return Component.m_237113_(value); }
        }
    }

    // =========================================================
    // 指向方块选择界面 - 读取准心指向的方块
    // =========================================================
    public static class PointedBlockPickerScreen extends Screen {
        private final BlockConfigScreen parent;
        private String targetedBlockId = null;
        private String targetedBlockName = null;
        private ItemStack targetedStack = ItemStack.f_41583_;
        /**
         * Stays false when a needed client object is null or the hit is not a block; rendering
         * then shows the no-target message and clicks fall through to the superclass.
         */
        private boolean hasTarget = false;

        public PointedBlockPickerScreen(BlockConfigScreen parent) {
            super(Component.m_237115_("inventorio_sophisticated_fix.config.pick_pointed_block"));
            this.parent = parent;
        }

        @Override
        protected void m_7856_() {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91077_ == null) {
                return;
            }

            // Reads mc.f_91077_ once when this screen initializes; the block's registry ID,
            // display name and item stack are cached for rendering and clicking.
            if (mc.f_91077_.m_6662_() == HitResult.Type.BLOCK) {
                BlockHitResult blockHit = (BlockHitResult) mc.f_91077_;
                BlockState blockState = mc.f_91073_.m_8055_(blockHit.m_82425_());
                Block block = blockState.m_60734_();
                targetedBlockId = BuiltInRegistries.f_256975_.m_7981_(block).toString();
                targetedBlockName = NameUtil.getBlockDisplayName(targetedBlockId);
                targetedStack = new ItemStack(block);
                hasTarget = true;
            }
        }

        @Override
        public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
            m_280273_(gui);
            gui.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 8, 0xFFFFFF);

            if (!hasTarget) {
                gui.m_280137_(f_96547_, Component.m_237115_("inventorio_sophisticated_fix.config.no_block_targeted").getString(), f_96543_ / 2, f_96544_ / 2 - 10, 0xFF5555);
                gui.m_280137_(f_96547_, "§7ESC返回", f_96543_ / 2, f_96544_ / 2 + 10, 0xAAAAAA);
                return;
            }

            // Draw the targeted block info centered
            int centerX = f_96543_ / 2;
            // The center sits 20 above the middle; with f_96543_ 400 and f_96544_ 300 it is (200,
            // 130).
            int centerY = f_96544_ / 2 - 20;

            // Block icon
            gui.m_280480_(targetedStack, centerX - 8, centerY - 8);

            // Block name and ID
            gui.m_280137_(f_96547_, "§f" + targetedBlockName, centerX, centerY + 16, 0xFFFFFF);
            gui.m_280137_(f_96547_, "§7" + targetedBlockId, centerX, centerY + 28, 0xAAAAAA);

            // Check if already in whitelist
            boolean inList = parent.isInWhitelist(targetedBlockId);
            if (inList) {
                gui.m_280137_(f_96547_, "§e已在白名单中", centerX, centerY + 48, 0xFFFF55);
            } else {
                gui.m_280137_(f_96547_, "§a点击添加到白名单", centerX, centerY + 48, 0x55FF55);
            }

            // Highlight icon area on hover
            int iconSize = 32;
            // The hover box is 32 square around the 16-wide icon, so it reaches 8 past each side;
            // with the center above it covers x 184 to 215 and y 114 to 145.
            int ix = centerX - iconSize / 2;
            int iy = centerY - iconSize / 2;
            if (mouseX >= ix && mouseX < ix + iconSize && mouseY >= iy && mouseY < iy + iconSize) {
                gui.m_280509_(ix, iy, ix + iconSize, iy + iconSize, 0x40FFFFFF);
                gui.m_280153_(f_96547_, targetedStack, mouseX, mouseY);
            }

            gui.m_280488_(f_96547_, "§7点击方块图标添加到白名单 | ESC返回", 10, f_96544_ - 12, 0xAAAAAA);
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // Repeats the geometry from m_88315_; both must change together to keep the clickable
            // box under the icon.
            if (button == 0 && hasTarget) {
                int centerX = f_96543_ / 2;
                int centerY = f_96544_ / 2 - 20;
                int iconSize = 32;
                int ix = centerX - iconSize / 2;
                int iy = centerY - iconSize / 2;

                if (mouseX >= ix && mouseX < ix + iconSize && mouseY >= iy && mouseY < iy + iconSize) {
                    // Membership is read before adding because addBlockFromPicker changes it; only
                    // a new addition replaces addEntry's status with the named message, while a
                    // duplicate keeps addEntry's yellow one.
                    boolean inList = parent.isInWhitelist(targetedBlockId);
                    parent.addBlockFromPicker(targetedBlockId);
                    if (!inList) parent.showStatus("§a✔ " + targetedBlockName + " §a已添加", 0x55FF55);
                    return true;
                }
            }
            return super.m_6375_(mouseX, mouseY, button);
        }

        @Override
        public void m_7379_() {
            // Shows the parent without saving; the parent's working copy already holds any
            // additions.
            f_96541_.m_91152_(parent);
        }
    }

    // =========================================================
    // 全局搜索选择界面 - 鼠标选择模式
    // =========================================================
    public static class BlockSearchPickerScreen extends Screen {
        private final BlockConfigScreen parent;
        private EditBox searchBox;
        /**
         * Every registered block, filled by loadBlocks; filteredBlocks is the subset shown, and
         * scrollOffset indexes into it.
         */
        private List<BlockEntry> allBlocks = new ArrayList<>();
        private List<BlockEntry> filteredBlocks = new ArrayList<>();
        /**
         * Index of the filtered entry drawn in the top-left cell; applyFilter resets it to 0.
         */
        private int scrollOffset = 0;

        private static final int COLS = 9;
        private static final int CELL_W = 38;
        private static final int CELL_H = 30;
        /**
         * The grid is COLS × CELL_W = 342 wide and starts at y 55, below the search box at y 30,
         * which is 20 high.
         */
        private static final int GRID_TOP = 55;

        public BlockSearchPickerScreen(BlockConfigScreen parent) {
            super(Component.m_237115_("inventorio_sophisticated_fix.config.select_block"));
            this.parent = parent;
        }

        @Override
        protected void m_7856_() {
            searchBox = new EditBox(f_96547_, 10, 30, f_96543_ - 20, 20, Component.m_237115_("inventorio_sophisticated_fix.config.block_search_hint"));
            searchBox.m_257771_(Component.m_237115_("inventorio_sophisticated_fix.config.block_search_hint"));
            // Every text change refilters at once.
            searchBox.m_94151_(this::applyFilter);
            m_142416_(searchBox);
            m_264313_(searchBox);
            // A failure while loading is printed instead of ending initialization, so the search
            // box is still added.
            try { loadBlocks(); } catch (Exception e) { e.printStackTrace(); }
        }

        private void loadBlocks() {
            allBlocks.clear();
            // One entry per registered block with its ID, display name and item stack, cached so
            // filtering and drawing need no further lookups; the full list is then shown
            // unfiltered.
            for (Block block : BuiltInRegistries.f_256975_) {
                var rl = BuiltInRegistries.f_256975_.m_7981_(block);
                if (rl == null) continue;
                String id = rl.toString();
                String displayName = NameUtil.getBlockDisplayName(id);
                ItemStack stack = new ItemStack(block);
                allBlocks.add(new BlockEntry(block, id, displayName, stack));
            }
            applyFilter("");
        }

        private void applyFilter(String query) {
            // The query is trimmed and lowercased here, which BlockEntry.matches relies on; a
            // query that is empty after trimming shows everything.
            String q = query.trim().toLowerCase();
            filteredBlocks.clear();
            if (q.isEmpty()) {
                filteredBlocks.addAll(allBlocks);
            } else {
                for (var e : allBlocks) if (e.matches(q)) filteredBlocks.add(e);
            }
            // Reset so a shorter result never starts past its end.
            scrollOffset = 0;
        }

        @Override
        public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
            m_280273_(gui);
            gui.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 8, 0xFFFFFF);

            int gridWidth = COLS * CELL_W;
            // With f_96543_ 400 the grid starts at (400 - 342) / 2 = 29.
            int startX = (f_96543_ - gridWidth) / 2;
            // Whole rows that fit between GRID_TOP and 20 above the bottom; with f_96544_ 300 that
            // is (300 - 55 - 20) / 30 = 7 rows, or 63 cells.
            int maxVisibleRows = (f_96544_ - GRID_TOP - 20) / CELL_H;
            int maxVisible = maxVisibleRows * COLS;

            // Draw searchBox (default render)
            super.m_88315_(gui, mouseX, mouseY, partialTick);

            // Draw grid cells
            for (int i = 0; i < maxVisible; i++) {
                // Cell i shows filtered entry i + scrollOffset, and the loop stops at the first
                // index past the end of the filtered list.
                int idx = i + scrollOffset;
                if (idx >= filteredBlocks.size()) break;
                int col = i % COLS;
                int row = i / COLS;
                int x = startX + col * CELL_W;
                int y = GRID_TOP + row * CELL_H;

                // Hover highlight
                boolean hovered = mouseX >= x && mouseX < x + CELL_W && mouseY >= y && mouseY < y + CELL_H;
                if (hovered) {
                    gui.m_280509_(x, y, x + CELL_W, y + CELL_H, 0x40FFFFFF);
                }

                // Whitelist indicator
                var entry = filteredBlocks.get(idx);
                if (parent.isInWhitelist(entry.id)) {
                    // A 2-high green strip along the cell's top edge marks blocks already in the
                    // parent's working list.
                    gui.m_280509_(x, y, x + CELL_W, y + 2, 0xFF55FF55);
                }

                // Block icon
                if (!entry.renderStack.m_41619_()) {
                    gui.m_280480_(entry.renderStack, x + (CELL_W - 16) / 2, y + 2);
                }

                // Short name
                String shortName = entry.displayName;
                // Only the first 4 characters of the display name go under the icon; the full name
                // appears in the hint line.
                if (shortName.length() > 4) shortName = shortName.substring(0, 4);
                gui.m_280137_(f_96547_, shortName, x + CELL_W / 2, y + CELL_H - 10, 0xCCCCCC);
            }

            // Render tooltip for hovered cell
            for (int i = 0; i < maxVisible; i++) {
                int idx = i + scrollOffset;
                if (idx >= filteredBlocks.size()) break;
                int col = i % COLS;
                int row = i / COLS;
                int x = startX + col * CELL_W;
                int y = GRID_TOP + row * CELL_H;

                if (mouseX >= x && mouseX < x + CELL_W && mouseY >= y && mouseY < y + CELL_H) {
                    var entry = filteredBlocks.get(idx);
                    if (!entry.renderStack.m_41619_()) {
                        gui.m_280153_(f_96547_, entry.renderStack, mouseX, mouseY);
                    }
                    String hint;
                    boolean inList = parent.isInWhitelist(entry.id);
                    if (inList) {
                        hint = "§e" + entry.displayName + " §7- §a已在白名单中";
                    } else {
                        hint = "§a" + entry.displayName + " §7- §f点击添加到白名单";
                    }
                    gui.m_280137_(f_96547_, hint, f_96543_ / 2, f_96544_ - 18, 0xFFFFFF);
                    break;
                }
            }

            // Legend
            String searchQuery = searchBox != null ? searchBox.m_94155_().trim() : "";
            // The legend switches on whether the trimmed search text is empty.
            gui.m_280488_(f_96547_, "§7" + (searchQuery.isEmpty() ? "输入名称搜索方块 | 点击添加" : "搜索中... 点击方块添加到白名单 | ESC返回"),
                    10, f_96544_ - 12, 0xAAAAAA);
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // Check grid click
            if (button == 0 && mouseY >= GRID_TOP && mouseY < f_96544_ - 20) {
                // Clicks are only tested in the grid band, from GRID_TOP to 20 above the bottom;
                // the cell geometry repeats m_88315_ and must stay in step with it.
                int gridWidth = COLS * CELL_W;
                int startX = (f_96543_ - gridWidth) / 2;
                int maxVisibleRows = (f_96544_ - GRID_TOP - 20) / CELL_H;
                int maxVisible = maxVisibleRows * COLS;

                for (int i = 0; i < maxVisible; i++) {
                    int idx = i + scrollOffset;
                    if (idx >= filteredBlocks.size()) break;
                    int col = i % COLS;
                    int row = i / COLS;
                    int x = startX + col * CELL_W;
                    int y = GRID_TOP + row * CELL_H;

                    if (mouseX >= x && mouseX < x + CELL_W && mouseY >= y && mouseY < y + CELL_H) {
                        var entry = filteredBlocks.get(idx);
                        // Same before-and-after membership check as the pointed picker, so only a
                        // new addition gets the named status.
                        boolean inList = parent.isInWhitelist(entry.id);
                        parent.addBlockFromPicker(entry.id);
                        if (!inList) parent.showStatus("§a✔ " + entry.displayName + " §a已添加", 0x55FF55);
                        return true;
                    }
                }
            }
            // Clicks outside any cell go to the superclass handler.
            return super.m_6375_(mouseX, mouseY, button);
        }

        @Override
        public boolean m_6050_(double mouseX, double mouseY, double delta) {
            int maxVisibleRows = (f_96544_ - GRID_TOP - 20) / CELL_H;
            int maxVisible = maxVisibleRows * COLS;
            // Largest offset, rounded up to a whole row; with 100 matches and 63 cells, (100 - 63
            // + 8) / 9 * 9 = 45, so the last position shows entries 45 to 99, and fewer matches
            // than cells clamps to 0.
            int maxScroll = Math.max(0, (filteredBlocks.size() - maxVisible + COLS - 1) / COLS * COLS);
            // A positive delta moves back by delta × COLS entries, one row per whole unit, clamped
            // to 0..maxScroll; the event is reported as handled every time.
            scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) (delta * COLS)));
            return true;
        }

        @Override
        public void m_7379_() {
            // Shows the parent without saving; additions already sit in its working copy.
            f_96541_.m_91152_(parent);
        }
    }

    private static class BlockEntry {
        final Block block;
        final String id;
        final String displayName;
        final ItemStack renderStack;

        BlockEntry(Block block, String id, String displayName, ItemStack renderStack) {
            this.block = block; this.id = id; this.displayName = displayName; this.renderStack = renderStack;
        }

        /**
         * Expects a trimmed, lowercased query and matches a substring of either the lowercased ID
         * or name, so "oak" finds minecraft:oak_log.
         */
        boolean matches(String query) {
            return id.toLowerCase().contains(query) || displayName.toLowerCase().contains(query);
        }
    }
}
