// Stand-in for the game's GUI extractor: fill adds a rectangle to the render state.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.renderer.state.gui.GuiRenderState;

public class GuiGraphicsExtractor {
    private final GuiRenderState state;

    public GuiGraphicsExtractor(Minecraft mc, GuiRenderState state, int mouseX, int mouseY) {
        this.state = state;
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        var r = new ScreenRectangle(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
        state.elements.add(() -> r);
    }
}
