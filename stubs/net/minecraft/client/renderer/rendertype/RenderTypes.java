// Stand-in for the game's render types: a text render type is known by its texture.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public class RenderTypes {
    public static Object text(Identifier texture) { return texture; }
}
