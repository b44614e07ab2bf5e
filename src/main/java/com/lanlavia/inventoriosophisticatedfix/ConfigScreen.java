/*
 * Lets the user edit the tool-replacement whitelist held in the mod's server config, using a
 * scrollable list of item IDs and two grid pickers that add entries. The screen copies the
 * configured list into its own `entries` at construction. All edits go to that copy, and the list
 * widget is rebuilt from it after each change. The copy is written back to the config and saved
 * only when the Done button is pressed or the screen is closed. Both picker screens hold a
 * reference to this screen and call back into it to test and add IDs, then return to it on close.
 */
package com.lanlavia.inventoriosophisticatedfix;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ConfigScreen extends Screen {

    /**
     * Screen shown again after saving; it is passed in by whoever opened this one.
     */
    private final Screen parent;
    /**
     * Replaced wholesale by `rebuildList` rather than updated in place, so each row's stored index
     * always matches the current `entries`.
     */
    private WhitelistList list;
    /**
     * Working copy of the whitelist. It is the single source for the list rows and for the
     * pickers' membership checks, and it is written to the config only on save.
     */
    private final List<String> entries = new ArrayList<>();

    /**
     * Transient feedback line drawn near the bottom of the screen. `statusTimer` counts down once
     * per render call and the message is hidden when it reaches zero.
     */
    private String statusMessage = "";
    private int statusColor = 0xFFFFFF;
    private int statusTimer = 0;

    public ConfigScreen(Screen parent) {
        super(Component.m_237115_("inventorio_sophisticated_fix.config.title"));
        this.parent = parent;
        // Each configured value is converted with `String.valueOf`, so `entries` holds plain
        // strings whatever element type the config list uses.
        this.entries.addAll(ModConfig.SERVER.toolReplacementWhitelist.get().stream().map(String::valueOf).toList());
    }

    @Override
    protected void m_7856_() {
        // Shared top edge for the two picker buttons that sit side by side.
        int btnY = 30;

        // Left button, 150 wide and ending 5 pixels left of centre, opens the inventory picker. A
        // failure to open it is logged and shown as a red status message rather than propagated.
        this.m_142416_(Button.m_253074_(
                Component.m_237115_("inventorio_sophisticated_fix.config.pick_from_inventory"),
                btn -> {
                    try {
                        this.f_96541_.m_91152_(new InventoryPickerScreen(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                        showStatus("§c打开物品栏失败", 0xFF5555);
                    }
                }
        ).m_252987_(this.f_96543_ / 2 - 155, btnY, 150, 20).m_253136_());

        // Right button, starting 5 pixels right of centre, opens the full item search screen.
        // Failures are handled the same way as for the left button.
        this.m_142416_(Button.m_253074_(
                Component.m_237115_("inventorio_sophisticated_fix.config.global_search"),
                btn -> {
                    try {
                        this.f_96541_.m_91152_(new ItemPickerScreen(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                        showStatus("§c打开搜索失败", 0xFF5555);
                    }
                }
        ).m_252987_(this.f_96543_ / 2 + 5, btnY, 150, 20).m_253136_());

        // The list is created after the buttons so its constructor can read the current width,
        // height and `entries`.
        this.list = new WhitelistList();
        this.m_142416_(this.list);

        // The Done button saves and leaves. It is centred 30 pixels above the bottom, below the
        // list's lower bound of height minus 42.
        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, btn -> this.saveAndClose())
                .m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 30, 200, 20).m_253136_());
    }

    /**
     * Skips duplicates. For example, adding "minecraft:stone" twice leaves one entry and shows the
     * yellow notice the second time. Only a real insertion triggers a list rebuild.
     */
    private void addEntry(String id) {
        if (!this.entries.contains(id)) {
            this.entries.add(id);
            this.rebuildList();
            showStatus("§a+ " + id, 0x55FF55);
        } else {
            showStatus("§e已在白名单中", 0xFFFF55);
        }
    }

    /**
     * Used by both pickers to mark cells whose IDs are already present. The test is an exact,
     * case-sensitive string match against `entries`.
     */
    boolean isInWhitelist(String itemId) {
        return this.entries.contains(itemId);
    }

    /**
     * Package-level entry point for the pickers. It adds the ID, or reports it as a duplicate,
     * through the same path as local additions.
     */
    void addItemFromPicker(String itemId) {
        addEntry(itemId);
    }

    private void showStatus(String msg, int color) {
        this.statusMessage = msg;
        this.statusColor = color;
        // 200 render calls, so how long the message stays depends on the frame rate rather than a
        // fixed time.
        this.statusTimer = 200;
    }

    /**
     * Removes the old list widget before adding the new one, so only one list is registered as a
     * child and drawn.
     */
    private void rebuildList() {
        if (this.list != null) this.m_169411_(this.list);
        this.list = new WhitelistList();
        this.m_142416_(this.list);
    }

    /**
     * Hands the config a fresh `ArrayList` so later edits to `entries` do not change the stored
     * value, then saves the spec and returns to the parent.
     */
    private void saveAndClose() {
        ModConfig.SERVER.toolReplacementWhitelist.set(new ArrayList<>(this.entries));
        ModConfig.SERVER_SPEC.save();
        this.f_96541_.m_91152_(this.parent);
    }

    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // Background first, then the centred title, then the status line. The superclass call
        // comes last so the registered widgets draw on top.
        this.m_280273_(gui);
        gui.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);

        // Drawn 50 pixels above the bottom, which falls within the list's area since the list ends
        // 42 pixels above the bottom.
        if (this.statusTimer > 0) {
            gui.m_280137_(this.f_96547_, this.statusMessage, this.f_96543_ / 2, this.f_96544_ - 50, this.statusColor);
            this.statusTimer--;
        }

        super.m_88315_(gui, mouseX, mouseY, partialTick);
    }

    /**
     * Closing by any route, including Escape, saves as well, so there is no way to discard edits
     * from this screen.
     */
    @Override
    public void m_7379_() {
        this.saveAndClose();
    }

    /**
     * Row list over `entries`, with 26-pixel rows spanning y = 58 to height minus 42. Each row
     * shows an item icon and name when the ID resolves, plus a remove button.
     */
    private class WhitelistList extends ObjectSelectionList<WhitelistList.Entry> {
        WhitelistList() {
            super(ConfigScreen.this.f_96541_, ConfigScreen.this.f_96543_, ConfigScreen.this.f_96544_, 58, ConfigScreen.this.f_96544_ - 42, 26);
            // Each row records its position in `entries`, which is what removal uses.
            for (int i = 0; i < ConfigScreen.this.entries.size(); i++) {
                this.m_7085_(new Entry(i, ConfigScreen.this.entries.get(i)));
            }
        }

        /**
         * Fixed row width of 340 pixels. The remove-button hit test uses this width as well.
         */
        @Override
        public int m_5759_() { return 340; }

        /**
         * Places the scrollbar 6 pixels to the right of the value returned by `m_93520_`.
         */
        @Override
        protected int m_5756_() { return this.m_93520_() + 6; }

        /**
         * Draws the parent screen's background behind the list area.
         */
        @Override
        protected void m_7733_(GuiGraphics gui) {
            ConfigScreen.this.m_280273_(gui);
        }

        /**
         * One whitelist row, holding its index into `entries` and the raw string stored there.
         */
        private class Entry extends ObjectSelectionList.Entry<Entry> {
            private final int index;
            private final String value;

            Entry(int index, String value) {
                this.index = index;
                this.value = value;
            }

            @Override
            public void m_6311_(GuiGraphics gui, int entryIdx, int top, int left,
                                int entryWidth, int entryHeight, int mouseX, int mouseY,
                                boolean isMouseOver, float partialTick) {
                String displayName = this.value;
                // Starts from the empty stack, so a value that does not resolve falls back to
                // text-only rendering below.
                ItemStack stack = ItemStack.f_41583_;
                // Only "namespace:path" values are looked up; strings starting with "#" are left
                // as text. The split limit of 2 keeps any further colons inside the path, so
                // "a:b:c" becomes namespace "a" and path "b:c".
                if (value.contains(":") && !value.startsWith("#")) {
                    try {
                        String[] parts = value.split(":", 2);
                        // Building the location can throw on invalid characters. The surrounding
                        // catch swallows that error so the row still renders its raw text.
                        Item item = BuiltInRegistries.f_257033_.m_7745_(
                                new ResourceLocation(parts[0], parts[1]));
                        // When the item is found, the label becomes the display name followed by
                        // the raw ID in grey parentheses.
                        if (item != null) {
                            stack = new ItemStack(item);
                            displayName = NameUtil.getDisplayName(value) + " §7(" + value + ")";
                        }
                    } catch (Exception ignored) { }
                }

                // A non-empty stack means the lookup succeeded. The icon goes 4 pixels in and the
                // text is shifted to 26 pixels to clear it. Otherwise the raw value is drawn 5
                // pixels from the left.
                if (!stack.m_41619_()) {
                    gui.m_280480_(stack, left + 4, top + 3);
                    gui.m_280488_(ConfigScreen.this.f_96547_, displayName, left + 26, top + 7, 0xFFFFFF);
                } else {
                    gui.m_280488_(ConfigScreen.this.f_96547_, this.value, left + 5, top + 7, 0xFFFFFF);
                }

                // The remove button occupies the right 46 pixels of the row, inset 4 from the edge
                // and 3 from the top and bottom. On a 26-pixel row that makes it 20 pixels tall.
                int btnW = 46;
                int btnX = left + entryWidth - btnW - 4;
                int btnY = top + 3;
                int btnH = entryHeight - 6;
                // A translucent red highlight appears only when the cursor is inside the button
                // rectangle.
                if (isMouseOver && mouseX >= btnX && mouseX < btnX + btnW
                        && mouseY >= btnY && mouseY < btnY + btnH) {
                    gui.m_280509_(btnX, btnY, btnX + btnW, btnY + btnH, 0x80FF0000);
                }
                gui.m_280137_(ConfigScreen.this.f_96547_,
                        Component.m_237115_("inventorio_sophisticated_fix.config.remove").getString(),
                        btnX + btnW / 2, top + 7, 0xFFFFFF);
            }

            /**
             * Left click only. The button's x range is recomputed from the list's left edge plus
             * the 340-pixel row width, matching the layout used when drawing.
             */
            @Override
            public boolean m_6375_(double mouseX, double mouseY, int button) {
                if (button == 0) {
                    int btnW = 46;
                    int btnX = WhitelistList.this.m_5747_() + WhitelistList.this.m_5759_() - btnW - 4;
                    if (mouseX >= btnX && mouseX < btnX + btnW) {
                        // Removes by position. The rebuild then creates fresh rows, so indices
                        // start again from 0 to size minus 1.
                        ConfigScreen.this.entries.remove(index);
                        ConfigScreen.this.rebuildList();
                        return true;
                    }
                }
                return false;
            }

            @Override
            public Component m_142172_() {
                return Component.m_237113_(this.value);
            }
        }
    }

    // ================================================================
    //  物品栏选择器
    // ================================================================
    public static class InventoryPickerScreen extends Screen {
        private final ConfigScreen parent;
        private List<ItemEntry> items = new ArrayList<>();
        /**
         * Index into `items` of the first visible cell. It is kept at a multiple of `COLS` so
         * whole rows scroll.
         */
        private int scrollOffset = 0;

        private static final int COLS = 9;
        private static final int CELL_W = 38;
        private static final int CELL_H = 30;
        /**
         * Y coordinate of the first grid row. Drawing, clicking and scrolling all derive the
         * visible row count from it.
         */
        private static final int GRID_TOP = 35;

        public InventoryPickerScreen(ConfigScreen parent) {
            super(Component.m_237115_("inventorio_sophisticated_fix.config.pick_from_inventory"));
            this.parent = parent;
        }

        @Override
        protected void m_7856_() {
            // Reloads the inventory contents each time this override runs, so the grid reflects
            // the inventory as it is then.
            loadInventoryItems();
        }

        private void loadInventoryItems() {
            items.clear();
            Minecraft mc = Minecraft.m_91087_();
            // With no local player the grid stays empty.
            if (mc.f_91074_ == null) return;

            // De-duplicates by registry ID. Several stacks of the same item give one cell, taken
            // from the first slot in slot order.
            Set<String> added = new HashSet<>();
            for (int i = 0; i < mc.f_91074_.m_150109_().m_6643_(); i++) {
                ItemStack stack = mc.f_91074_.m_150109_().m_8020_(i);
                if (!stack.m_41619_()) {
                    String id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
                    if (!added.contains(id)) {
                        added.add(id);
                        // Stores a copy of the stack so the cell does not share the inventory's
                        // own stack object.
                        items.add(new ItemEntry(stack.m_41777_(), id, NameUtil.getDisplayName(id)));
                    }
                }
            }
        }

        @Override
        public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
            this.m_280273_(gui);
            gui.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 8, 0xFFFFFF);

            // The grid is 9 × 38 = 342 pixels wide and centred. Rows fit between `GRID_TOP` and 20
            // pixels above the bottom. For example, at height 240 that gives (240 − 35 − 20) / 30
            // = 6 rows, which is 54 cells.
            int gridWidth = COLS * CELL_W;
            int startX = (this.f_96543_ - gridWidth) / 2;
            int maxVisibleRows = (this.f_96544_ - GRID_TOP - 20) / CELL_H;
            int maxVisible = maxVisibleRows * COLS;

            // Visible cell `i` maps to item `i + scrollOffset`. Its column and row come from `i`,
            // so the grid always starts at the top-left.
            for (int i = 0; i < maxVisible && (i + scrollOffset) < items.size(); i++) {
                int idx = i + scrollOffset;
                ItemEntry entry = items.get(idx);
                int col = i % COLS;
                int row = i / COLS;
                int x = startX + col * CELL_W;
                int y = GRID_TOP + row * CELL_H;

                boolean hovered = mouseX >= x && mouseX < x + CELL_W && mouseY >= y && mouseY < y + CELL_H;
                if (hovered) {
                    gui.m_280509_(x, y, x + CELL_W, y + CELL_H, 0x40FFFFFF);
                }

                // A 2-pixel green strip at the top of a cell marks an ID that is already
                // whitelisted.
                if (parent.isInWhitelist(entry.id)) {
                    gui.m_280509_(x, y, x + CELL_W, y + 2, 0xFF55FF55);
                }

                gui.m_280480_(entry.stack, x + (CELL_W - 16) / 2, y + 2);

                String shortName = entry.displayName;
                // Names longer than 4 characters are cut to their first 4 to fit the 38-pixel
                // cell.
                if (shortName.length() > 4) shortName = shortName.substring(0, 4);
                gui.m_280137_(this.f_96547_, shortName, x + CELL_W / 2, y + 20, 0xCCCCCC);
            }

            // 渲染 Tooltip
            for (int i = 0; i < maxVisible && (i + scrollOffset) < items.size(); i++) {
                // A second pass draws the tooltip and hint after all cells, so no later cell
                // paints over them. The `break` stops after the one hovered cell.
                ItemEntry entry = items.get(i + scrollOffset);
                int col = i % COLS;
                int row = i / COLS;
                int x = startX + col * CELL_W;
                int y = GRID_TOP + row * CELL_H;

                if (mouseX >= x && mouseX < x + CELL_W && mouseY >= y && mouseY < y + CELL_H) {
                    gui.m_280153_(this.f_96547_, entry.stack, mouseX, mouseY);
                    boolean inList = parent.isInWhitelist(entry.id);
                    String hint = inList ?
                            "§e" + entry.displayName + " §7- §a已在白名单中" :
                            "§a" + entry.displayName + " §7- §f点击添加到白名单";
                    gui.m_280137_(this.f_96547_, hint, this.f_96543_ / 2, this.f_96544_ - 18, 0xFFFFFF);
                    break;
                }
            }
            gui.m_280488_(this.f_96547_, "§7点击物品添加到白名单 | ESC返回", 10, this.f_96544_ - 12, 0xAAAAAA);
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // Clicks outside the grid's vertical band, or with buttons other than left, go to the
            // default screen handling.
            if (button == 0 && mouseY >= GRID_TOP && mouseY < this.f_96544_ - 20) {
                int gridWidth = COLS * CELL_W;
                int startX = (this.f_96543_ - gridWidth) / 2;
                int maxVisibleRows = (this.f_96544_ - GRID_TOP - 20) / CELL_H;
                int maxVisible = maxVisibleRows * COLS;

                for (int i = 0; i < maxVisible && (i + scrollOffset) < items.size(); i++) {
                    ItemEntry entry = items.get(i + scrollOffset);
                    int col = i % COLS;
                    int row = i / COLS;
                    int x = startX + col * CELL_W;
                    int y = GRID_TOP + row * CELL_H;

                    if (mouseX >= x && mouseX < x + CELL_W && mouseY >= y && mouseY < y + CELL_H) {
                        boolean inList = parent.isInWhitelist(entry.id);
                        parent.addItemFromPicker(entry.id);
                        // `addItemFromPicker` already shows "+ id" or the duplicate notice. This
                        // replaces the former with a message naming the item, and the check made
                        // before adding keeps the duplicate notice intact.
                        if (!inList) parent.showStatus("§a✔ " + entry.displayName + " §a已添加", 0x55FF55);
                        return true;
                    }
                }
            }
            return super.m_6375_(mouseX, mouseY, button);
        }

        @Override
        public boolean m_6050_(double mouseX, double mouseY, double delta) {
            int maxVisibleRows = (this.f_96544_ - GRID_TOP - 20) / CELL_H;
            int maxVisible = maxVisibleRows * COLS;
            // Rounds the overflow up to whole rows. With 70 items and 54 visible, (70 − 54 + 8) /
            // 9 × 9 = 18, so at most two rows scroll. Fewer items than fit gives a negative value,
            // which is clamped to 0.
            int maxScroll = Math.max(0, (items.size() - maxVisible + COLS - 1) / COLS * COLS);
            // One wheel notch (delta 1) moves 9 cells, one row, with upward wheel motion moving
            // back toward the start.
            scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) (delta * COLS)));
            return true;
        }

        @Override
        public void m_7379_() {
            this.f_96541_.m_91152_(parent);
        }
    }

    // ================================================================
    //  全局物品搜索器
    // ================================================================
    public static class ItemPickerScreen extends Screen {
        private final ConfigScreen parent;
        private EditBox searchBox;
        /**
         * `inventoryItems` and `registryItems` are disjoint by ID. `filteredItems` is rebuilt from
         * both on every query change, keeping inventory items first.
         */
        private List<ItemEntry> inventoryItems = new ArrayList<>();
        private List<ItemEntry> registryItems = new ArrayList<>();
        private List<ItemEntry> filteredItems = new ArrayList<>();
        private int scrollOffset = 0;

        private static final int COLS = 9;
        private static final int CELL_W = 38;
        private static final int CELL_H = 30;
        /**
         * Grid starts lower than in the inventory picker to leave room for the search box at y =
         * 30.
         */
        private static final int GRID_TOP = 55;

        public ItemPickerScreen(ConfigScreen parent) {
            super(Component.m_237115_("inventorio_sophisticated_fix.config.select_item"));
            this.parent = parent;
        }

        @Override
        protected void m_7856_() {
            this.searchBox = new EditBox(this.f_96547_, 10, 30, this.f_96543_ - 20, 20,
                    Component.m_237115_("inventorio_sophisticated_fix.config.search_hint"));
            this.searchBox.m_257771_(Component.m_237115_("inventorio_sophisticated_fix.config.search_hint"));
            // Each edit of the search text re-runs `applyFilter` with the new text.
            this.searchBox.m_94151_(this::applyFilter);
            this.m_142416_(this.searchBox);
            // Gives the box initial focus so typing filters at once.
            this.m_264313_(this.searchBox);

            // A failure while loading is only logged. The lists keep whatever was added before the
            // error, and the grid shows that partial result.
            try {
                loadItems();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Clears both lists before filling them, so repeated calls do not duplicate cells.
         */
        private void loadItems() {
            inventoryItems.clear();
            registryItems.clear();

            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                Set<String> added = new HashSet<>();
                for (int i = 0; i < mc.f_91074_.m_150109_().m_6643_(); i++) {
                    ItemStack stack = mc.f_91074_.m_150109_().m_8020_(i);
                    if (!stack.m_41619_()) {
                        String id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
                        if (!added.contains(id)) {
                            added.add(id);
                            inventoryItems.add(new ItemEntry(stack.m_41777_(), id,
                                    NameUtil.getDisplayName(id), true));
                        }
                    }
                }
            }

            // Registry items already shown from the inventory are skipped, so each ID appears in
            // only one of the two lists.
            Set<String> invIds = inventoryItems.stream()
                    .map(e -> e.id).collect(Collectors.toSet());
            for (Item item : BuiltInRegistries.f_257033_) {
                ResourceLocation rl = BuiltInRegistries.f_257033_.m_7981_(item);
                // Registry entries without a resolvable key are skipped.
                if (rl == null) continue;
                String id = rl.toString();
                if (!invIds.contains(id)) {
                    registryItems.add(new ItemEntry(new ItemStack(item), id, NameUtil.getDisplayName(id)));
                }
            }
            // Starts with an empty query so every item is shown before any typing.
            applyFilter("");
        }

        /**
         * Matching is a case-insensitive substring test on the ID or the display name. For
         * example, "stone" matches "minecraft:cobblestone". An empty or all-space query shows
         * everything.
         */
        private void applyFilter(String query) {
            String q = query.trim().toLowerCase();
            filteredItems.clear();

            if (q.isEmpty()) {
                filteredItems.addAll(inventoryItems);
                filteredItems.addAll(registryItems);
            } else {
                for (ItemEntry e : inventoryItems) {
                    if (e.matches(q)) filteredItems.add(e);
                }
                for (ItemEntry e : registryItems) {
                    if (e.matches(q)) filteredItems.add(e);
                }
            }
            // Any change to the filter jumps back to the top of the results.
            scrollOffset = 0;
        }

        @Override
        public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
            this.m_280273_(gui);
            gui.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 8, 0xFFFFFF);

            // Searching mode, which controls the divider and extra markers, is decided from the
            // box's current trimmed text.
            String searchQuery = searchBox != null ? searchBox.m_94155_().trim() : "";
            boolean isSearching = !searchQuery.isEmpty();

            int gridWidth = COLS * CELL_W;
            int startX = (this.f_96543_ - gridWidth) / 2;
            int maxVisibleRows = (this.f_96544_ - GRID_TOP - 20) / CELL_H;
            int maxVisible = maxVisibleRows * COLS;

            // Widgets, including the search box, are drawn before the grid so item cells paint
            // over them.
            super.m_88315_(gui, mouseX, mouseY, partialTick);

            boolean dividerDrawn = false;

            for (int i = 0; i < maxVisible && (i + scrollOffset) < filteredItems.size(); i++) {
                int idx = i + scrollOffset;
                ItemEntry entry = filteredItems.get(idx);
                int col = i % COLS;
                int row = i / COLS;
                int x = startX + col * CELL_W;
                int y = GRID_TOP + row * CELL_H;

                // Only while searching, the first visible cell where the results switch from
                // inventory items to registry items gets a grey rule and an "all items" label.
                // That cell and the ones after it are moved 12 pixels down to make room.
                if (isSearching && !dividerDrawn && idx > 0) {
                    ItemEntry prev = filteredItems.get(idx - 1);
                    if (!entry.fromInventory && prev.fromInventory) {
                        int divY = y - 2;
                        gui.m_280509_(startX, divY, startX + gridWidth, divY + 1, 0xFF555555);
                        gui.m_280488_(this.f_96547_,
                                "§e" + Component.m_237115_("inventorio_sophisticated_fix.config.all_items").getString(),
                                startX, divY + 3, 0xFFFF55);
                        y += 12;
                        dividerDrawn = true;
                    }
                }

                boolean hovered = mouseX >= x && mouseX < x + CELL_W && mouseY >= y && mouseY < y + CELL_H;
                if (hovered) gui.m_280509_(x, y, x + CELL_W, y + CELL_H, 0x40FFFFFF);
                if (parent.isInWhitelist(entry.id)) {
                    gui.m_280509_(x, y, x + CELL_W, y + 2, 0xFF55FF55);
                }
                // While searching, an inventory item not yet whitelisted gets a 1-pixel green
                // line. Already whitelisted items keep the 2-pixel strip drawn above.
                if (isSearching && entry.fromInventory && !parent.isInWhitelist(entry.id)) {
                    gui.m_280509_(x, y, x + CELL_W, y + 1, 0xFF55FF55);
                }

                gui.m_280480_(entry.stack, x + (CELL_W - 16) / 2, y + 2);

                String shortName = entry.displayName;
                if (shortName.length() > 4) shortName = shortName.substring(0, 4);
                gui.m_280137_(this.f_96547_, shortName, x + CELL_W / 2, y + 20, 0xCCCCCC);
            }

            // Tooltip pass, run after every cell is drawn, using each cell's base grid position.
            for (int i = 0; i < maxVisible && (i + scrollOffset) < filteredItems.size(); i++) {
                ItemEntry entry = filteredItems.get(i + scrollOffset);
                int col = i % COLS;
                int row = i / COLS;
                int x = startX + col * CELL_W;
                int y = GRID_TOP + row * CELL_H;
                if (mouseX >= x && mouseX < x + CELL_W && mouseY >= y && mouseY < y + CELL_H) {
                    gui.m_280153_(this.f_96547_, entry.stack, mouseX, mouseY);
                    boolean inList = parent.isInWhitelist(entry.id);
                    String hint = inList ?
                            "§e" + entry.displayName + " §7- §a已在白名单中" :
                            "§a" + entry.displayName + " §7- §f点击添加到白名单";
                    gui.m_280137_(this.f_96547_, hint, this.f_96543_ / 2, this.f_96544_ - 18, 0xFFFFFF);
                    break;
                }
            }

            // The footer changes depending on whether a search query is active.
            gui.m_280488_(this.f_96547_,
                    "§7" + (isSearching ? "搜索中... 点击物品添加到白名单 | ESC返回" :
                            "输入名称搜索物品 | 点击添加"),
                    10, this.f_96544_ - 12, 0xAAAAAA);
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // Hit-testing uses the plain grid positions, with no divider offset. A click on a cell
            // adds it as in the inventory picker.
            if (button == 0 && mouseY >= GRID_TOP && mouseY < this.f_96544_ - 20) {
                int gridWidth = COLS * CELL_W;
                int startX = (this.f_96543_ - gridWidth) / 2;
                int maxVisibleRows = (this.f_96544_ - GRID_TOP - 20) / CELL_H;
                int maxVisible = maxVisibleRows * COLS;
                for (int i = 0; i < maxVisible && (i + scrollOffset) < filteredItems.size(); i++) {
                    ItemEntry entry = filteredItems.get(i + scrollOffset);
                    int col = i % COLS;
                    int row = i / COLS;
                    int x = startX + col * CELL_W;
                    int y = GRID_TOP + row * CELL_H;
                    if (mouseX >= x && mouseX < x + CELL_W && mouseY >= y && mouseY < y + CELL_H) {
                        boolean inList = parent.isInWhitelist(entry.id);
                        parent.addItemFromPicker(entry.id);
                        if (!inList) parent.showStatus("§a✔ " + entry.displayName + " §a已添加", 0x55FF55);
                        return true;
                    }
                }
            }
            return super.m_6375_(mouseX, mouseY, button);
        }

        /**
         * Same whole-row scrolling as the inventory picker, but bounded by the filtered result
         * count.
         */
        @Override
        public boolean m_6050_(double mouseX, double mouseY, double delta) {
            int maxVisibleRows = (this.f_96544_ - GRID_TOP - 20) / CELL_H;
            int maxVisible = maxVisibleRows * COLS;
            int maxScroll = Math.max(0, (filteredItems.size() - maxVisible + COLS - 1) / COLS * COLS);
            scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) (delta * COLS)));
            return true;
        }

        @Override
        public void m_7379_() {
            this.f_96541_.m_91152_(parent);
        }
    }

    /**
     * One picker cell: a stack used only for drawing, the registry ID that gets whitelisted, and
     * its display name.
     */
    private static class ItemEntry {
        final ItemStack stack;
        final String id;
        final String displayName;
        /**
         * True only for items taken from the player's inventory. The three-argument constructor
         * leaves it false.
         */
        final boolean fromInventory;

        ItemEntry(ItemStack stack, String id, String displayName) {
            this(stack, id, displayName, false);
        }

        ItemEntry(ItemStack stack, String id, String displayName, boolean fromInventory) {
            this.stack = stack;
            this.id = id;
            this.displayName = displayName;
            this.fromInventory = fromInventory;
        }

        /**
         * `query` must already be lower-case, as `applyFilter` supplies it; only the fields are
         * lower-cased here.
         */
        boolean matches(String query) {
            return this.id.toLowerCase().contains(query) ||
                    this.displayName.toLowerCase().contains(query);
        }
    }
}
