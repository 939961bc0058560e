// Stand-in for the game's client: one instance holding the state the mod reads.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public Object level;
    public final Gui gui = new Gui();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final Window window = new Window();
    public final TextureManager textureManager = new TextureManager();
    public boolean shiftDown, controlDown;

    public static Minecraft getInstance() { return INSTANCE; }
    public Window getWindow() { return window; }
    public TextureManager getTextureManager() { return textureManager; }
    /**
     * These give null here; the game's client returns its entity render dispatcher and atlas
     * manager.
     */
    public Object getEntityRenderDispatcher() { return null; }
    public Object getAtlasManager() { return null; }
    public boolean hasShiftDown() { return shiftDown; }
    public boolean hasControlDown() { return controlDown; }
}
