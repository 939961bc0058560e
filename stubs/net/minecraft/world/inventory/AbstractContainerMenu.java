// Stand-in for the game's container menu.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {}
