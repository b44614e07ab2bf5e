// Stand-in for Minecraft 1.20.1's Language: the loaded mod's en_us.json (no vanilla language data); unknown keys show as themselves.
package net.minecraft.locale;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();

    public static Language m_128107_() {
        return INSTANCE;
    }

    public static void load(String modId) {
        var in = Language.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json");
        if (in == null) return;
        INSTANCE.entries.putAll(new Gson().<Map<String, String>>fromJson(
            new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType()));
    }

    public String m_6834_(String key) {
        return entries.getOrDefault(key, key);
    }
}
