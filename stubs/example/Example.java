// The start: plays the game's part in a short session with a chest, and prints what came back.
package example;

import com.mimezo.MimeZo;
import com.mimezo.MimeZoMod;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;

public class Example {
    public static void main(String[] args) throws InterruptedException {
        // What FML does: construct the mod, and register its subscriber on the game bus.
        var bus = BusBuilder.builder().build();
        new MimeZoMod();
        bus.register(MimeZo.class);

        var mc = Minecraft.getInstance();
        var player = mc.player = new LocalPlayer();
        mc.level = new Object();
        player.yRot = 30;
        player.xRot = 10;
        player.containerMenu = new AbstractContainerMenu();
        var screen = new AbstractContainerScreen<>(player.containerMenu);
        System.out.println("opening cancelled: " + bus.post(new ScreenEvent.Opening(screen)).isCanceled());
        // The game posts this event once per rendered frame; here only three frames are posted,
        // about 120 ms apart, each with a partial tick of 1.
        for (int i = 0; i < 3; i++) {
            bus.post(new RenderFrameEvent.Pre(new DeltaTracker(1)));
            Thread.sleep(120);
        }

        // The camera is at the eyes, so the quad is given from there.
        var level = new LevelRenderState();
        level.cameraRenderState.pos = player.getEyePosition();
        var quad = bus.post(new SubmitCustomGeometryEvent(level)).getSubmitNodeCollector().buffer.vertices;
        for (float[] v : quad.subList(0, 4)) System.out.printf("corner (%.3f, %.3f, %.3f) uv (%.3f, %.3f)%n", v[0], v[1], v[2], v[3], v[4]);
        float[] a = quad.get(0), c = quad.get(2);
        var look = player.getLookAngle().scale(1.3);
        System.out.printf("centre (%.3f, %.3f, %.3f), look x 1.3 (%.3f, %.3f, %.3f)%n",
            (a[0] + c[0]) / 2, (a[1] + c[1]) / 2, (a[2] + c[2]) / 2, look.x, look.y, look.z);

        System.out.println("press, release, scroll cancelled: " + bus.post(new InputEvent.MouseButton.Pre(0, 1)).isCanceled() + ", "
            + bus.post(new InputEvent.MouseButton.Pre(0, 0)).isCanceled() + ", " + bus.post(new InputEvent.MouseScrollingEvent(0, 1)).isCanceled());
        // What the keyboard handler does once the mod's mixin is woven into it.
        screen.focused = new EditBox();
        System.out.println("typing 'a', key A and its release taken: " + MimeZo.onChar(new CharacterEvent('a')) + ", "
            + MimeZo.onKey(1, new KeyEvent(65)) + ", " + MimeZo.onKey(0, new KeyEvent(65)));
        screen.focused = null;
        System.out.println("Escape and its release taken: " + MimeZo.onKey(1, new KeyEvent(256)) + ", " + MimeZo.onKey(0, new KeyEvent(256)));
        // The game posts a client tick event on every tick; here a single Post is sent, and only
        // after all the input above.
        bus.post(new ClientTickEvent.Post());

        System.out.println("image " + screen.leftPos + ".." + (screen.leftPos + screen.imageWidth) + " x " + screen.topPos + ".." + (screen.topPos + screen.imageHeight)
            + "; calls the screen received:");
        screen.calls.forEach(call -> System.out.println("  " + call));
    }
}
