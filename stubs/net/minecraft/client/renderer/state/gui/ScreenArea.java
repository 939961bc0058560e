// Stand-in for a GUI element that covers an area.
package net.minecraft.client.renderer.state.gui;

import net.minecraft.client.gui.navigation.ScreenRectangle;

public interface ScreenArea {
    ScreenRectangle bounds();
}
