// Stand-in for Minecraft (plain): the camera's state for a frame (the renderers here read the camera position
// they are given at extraction instead).
package net.minecraft.client.renderer.state.level;

public final class CameraRenderState {}
