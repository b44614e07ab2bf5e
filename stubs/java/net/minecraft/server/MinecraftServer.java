// Stand-in for Minecraft 1.20.1's integrated server: a player list, queued work, and server ticks.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public PlayerList m_6846_() {
        return playerList;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One server tick: the queued work, each player's tick events, then Fabric's end of tick. */
    public void tick() {
        while (!tasks.isEmpty()) tasks.poll().run();
        for (ServerPlayer player : playerList.m_11314_()) {
            // START and END fire back to back with no player update between, unlike the real tick.
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
