// Stand-in for the game's GPU texture formats.
package com.mojang.renderpearl.api;

public enum GpuFormat { RGBA8_UNORM, D32_FLOAT }
