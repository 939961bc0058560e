// Stand-in for FML's mod annotation: FML constructs the class it marks.
package net.neoforged.fml.common;

import net.neoforged.api.distmarker.Dist;

public @interface Mod {
    String value();
    Dist[] dist();
}
