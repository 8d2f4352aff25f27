// Stand-in for Minecraft (plain): the pose a renderer draws with; here always the block's own frame.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class PoseStack {
    public record Pose(Matrix4f pose, Matrix3f normal) {}

    private final Pose last = new Pose(new Matrix4f(), new Matrix3f());

    public Pose last() { return last; }
}
