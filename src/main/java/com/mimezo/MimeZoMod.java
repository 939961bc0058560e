/*
 * Declares the client-only mod and the ID that MimeZo uses.
 */
package com.mimezo;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;

@Mod(value = MimeZoMod.MODID, dist = Dist.CLIENT)
public class MimeZoMod {
    public static final String MODID = "mimezo";
}
