// Stand-in for the game's renderer: its state takes the window's size, as the game extracts it.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.state.GameRenderState;
import net.minecraft.client.renderer.state.WindowRenderState;

public class GameRenderer {
    public Object featureRenderDispatcher() { return null; }

    public GameRenderState gameRenderState() {
        var w = Minecraft.getInstance().getWindow();
        return new GameRenderState(new WindowRenderState(w.width, w.height));
    }
}
