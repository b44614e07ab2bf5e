/*
 * Defines the mod's server-side Forge configuration: switches and two string lists for automatic
 * tool replacement, plus on-screen button placement. The static block runs the ServerConfig
 * constructor through a Forge builder, which yields the value holders and the spec they belong to
 * in one step. register() hands that spec to Forge under the SERVER type, and the holders in
 * SERVER only return file-backed values once Forge has loaded that spec. Each push/pop pair in the
 * constructor becomes one TOML table in the written file.
 */
package com.lanlavia.inventoriosophisticatedfix;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;

import org.apache.commons.lang3.tuple.Pair;

/**
 * 模组配置类
 * 控制整体功能开关和位置设置
 */
public class ModConfig {
    
    // =============== 服务端配置（工具替换控制） ===============
    public static final ServerConfig SERVER;
    /**
     * The spec Forge loads and saves, while SERVER holds the accessors read at runtime; both come
     * from the same build below.
     */
    public static final ForgeConfigSpec SERVER_SPEC;
    
    static {
        // configure creates the ServerConfig from a fresh builder and then builds the spec, so
        // every value holder in SERVER is bound to SERVER_SPEC and not to any other spec.
        Pair<ServerConfig, ForgeConfigSpec> pair = new ForgeConfigSpec.Builder().configure(ServerConfig::new);
        SERVER = pair.getLeft();
        SERVER_SPEC = pair.getRight();
    }
    
    /**
     * Each field is a live handle rather than a plain value, so callers call get() on it and see
     * whatever the loaded file holds.
     */
    public static class ServerConfig {
        // 工具替换开关
        public final ForgeConfigSpec.BooleanValue toolReplacementEnabled;  // 替换工具总开关
        public final ForgeConfigSpec.BooleanValue replaceWhenEmptyHanded;  // 空手时替换工具
        public final ForgeConfigSpec.BooleanValue replaceWhenHoldingTool;  // 手拿工具时自动替换工具
        
        // 工具替换白名单
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> toolReplacementWhitelist;
        
        // 免替换挖掘方块白名单
        public final ForgeConfigSpec.ConfigValue<List<? extends String>> blockMiningWhitelist;
        
        // 按钮位置配置
        public final ForgeConfigSpec.BooleanValue combinedButtonMode;
        
        public final ForgeConfigSpec.IntValue vanillaToggleOffsetX;
        public final ForgeConfigSpec.IntValue vanillaToggleOffsetY;
        public final ForgeConfigSpec.IntValue inventorioToggleOffsetX;
        public final ForgeConfigSpec.IntValue inventorioToggleOffsetY;
        public final ForgeConfigSpec.IntValue sortButtonOffsetX;
        public final ForgeConfigSpec.IntValue sortButtonOffsetY;
        
        public final ForgeConfigSpec.BooleanValue showSortButton;
        
