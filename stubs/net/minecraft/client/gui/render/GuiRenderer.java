// Stand-in for the game's GUI renderer: draws nothing.
package net.minecraft.client.gui.render;

import java.util.List;
import net.minecraft.client.renderer.state.gui.GuiRenderState;

public class GuiRenderer {
    public GuiRenderer(GuiRenderState state, Object featureRenderDispatcher, List<Object> pictureInPictureRenderers) {}

    public void render() {}
    public void endFrame() {}
    public void close() {}
}
