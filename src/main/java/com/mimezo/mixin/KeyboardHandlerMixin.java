package com.mimezo.mixin;

import com.mimezo.MimeZo;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands keys and characters to the panel first. The game's own handling is skipped when the
 * panel takes them.
 */
@Mixin(KeyboardHandler.class)
public class KeyboardHandlerMixin {
    @Inject(method = "keyPress", at = @At("HEAD"), cancellable = true)
    private void mimezo$keyPress(long window, int action, KeyEvent event, CallbackInfo ci) {
        if (MimeZo.onKey(action, event)) ci.cancel();
    }

    @Inject(method = "charTyped", at = @At("HEAD"), cancellable = true)
    private void mimezo$charTyped(long window, CharacterEvent event, CallbackInfo ci) {
        if (MimeZo.onChar(event)) ci.cancel();
    }
}
