// Stand-in for the game's player: position, look angles, and the open container.
package net.minecraft.client.player;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer {
    public final AbstractContainerMenu inventoryMenu = new AbstractContainerMenu();
    public AbstractContainerMenu containerMenu = inventoryMenu;
    public Vec3 pos = new Vec3(0, 0, 0);
    public float yRot, xRot;
    public boolean dead;

    public Vec3 position() { return pos; }
    /**
     * Eye height is a fixed 1.62 here; the game's player uses its current eye height, which drops
     * when crouching.
     */
    public Vec3 getEyePosition() { return pos.add(new Vec3(0, 1.62, 0)); }
    public Vec3 getEyePosition(float partialTick) { return getEyePosition(); }
    public Vec3 getLookAngle() { return getViewVector(1); }
    public float getYRot() { return yRot; }
    public boolean isDeadOrDying() { return dead; }
    public void closeContainer() { containerMenu = inventoryMenu; }

    public Vec3 getViewVector(float partialTick) {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
}
