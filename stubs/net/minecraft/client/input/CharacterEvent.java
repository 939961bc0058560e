// Stand-in for the game's typed-character input.
package net.minecraft.client.input;

public record CharacterEvent(int codepoint) {}
