// Stand-in for the game's frame timing: the partial tick of a frame.
package net.minecraft.client;

public record DeltaTracker(float partialTick) {
    public float getGameTimeDeltaPartialTick(boolean runsNormally) { return partialTick; }
}
