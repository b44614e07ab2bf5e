// Stand-in for Minecraft 1.20.1's entry point, with the host's part of Forge and Fabric loading: boots one loader
// ("forge" or "fabric"), joins a player in a small world, ticks, opens the mod's config screen the way that loader's
// mod list does, prints what it draws, and exits. The mixins are applied by the launch agent before this runs.
package net.minecraft.client.main;

import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import de.rubixdev.inventorio.player.InventorioScreenHandler;
import de.rubixdev.inventorio.player.PlayerInventoryAddon;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Main {
    public static void main(String[] args) throws Exception {
        boolean fabric = args.length > 0 && args[0].equals("fabric");
        ModMenuApi modMenu = fabric ? loadFabric() : null;
        if (!fabric) loadForge();
        System.out.println("[host] mod loaded with " + (fabric ? "Fabric" : "Forge"));

        Block stone = BuiltInRegistries.f_256975_.register("minecraft:stone", new Block());
        BuiltInRegistries.f_257033_.register("minecraft:stone", new Item());
        BuiltInRegistries.f_256975_.bindTag("minecraft:mineable/pickaxe", stone);
        Item pickaxe = BuiltInRegistries.f_257033_.register("minecraft:diamond_pickaxe",
            new Item(1, 8.0F, TagKey.m_203882_(BuiltInRegistries.f_256975_.m_123023_(), new ResourceLocation("mineable/pickaxe"))));
        Item compass = BuiltInRegistries.f_257033_.register("minecraft:compass", new Item());
        MinecraftServer server = join();
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_.m_150109_().m_6836_(0, new ItemStack(compass));
        PlayerInventoryAddon.getInventoryAddon(mc.f_91074_).toolBelt.set(0, new ItemStack(pickaxe));
        mc.f_91073_.setBlock(new BlockPos(0, 64, 0), stone.m_49966_());
        mc.f_91077_ = new BlockHitResult(new BlockPos(0, 64, 0));
        for (int i = 0; i < 3; i++) {
            mc.tick();
            server.tick();
        }

        // The factory gets a null parent screen, while Forge's mod list and Mod Menu pass their
        // own screen as the parent.
        Screen screen = fabric ? modMenu.getModConfigScreenFactory().create(null)
            : ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class).screenFunction().apply(mc, null);
        mc.m_91152_(screen);
        System.out.println("[host] config screen " + screen.getClass().getSimpleName() + " draws:");
        for (GuiGraphics.Drawn drawn : mc.renderFrame(0, 0).drawn) {
            if (drawn.kind().equals("text")) System.out.println("  " + drawn.text() + " at " + drawn.x() + "," + drawn.y());
        }
    }

    /** Forge: construct the class whose @Mod value is mods.toml's modId, then post the key mapping registration. */
    public static RegisterKeyMappingsEvent loadForge() throws Exception {
        URL toml = Main.class.getResource("/META-INF/mods.toml");
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
        // Only the first modId in mods.toml is read, while Forge loads every [[mods]] entry.
        modId.find();
        Language.load(modId.group(1));
        URI uri = toml.toURI();
        if (uri.getScheme().equals("jar")) FileSystems.newFileSystem(uri, Map.of());
        try (Stream<Path> files = Files.walk(Path.of(uri).getParent().getParent())) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    if (annotation.desc.equals("Lnet/minecraftforge/fml/common/Mod;") && annotation.values.contains(modId.group(1))) {
                        Class.forName(node.name.replace('/', '.')).getConstructor().newInstance();
                    }
                }
            }
        }
        RegisterKeyMappingsEvent event = new RegisterKeyMappingsEvent();
        FMLJavaModLoadingContext.get().getModEventBus().post(event);
        return event;
    }

    /** Fabric: call fabric.mod.json's main and client entry points; the modmenu one is kept for the Mods list. */
    public static ModMenuApi loadFabric() throws Exception {
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(
            Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        Language.load(mod.get("id").getAsString());
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Each entrypoint must be a plain class name; Fabric Loader also accepts object entries
        // with an adapter and "Class::member" references.
        for (JsonElement main : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(main)).onInitialize();
        for (JsonElement client : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(client)).onInitializeClient();
        return (ModMenuApi) create(entrypoints.getAsJsonArray("modmenu").get(0));
    }

    private static Object create(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getConstructor().newInstance();
    }

    /** Joins one player: a server and a client player sharing one inventory, Inventorio's menu open on both. */
    public static MinecraftServer join() {
        Minecraft mc = Minecraft.m_91087_();
        MinecraftServer server = new MinecraftServer();
        // Both players share this one Inventory object and, below, one menu; in Minecraft, client
        // and server each hold their own, kept in step by packets.
        Inventory inventory = new Inventory();
        ServerPlayer player = new ServerPlayer(inventory);
        server.m_6846_().m_11314_().add(player);
        mc.setServer(server);
        mc.f_91074_ = new LocalPlayer(inventory);
        mc.f_91073_ = new ClientLevel();
        player.f_36096_ = mc.f_91074_.f_36096_ = new InventorioScreenHandler(player);
        return server;
    }
}
