/*
 * Checks the panel MimeZo makes of a container screen by posting NeoForge events to a private bus
 * carrying MimeZo's static handlers, then reading the stub screen's call log and the vertices
 * MimeZo submits. MimeZo and the Minecraft singleton keep state between tests, so setUp resets
 * both. Helpers return whether an event was cancelled, which the tests read as the panel taking
 * it. Aimed tests wait 250 ms between two frames so the timed pop-in is over before anything is
 * measured.
 */
package com.mimezo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MimeZoTest {
    /**
     * Shared by every test; the static block registers MimeZo on it once.
     */
    static final IEventBus BUS = BusBuilder.builder().build();
    static final Identifier PANEL = Identifier.fromNamespaceAndPath("mimezo", "panel");
    static { BUS.register(MimeZo.class); }

    final Minecraft mc = Minecraft.getInstance();
    LocalPlayer player;
    AbstractContainerScreen<?> screen;

    @BeforeEach
    void setUp() {
        MimeZo.dropPanel();
        mc.player = player = new LocalPlayer();
        mc.level = new Object();
        mc.gui.screen = null;
        // 854 x 480 at GUI scale 2 gives the 427 x 240 screen the expected numbers use; the resize
        // test changes this width.
        mc.window.width = 854;
    }

    boolean post(Event e) { return ((ICancellableEvent) BUS.post(e)).isCanceled(); }
    void frame() { BUS.post(new RenderFrameEvent.Pre(new DeltaTracker(1))); }
    void tick() { BUS.post(new ClientTickEvent.Post()); }
    boolean click(int action) { return post(new InputEvent.MouseButton.Pre(0, action)); }
    /**
     * Calls onKey as the keyboard mixin does; action 1 is a GLFW press and 0 a release.
     */
    boolean key(int action, int key) { return MimeZo.onKey(action, new KeyEvent(key)); }
    boolean scroll() { return post(new InputEvent.MouseScrollingEvent(0, 1)); }

    boolean open(AbstractContainerScreen<?> s) {
        screen = s;
        return post(new ScreenEvent.Opening(s));
    }

    boolean open() {
        player.containerMenu = new AbstractContainerMenu();
        return open(new AbstractContainerScreen<>(player.containerMenu));
    }

    /** Opens a panel, lets it pop in and aims at its centre, (213, 120) on the 427 x 240 screen. */
    void openAimed() throws InterruptedException {
        open();
        frame();
        Thread.sleep(250);
        frame();
    }

    /** The panel's vertices {x, y, z, u, v}, seen from a camera at the eyes. */
    List<float[]> quad() {
        var level = new LevelRenderState();
        // Vertices come out relative to the camera, so with the camera at the eyes the panel's
        // centre is the look vector times its distance.
        level.cameraRenderState.pos = player.getEyePosition();
        return BUS.post(new SubmitCustomGeometryEvent(level)).getSubmitNodeCollector().buffer.vertices;
    }

    List<Object> last(String call) {
        return screen.calls.stream().filter(c -> c.get(0).equals(call)).reduce((a, b) -> b).orElse(null);
    }

    @Test
    void containerScreenBecomesAnUprightPanelAlongTheLook() {
        player.yRot = 90;
        player.xRot = 30;
        assertTrue(open());
        // The screen is laid out at the GUI size, 854 / 2 by 480 / 2.
        assertEquals(List.of(List.of("added"), List.of("init", 427, 240)), screen.calls);
        frame();
        var q = quad();
        var centre = player.getLookAngle().scale(1.3);
        // Yaw 90 aims along -x (x = -sin 90° · cos 30° · 1.3 ≈ -1.126), so an upright panel has
        // every vertex at that x; its centre is the midpoint of opposite corners 0 and 2.
        for (var v : q) assertEquals(centre.x, v[0], 1e-4);
        assertEquals(centre.y, (q.get(0)[1] + q.get(2)[1]) / 2, 1e-4);
        assertEquals(centre.z, (q.get(0)[2] + q.get(2)[2]) / 2, 1e-4);
    }

    @Test
    void otherScreensOrNoLevelAreLeftAloneAndASecondContainerReplacesTheFirst() {
        assertFalse(post(new ScreenEvent.Opening(new Screen())));
        mc.level = null;
        assertFalse(open());
        mc.level = new Object();
        open();
        var first = screen;
        open();
        assertEquals(List.of("removed"), first.calls.get(first.calls.size() - 1));
        assertNull(last("removed"));
    }

    @Test
    void lookingStraightDownPlacesThePanelByYaw() {
        player.yRot = 90;
        // At pitch 90 the look has no horizontal part, so only yaw can orient the panel; corners 0
        // and 2 sharing x shows it still faces along x.
        player.xRot = 90;
        open();
        frame();
        var q = quad();
        assertEquals(q.get(0)[0], q.get(2)[0], 1e-4);
        assertTrue(q.get(0)[2] > q.get(2)[2]);
    }

    @Test
    void tickClosesPastTwentyBlocksAndDropsOnceClosedGoneOrDead() {
        open();
        frame();
        var texture = mc.textureManager.textures.get(PANEL).texture;
        tick();
        assertNotNull(last("tick"));
        // At z 22 the player is past twenty blocks: one tick closes the container, and the next
        // removes the screen.
        player.pos = new Vec3(0, 0, 22);
        tick();
        assertSame(player.inventoryMenu, player.containerMenu);
        assertNull(last("removed"));
        tick();
        assertNotNull(last("removed"));
        assertTrue(texture.closed);
        for (Runnable gone : List.<Runnable>of(() -> player.dead = true, () -> mc.player = null)) {
            open();
            gone.run();
            tick();
            assertNotNull(last("removed"));
            mc.player = player = new LocalPlayer();
        }
    }

    @Test
    void frameDrawsTheScreenWithTheCursorIntoATargetRebuiltOnResize() throws InterruptedException {
        openAimed();
        var texture = mc.textureManager.textures.get(PANEL).texture;
        assertEquals(List.of(854, 480), List.of(texture.width, texture.height));
        assertEquals(List.of("extract", 213, 120), last("extract"));
        // The override is set only while the panel draws.
        assertNull(MimeZo.renderOverride);
        mc.window.width = 1000;
        frame();
        // Width 1000 rebuilds the target: the old texture is closed and the screen is laid out
        // again at 500 x 240.
        assertTrue(texture.closed);
        assertEquals(1000, mc.textureManager.textures.get(PANEL).texture.width);
        assertEquals(List.of("init", 500, 240), last("init"));
    }

    @Test
    void cropSkipsTheBackgroundPadsPopsInAndIsMeasuredEveryElevenFrames() throws InterruptedException {
        open();
        frame();
        var q = quad();
        assertTrue(q.get(0)[0] - q.get(2)[0] < 0.5);
        Thread.sleep(250);
        frame();
        q = quad();
        // The 176 x 166 image at 125, 37, padded by 4, at 150 px a block.
        assertEquals(184 / 150.0, q.get(0)[0] - q.get(2)[0], 1e-3);
        assertEquals(174 / 150.0, q.get(0)[1] - q.get(2)[1], 1e-3);
        // U spans 125 - 4 = 121 to 125 + 176 + 4 = 305 over 427, and V spans 33 to 207 over 240,
        // flipped as 1 - v; the full-screen background fill is left out of the crop.
        assertArrayEquals(new float[]{121 / 427f, 1 - 33 / 240f, 305 / 427f, 1 - 207 / 240f},
            new float[]{q.get(0)[3], q.get(0)[4], q.get(2)[3], q.get(2)[4]}, 1e-4f);
        // Frames 1 to 11 hold one measuring draw, the call with -10000 among its arguments; the
        // twelfth frame makes the second.
        for (int i = 2; i < 11; i++) frame();
        assertEquals(1, screen.calls.stream().filter(c -> c.contains(-10000)).count());
        frame();
        assertEquals(2, screen.calls.stream().filter(c -> c.contains(-10000)).count());
    }

    @Test
    void nothingDrawnCropsTheWholeScreen() {
        // A screen that draws nothing leaves nothing to crop to, so the whole texture is mapped.
        open(new AbstractContainerScreen<>(player.containerMenu) {
            @Override
            public void extractRenderStateWithTooltipAndSubtitles(GuiGraphicsExtractor g, int x, int y, float pt) {}
        });
        frame();
        var q = quad();
        assertArrayEquals(new float[]{0, 1, 1, 0}, new float[]{q.get(0)[3], q.get(0)[4], q.get(2)[3], q.get(2)[4]});
    }

    @Test
    void quadIsDoubleSided() {
        open();
        frame();
        var q = quad();
        assertEquals(8, q.size());
        // The last four vertices repeat the first four in reverse, giving a back face with the
        // opposite winding.
        for (int i = 0; i < 4; i++) assertArrayEquals(q.get(i), q.get(7 - i));
    }

    @Test
    void aimMovesTheCursorAndDragsHeldButtons() throws InterruptedException {
        openAimed();
        assertEquals(List.of("mouseMoved", 213.0, 120.0), last("mouseMoved"));
        click(1);
        // Turning 5 degrees moves the aim past x 220; with the button held, the screen also gets a
        // drag whose dx is the move from 213.
        player.yRot = 5;
        frame();
        double x = (double) last("mouseMoved").get(1);
        assertTrue(x > 220);
        assertEquals(x - 213, (double) last("mouseDragged").get(2), 1e-9);
    }

    @Test
    void pressOnThePanelClicksWithModifiers() throws InterruptedException {
        openAimed();
        // Shift and control are modifier bits 1 and 2, so the event carries 3.
        mc.shiftDown = mc.controlDown = true;
        assertTrue(click(1));
        mc.shiftDown = mc.controlDown = false;
        assertEquals(List.of("mouseClicked", new MouseButtonEvent(213, 120, new MouseButtonInfo(0, 3)), false), last("mouseClicked"));
    }

    @Test
    void doubleClickAndReleaseAfterTheAimLeft() throws InterruptedException {
        openAimed();
        click(1);
        click(0);
        assertTrue(click(1));
        assertEquals(true, last("mouseClicked").get(2));
        // After the aim leaves, the release is still taken because its press was; a further
        // release with nothing held is not.
        player.yRot = 90;
        frame();
        assertTrue(click(0));
        assertNotNull(last("mouseReleased"));
        assertFalse(click(0));
    }

    @Test
    void inputOffThePanelOutOfReachOrUnderARegularScreenIsLeftAlone() throws InterruptedException {
        openAimed();
        mc.gui.screen = new Screen();
        assertFalse(click(1));
        assertFalse(key(1, 256));
        mc.gui.screen = null;
        player.yRot = 60;
        frame();
        assertFalse(click(1));
        assertFalse(scroll());
        // From 8 blocks behind the origin at yaw 0, the aim meets the panel about 9.3 blocks
        // ahead, which is beyond reach.
        player.yRot = 0;
        player.pos = new Vec3(0, 0, -8);
        frame();
        assertFalse(click(1));
        assertNull(last("mouseClicked"));
    }

    @Test
    void scrollOnThePanelScrollsTheScreen() throws InterruptedException {
        openAimed();
        assertTrue(scroll());
        assertEquals(List.of("mouseScrolled", 213.0, 120.0, 0.0, 1.0), last("mouseScrolled"));
    }

    @Test
    void escapeClosesThePanel() {
        open();
        // Escape (GLFW 256) goes to onClose and is taken, as is its release; the screen is removed
        // on the next tick.
        assertTrue(key(1, 256));
        assertNotNull(last("onClose"));
        assertTrue(key(0, 256));
        tick();
        assertNotNull(last("removed"));
    }

    @Test
    void keysAreTakenOnlyWhenPressedOnTheScreenOrWhileTyping() {
        open();
        assertFalse(key(1, 65));
        assertFalse(key(0, 65));
        screen.focused = new EditBox();
        // Once an edit box has focus, key A (65) is taken on both press and release.
        assertTrue(key(1, 65));
        assertTrue(key(0, 65));
        assertEquals(List.of("keyReleased", new KeyEvent(65)), last("keyReleased"));
    }

    @Test
    void charactersGoToAFocusedEditBoxOnly() {
        open();
        assertFalse(MimeZo.onChar(new CharacterEvent('a')));
        screen.focused = new EditBox();
        assertTrue(MimeZo.onChar(new CharacterEvent('a')));
        assertEquals(List.of("charTyped", new CharacterEvent('a')), last("charTyped"));
    }

    @Test
    void dropPanelRemovesTheScreen() {
        open();
        // dropPanel removes the screen at once, without waiting for a tick.
        MimeZo.dropPanel();
        assertNotNull(last("removed"));
        assertFalse(key(1, 256));
    }
}
