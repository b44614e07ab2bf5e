// Stand-in for the Fabric API's KeyBindingHelper: keeps the mappings registered.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public class KeyBindingHelper {
    public static final List<KeyMapping> REGISTERED = new ArrayList<>();

    public static KeyMapping registerKeyBinding(KeyMapping mapping) {
        REGISTERED.add(mapping);
        return mapping;
    }
}
