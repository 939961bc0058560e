// Stand-in for the state the game extracts for a frame.
package net.minecraft.client.renderer.state;

public class GameRenderState {
    public final WindowRenderState windowRenderState;

    public GameRenderState(WindowRenderState windowRenderState) { this.windowRenderState = windowRenderState; }
}
