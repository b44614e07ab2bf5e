/*
 * Gives Mod Menu a factory that builds the MainMenuScreen, handing it the parent screen that Mod
 * Menu supplies.
 */
package com.lanlavia.inventoriosophisticatedfix;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuApiImpl implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new MainMenuScreen(parent);
    }
}
