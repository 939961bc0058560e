// Stand-in for NeoForge's client hooks: builds the picture-in-picture renderers from their registrations.
package net.neoforged.neoforge.client;

import java.util.List;
import net.neoforged.neoforge.client.gui.PictureInPictureRendererRegistration;

public class ClientHooks {
    public static List<Object> gatherPictureInPictureRenderers(List<PictureInPictureRendererRegistration> registrations) {
        return registrations.stream().map(r -> (Object) r.factory().get()).toList();
    }
}
