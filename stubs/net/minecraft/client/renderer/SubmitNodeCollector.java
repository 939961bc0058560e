// Stand-in for the game's draw submission: runs custom geometry at once into one kept buffer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class SubmitNodeCollector {
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }

    public final VertexConsumer buffer = new VertexConsumer();

    public void submitCustomGeometry(PoseStack poseStack, Object renderType, CustomGeometryRenderer renderer) {
        renderer.render(poseStack.last(), buffer);
    }
}
