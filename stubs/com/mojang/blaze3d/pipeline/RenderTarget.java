// Stand-in for the game's render target: a color and a depth texture of one size.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.textures.GpuTexture;

public class RenderTarget {
    public int width, height;
    protected GpuTexture colorTexture, depthTexture;

    public GpuTexture getColorTexture() { return colorTexture; }
    public Object getColorTextureView() { return colorTexture; }
    public GpuTexture getDepthTexture() { return depthTexture; }
}
