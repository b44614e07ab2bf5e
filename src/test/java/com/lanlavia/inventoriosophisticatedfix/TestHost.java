/*
 * Boots the game through either the Fabric or the Forge loader, registers a few blocks and items
 * with tags, and then joins a server. Everything it sets up is kept in static fields that the test
 * classes import. Tests call start once, before any other helper. After that, input goes in as key
 * clicks, each followed by a client tick, or as clicks on drawn text, and results are read back
 * from a rendered frame or from the saved server config file.
 */
package com.lanlavia.inventoriosophisticatedfix;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.terraformersmc.modmenu.api.ModMenuApi;

import de.rubixdev.inventorio.player.PlayerInventoryAddon;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;

/** Boots the stand-in host as the start does (one loader per test class and JVM) and drives its input. */
final class TestHost {
    static final Registry<Item> ITEMS = BuiltInRegistries.f_257033_;
    static final Registry<Block> BLOCKS = BuiltInRegistries.f_256975_;
    static final Minecraft mc = Minecraft.m_91087_();
    static Block stone, dirt;
    static Item pickaxe, sword, compass, pearl;
    static MinecraftServer server;
    static Path gameDir;
    static RegisterKeyMappingsEvent forgeKeys;
    static ModMenuApi modMenu;

    static void start(boolean fabric) throws Exception {
        gameDir = Files.createTempDirectory("host");
        // The property is set before loading, so any code that reads host.gameDir during the load
        // sees the new temporary directory; savedConfig reads from that same directory.
        System.setProperty("host.gameDir", gameDir.toString());
        if (fabric) modMenu = Main.loadFabric();
        else forgeKeys = Main.loadForge();
        stone = BLOCKS.register("minecraft:stone", new Block());
        dirt = BLOCKS.register("minecraft:dirt", new Block());
        ITEMS.register("minecraft:stone", new Item());
        BLOCKS.bindTag("minecraft:mineable/pickaxe", stone);
        pickaxe = ITEMS.register("minecraft:diamond_pickaxe",
            new Item(1, 8.0F, TagKey.m_203882_(BLOCKS.m_123023_(), new ResourceLocation("mineable/pickaxe"))));
        sword = ITEMS.register("minecraft:diamond_sword", new Item(1, 1.0F, null));
        ITEMS.bindTag("minecraft:swords", sword);
        compass = ITEMS.register("minecraft:compass", new Item());
        pearl = ITEMS.register("minecraft:ender_pearl", new Item(16, 1.0F, null));
        server = Main.join();
    }

    static Inventory inventory() {
        return mc.f_91074_.m_150109_();
    }

    static PlayerInventoryAddon addon() {
        return PlayerInventoryAddon.getInventoryAddon(mc.f_91074_);
    }

    static void hold(Item item) {
        // A null item empties the slot with the shared empty stack instead of building a new
        // ItemStack.
        inventory().m_6836_(inventory().f_35977_, item == null ? ItemStack.f_41583_ : new ItemStack(item));
    }

    static void press(int key) {
        KeyMapping.click(key);
        mc.tick();
    }

    static List<GuiGraphics.Drawn> texts(int mouseX, int mouseY) {
        return mc.renderFrame(mouseX, mouseY).drawn.stream().filter(d -> !d.kind().equals("fill")).toList();
    }

    static GuiGraphics.Drawn find(String text) {
        // Renders with the mouse at 0,0 and takes the first draw whose text contains the given
        // string, so a short string can match a longer label. If nothing matches, it throws an
        // AssertionError naming the text.
        return texts(0, 0).stream().filter(d -> d.text().contains(text)).findFirst().orElseThrow(() -> new AssertionError("not drawn: " + text));
    }

    /** A left click where the text is drawn. */
    static void click(String text) {
        GuiGraphics.Drawn drawn = find(text);
        // Button 0 is the left button; the +1 offsets put the point just inside the drawn text's
        // position rather than on its edge.
        mc.f_91080_.m_6375_(drawn.x() + 1, drawn.y() + 1, 0);
    }

    static String savedConfig() throws IOException {
        return Files.readString(gameDir.resolve("serverconfig/inventorio_sophisticated_fix-server.toml"));
    }
}
