// Stand-in for NeoForge's mouse input events.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    public abstract static class MouseButton extends InputEvent {
        public static class Pre extends MouseButton implements ICancellableEvent {
            private final int button, action;

            public Pre(int button, int action) {
                this.button = button;
                this.action = action;
            }

            public int getButton() { return button; }
            public int getAction() { return action; }
        }
    }

    /**
     * Carries only the scroll deltas; NeoForge's event also carries the cursor position.
     */
    public static class MouseScrollingEvent extends InputEvent implements ICancellableEvent {
        private final double scrollDeltaX, scrollDeltaY;

        public MouseScrollingEvent(double scrollDeltaX, double scrollDeltaY) {
            this.scrollDeltaX = scrollDeltaX;
            this.scrollDeltaY = scrollDeltaY;
        }

        public double getScrollDeltaX() { return scrollDeltaX; }
        public double getScrollDeltaY() { return scrollDeltaY; }
    }
}
