// Stand-in for the game's pose stack; the poses carry no matrix here.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public static class Pose {}

    private final Pose pose = new Pose();

    public Pose last() { return pose; }
}
