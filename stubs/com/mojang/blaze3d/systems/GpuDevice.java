// Stand-in for the GPU device; there is no GPU here.
package com.mojang.blaze3d.systems;

public class GpuDevice {
    public CommandEncoder createCommandEncoder() { return new CommandEncoder(); }
}
