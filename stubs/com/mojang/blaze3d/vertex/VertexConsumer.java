// Stand-in for a vertex buffer: keeps each vertex as {x, y, z, u, v}.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class VertexConsumer {
    public final List<float[]> vertices = new ArrayList<>();

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        vertices.add(new float[]{x, y, z, 0, 0});
        return this;
    }

    public VertexConsumer setColor(int color) { return this; }

    public VertexConsumer setUv(float u, float v) {
        var last = vertices.get(vertices.size() - 1);
        last[3] = u;
        last[4] = v;
        return this;
    }

    public VertexConsumer setLight(int light) { return this; }
}
