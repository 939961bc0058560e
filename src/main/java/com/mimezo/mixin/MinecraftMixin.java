package com.mimezo.mixin;

import com.mimezo.MimeZo;
import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While a panel is drawn, the game's main render target is the panel's, so GUI rendering lands
 * in the panel's texture.
 */
@Mixin(Minecraft.class)
public class MinecraftMixin {
    @Inject(method = "getMainRenderTarget", at = @At("HEAD"), cancellable = true)
    private void mimezo$renderOverride(CallbackInfoReturnable<RenderTarget> cir) {
        if (MimeZo.renderOverride != null) cir.setReturnValue(MimeZo.renderOverride);
    }
}
