// Stand-in for NeoForge's frame events.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import net.neoforged.bus.api.Event;

public abstract class RenderFrameEvent extends Event {
    public static class Pre extends RenderFrameEvent {
        private final DeltaTracker partialTick;

        public Pre(DeltaTracker partialTick) { this.partialTick = partialTick; }

        public DeltaTracker getPartialTick() { return partialTick; }
    }
}
