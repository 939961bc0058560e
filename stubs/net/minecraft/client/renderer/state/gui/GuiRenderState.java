// Stand-in for the game's GUI render state: keeps the filled areas; nothing adds items, text or pictures here.
package net.minecraft.client.renderer.state.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class GuiRenderState {
    public enum TraverseRange { ALL }

    public final List<ScreenArea> elements = new ArrayList<>();

    public void reset() { elements.clear(); }
    public void forEachElement(Consumer<ScreenArea> action, TraverseRange range) { elements.forEach(action); }
    public void forEachItem(Consumer<ScreenArea> action) {}
    public void forEachText(Consumer<ScreenArea> action) {}
    public void forEachPictureInPicture(Consumer<ScreenArea> action) {}
}
