// Stand-in for the GPU command encoder: draws nothing.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTexture;
import org.joml.Vector4f;

public class CommandEncoder {
    public void clearColorAndDepthTextures(GpuTexture color, Vector4f clearColor, GpuTexture depth, double clearDepth) {}
}
