// Stand-in for Minecraft 1.20.1's KeyMapping: a key press counts one click on each mapping bound to that key.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    public int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
        ALL.add(this);
    }

    public KeyMapping(String name, int key, String category) {
        this(name, InputConstants.Type.KEYSYM, key, category);
    }

    /**
     * Here a raw key code clicks every mapping bound to it, and -1 clicks none, while Minecraft
     * takes an InputConstants.Key.
     */
    public static void click(int key) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key && key != -1) mapping.clickCount++;
        }
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String m_90860_() {
        return name;
    }
}
