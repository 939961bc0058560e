// Stand-in for the game's text field, always taking input.
package net.minecraft.client.gui.components;

public class EditBox {
    public boolean canConsumeInput() { return true; }
}
