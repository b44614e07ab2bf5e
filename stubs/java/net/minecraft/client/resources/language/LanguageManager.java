// Stand-in for Minecraft 1.20.1's LanguageManager: always en_us.
package net.minecraft.client.resources.language;

public class LanguageManager {
    public String m_264236_() {
        return "en_us";
    }
}
