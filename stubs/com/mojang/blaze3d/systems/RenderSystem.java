// Stand-in for the game's render system: hands out the GPU device.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    private static final GpuDevice DEVICE = new GpuDevice();

    public static GpuDevice getDevice() { return DEVICE; }
}
