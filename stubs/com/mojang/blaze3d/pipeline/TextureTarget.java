// Stand-in for the game's off-screen target: makes its textures, and closes them in destroyBuffers.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.textures.GpuTexture;
import com.mojang.renderpearl.api.GpuFormat;

public class TextureTarget extends RenderTarget {
    public TextureTarget(String name, int width, int height, GpuFormat color, GpuFormat depth) {
        this.width = width;
        this.height = height;
        colorTexture = new GpuTexture(width, height);
        depthTexture = new GpuTexture(width, height);
    }

    public void destroyBuffers() {
        colorTexture.close();
        depthTexture.close();
    }
}