        /**
         * Sections are opened and closed in sequence; a push without its pop would nest every
         * later entry, so enabled would be stored as tool_replacement.enabled but a missed pop
         * would push button_position under it.
         */
        public ServerConfig(ForgeConfigSpec.Builder builder) {
            // =============== 工具替换配置 ===============
            builder.push("tool_replacement");
            
            toolReplacementEnabled = builder
                .comment(
                    "替换工具总开关 (Master switch for tool replacement)",
                    "关闭后，所有自动工具替换功能将被禁用",
                    "When OFF, all auto tool replacement is disabled",
                    "Default: true"
                )
                .define("enabled", true);
            
            replaceWhenEmptyHanded = builder
                .comment(
                    "空手时替换工具 (Replace when empty-handed)",
                    "开启后，空手时也会自动替换为工具栏中的工具",
                    "When ON, empty hand triggers tool replacement",
                    "Default: false"
                )
                .define("replace_when_empty_handed", true);
            
            // Unlike the empty-hand switch above, this one starts disabled, so a held tool is left
            // alone unless the file turns it on.
            replaceWhenHoldingTool = builder
                .comment(
                    "手拿工具时自动替换工具 (Replace when holding a tool)",
                    "开启后，即使手持工具也会用工具栏中更好的工具替换",
                    "When ON, bypass Inventorio's guard - replace current tool with a better one",
                    "Default: false"
                )
                .define("replace_when_holding_tool", false);
            
            builder.pop();
            
            // =============== 工具替换白名单配置 ===============
            builder.push("tool_replacement_whitelist");
            
            // The list defaults to empty, and the validator checks only that each entry is a
            // String, so the exact-ID, tag and wildcard formats described in the comment are not
            // enforced here.
            toolReplacementWhitelist = builder
                .comment(
                    "=============================================================",
                    "  工具替换白名单 (Tool Replacement Whitelist)",
                    "=============================================================",
                    "",
                    "  功能说明:",
                    "    Inventorio模组会在你挖掘方块/攻击生物时，自动将手中的物品",
                    "    替换成工具栏中对应的工具（如镐、剑等）。",
                    "    将物品添加到此白名单后，手持该物品时将不会触发自动替换。",
                    "",
                    "  支持的格式:",
                    "    1. 精确物品ID: 'minecraft:compass'",
                    "    2. 标签引用: '#forge:tools'",
                    "    3. 模组通配符: 'modname:*'",
                    "",
                    "  推荐使用游戏内的配置界面添加物品",
                    "============================================================="
                )
                .defineList(
                        "items",
                        Arrays.asList(),
                    entry -> entry instanceof String
                );
            
            // Closes the whitelist table so the block list below gets its own section instead of
            // nesting under items.
            builder.pop();
            
            // =============== 免替换挖掘方块白名单配置 ===============
            builder.push("block_mining_whitelist");
            
            // Same shape as the item list, but its entries name blocks being mined rather than the
            // held item.
            blockMiningWhitelist = builder
                .comment(
                    "=============================================================",
                    "  免替换挖掘方块白名单 (Block Mining Whitelist)",
                    "=============================================================",
                    "",
                    "  功能说明:",
                    "    挖掘此白名单中的方块时，不会触发自动工具替换。",
                    "    注意：此白名单检测的是被挖掘的方块，而非手中的物品。",
                    "",
                    "  支持的格式:",
                    "    1. 精确方块ID: 'minecraft:stone'",
                    "    2. 标签引用: '#minecraft:base_stone_overworld'",
                    "    3. 模组通配符: 'modname:*'",
                    "",
                    "  推荐使用游戏内的配置界面添加方块",
                    "============================================================="
                )
                .defineList(
                        "blocks",
                        Arrays.asList(),
            entry -> entry instanceof String
                );
            
            builder.pop();
            
            // =============== 按钮位置配置 ===============
            builder.push("button_position");
            
            // This switch only chooses between the shared and the per-screen positions; the
            // offsets below are stored either way.
            combinedButtonMode = builder
                .comment(
                    "合并按钮模式 (Combined button mode)",
                    "开启时两个界面共用一个按钮位置",
                    "关闭时原版和模组界面各有独立按钮位置",
                    "When ON, both screens share one button position",
                    "When OFF, each screen has its own button position",
                    "Default: true"
                )
                .define("combined_mode", true);
            
            // Every offset uses the range -1 to 1000 with -1 as its default, which the comment
            // reads as keep the default position; a value such as 1200 lies outside the range and
            // is not accepted as written.
            vanillaToggleOffsetX = builder
                .comment("原版界面切换按钮X偏移 (-1=默认位置)")
                .defineInRange("vanilla_toggle_x", -1, -1, 1000);
            
            vanillaToggleOffsetY = builder
                .comment("原版界面切换按钮Y偏移 (-1=默认位置)")
                .defineInRange("vanilla_toggle_y", -1, -1, 1000);
            
            inventorioToggleOffsetX = builder
                .comment("Inventorio界面切换按钮X偏移 (-1=默认位置)")
                .defineInRange("inventorio_toggle_x", -1, -1, 1000);
            
            inventorioToggleOffsetY = builder
                .comment("Inventorio界面切换按钮Y偏移 (-1=默认位置)")
                .defineInRange("inventorio_toggle_y", -1, -1, 1000);
            
            sortButtonOffsetX = builder
                .comment("Inventorio界面整理按钮X偏移 (-1=默认位置)")
                .defineInRange("sort_button_x", -1, -1, 1000);
            
            sortButtonOffsetY = builder
                .comment("Inventorio界面整理按钮Y偏移 (-1=默认位置)")
                .defineInRange("sort_button_y", -1, -1, 1000);
            
            // Stored in the same button_position table as the offsets, so disabling it leaves the
            // sort offsets in the file untouched.
            showSortButton = builder
                .comment(
                    "显示整理物品栏按钮 (Show sort inventory button)",
                    "Default: true"
                )
                .define("show_sort_button", true);
            
            // Closes the last open table; with three earlier pairs this leaves the builder back at
            // the root before the spec is built.
            builder.pop();
        }
    }
    
    /**
     * 注册服务端配置
     */
    public static void register() {
        // Forge's config type is written out in full because this class shares the simple name
        // ModConfig; the third argument fixes the file name instead of letting Forge derive one
        // from the mod id.
        ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.SERVER, SERVER_SPEC, "inventorio_sophisticated_fix-server.toml");
    }
}
