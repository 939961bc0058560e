// Stand-in for one of the game's picture-in-picture renderers: draws nothing.
package net.minecraft.client.gui.render.pip;

public class GuiBookModelRenderer {}
