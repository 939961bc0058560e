// Stand-in for one of the game's picture-in-picture render states.
package net.minecraft.client.renderer.state.gui.pip;

public class GuiProfilerChartRenderState {}
