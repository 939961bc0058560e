// Stand-in for a texture the game can bind.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.textures.GpuTexture;

public abstract class AbstractTexture implements AutoCloseable {
    public GpuTexture texture;
    public Object textureView;

    @Override public abstract void close();
}
