// Stand-in for Minecraft 1.20.1's FriendlyByteBuf: the loop-back channel's packet buffer (the mod's one message carries no data).
package net.minecraft.network;

public class FriendlyByteBuf {
}
