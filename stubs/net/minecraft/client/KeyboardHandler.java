// Stand-in for the game's keyboard handler, which the mod's mixin names.
package net.minecraft.client;

public class KeyboardHandler {}
