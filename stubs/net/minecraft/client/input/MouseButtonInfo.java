// Stand-in for the game's mouse button and its modifier bits.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) {}
