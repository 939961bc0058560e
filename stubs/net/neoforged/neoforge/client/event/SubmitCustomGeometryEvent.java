// Stand-in for NeoForge's event for submitting custom geometry while the level is drawn.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.neoforged.bus.api.Event;

public class SubmitCustomGeometryEvent extends Event {
    private final LevelRenderState levelRenderState;
    private final SubmitNodeCollector submitNodeCollector = new SubmitNodeCollector();

    public SubmitCustomGeometryEvent(LevelRenderState levelRenderState) { this.levelRenderState = levelRenderState; }

    public LevelRenderState getLevelRenderState() { return levelRenderState; }
    public SubmitNodeCollector getSubmitNodeCollector() { return submitNodeCollector; }
    /**
     * Each call gives a fresh stack, unlike NeoForge, which returns one shared stack.
     */
    public PoseStack getPoseStack() { return new PoseStack(); }
}
