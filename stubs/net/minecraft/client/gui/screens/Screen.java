// Stand-in for the game's screen: keeps the calls it received, with their arguments, and takes none.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

public class Screen {
    public final List<List<Object>> calls = new ArrayList<>();
    public Object focused;
    public int width, height;

    protected boolean record(Object... call) {
        calls.add(List.of(call));
        return false;
    }

    public void init(int width, int height) {
        record("init", width, height);
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {}
    public void added() { record("added"); }
    public void removed() { record("removed"); }
    public void tick() { record("tick"); }
    public void onClose() { record("onClose"); }
    public Object getFocused() { return focused; }

    public void extractRenderStateWithTooltipAndSubtitles(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        record("extract", mouseX, mouseY);
    }

    public void mouseMoved(double x, double y) { record("mouseMoved", x, y); }
    /**
     * Handlers return false here; the game's screen returns true when a child widget takes the
     * event.
     */
    public boolean mouseClicked(MouseButtonEvent e, boolean doubleClick) { return record("mouseClicked", e, doubleClick); }
    public boolean mouseReleased(MouseButtonEvent e) { return record("mouseReleased", e); }
    public boolean mouseDragged(MouseButtonEvent e, double dx, double dy) { return record("mouseDragged", e, dx, dy); }
    public boolean mouseScrolled(double x, double y, double dx, double dy) { return record("mouseScrolled", x, y, dx, dy); }
    /**
     * keyPressed only records here; the game's screen closes itself on Escape and returns true.
     */
    public boolean keyPressed(KeyEvent e) { return record("keyPressed", e); }
    public boolean keyReleased(KeyEvent e) { return record("keyReleased", e); }
    public boolean charTyped(CharacterEvent e) { return record("charTyped", e); }
}
