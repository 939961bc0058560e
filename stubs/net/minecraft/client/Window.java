// Stand-in for the game's window: its size in pixels and its GUI scale.
package net.minecraft.client;

public class Window {
    public int width = 854, height = 480, guiScale = 2;

    public int getGuiScaledWidth() { return width / guiScale; }
    public int getGuiScaledHeight() { return height / guiScale; }
}
