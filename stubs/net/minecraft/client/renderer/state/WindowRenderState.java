// Stand-in for the window's size in a frame's state.
package net.minecraft.client.renderer.state;

public class WindowRenderState {
    public final int width, height;

    public WindowRenderState(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
