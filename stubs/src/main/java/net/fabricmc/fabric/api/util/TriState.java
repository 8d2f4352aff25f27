// Stand-in for Fabric API (plain): a three-way flag; DEFAULT leaves the choice to the renderer.
package net.fabricmc.fabric.api.util;

public enum TriState { FALSE, DEFAULT, TRUE }
