// Stand-in for NeoForge's registration of a picture-in-picture renderer for a render state class.
package net.neoforged.neoforge.client.gui;

import java.util.function.Supplier;

public record PictureInPictureRendererRegistration(Class<?> stateClass, Supplier<?> factory) {}
