// Stand-in for FML's annotation: FML registers the class it marks on the game bus.
package net.neoforged.fml.common;

import net.neoforged.api.distmarker.Dist;

public @interface EventBusSubscriber {
    String modid();
    Dist[] value();
}
