// Stand-in for Minecraft 1.20.1's Window: a GUI-scaled size and no real window (handle 0).
package com.mojang.blaze3d.platform;

public class Window {
    public long m_85439_() {
        return 0L;
    }

    public int m_85445_() {
        return 427;
    }

    public int m_85446_() {
        return 240;
    }
}
