// Stand-in for the game's texture registry.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class TextureManager {
    public final Map<Identifier, AbstractTexture> textures = new HashMap<>();

    /**
     * Unlike the game, keeps replaced textures open.
     */
    public void register(Identifier id, AbstractTexture texture) { textures.put(id, texture); }
}
