// Stand-in for a GPU texture: its size, and whether it was closed.
package com.mojang.blaze3d.textures;

public class GpuTexture {
    public final int width, height;
    public boolean closed;

    public GpuTexture(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void close() { closed = true; }
}
