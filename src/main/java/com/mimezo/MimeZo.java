/*
 * Intercepts container screens as they open and, instead of showing them, keeps each one alive as
 * a flat panel floating in the world in front of the player. Every frame onFrame resizes the
 * offscreen target, re-measures the content bounds now and then, animates the crop and pop-in
 * size, and casts the view ray onto the panel plane to get a GUI cursor. It then extracts the
 * screen into the panel's own GuiRenderState and renders it into that target, which onSubmit draws
 * as a textured quad. Mouse, scroll, key and character input reach the screen only while the panel
 * is aimed at or typing, and the static panel field holds the single live panel.
 */
package com.mimezo;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.renderpearl.api.GpuFormat;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.GuiRenderer;
import net.minecraft.client.gui.render.pip.GuiBannerResultRenderer;
import net.minecraft.client.gui.render.pip.GuiBookModelRenderer;
import net.minecraft.client.gui.render.pip.GuiEntityRenderer;
import net.minecraft.client.gui.render.pip.GuiProfilerChartRenderer;
import net.minecraft.client.gui.render.pip.GuiSkinRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.WindowRenderState;
import net.minecraft.client.renderer.state.gui.GuiRenderState;
import net.minecraft.client.renderer.state.gui.ScreenArea;
import net.minecraft.client.renderer.state.gui.pip.GuiBannerResultRenderState;
import net.minecraft.client.renderer.state.gui.pip.GuiBookModelRenderState;
import net.minecraft.client.renderer.state.gui.pip.GuiEntityRenderState;
import net.minecraft.client.renderer.state.gui.pip.GuiProfilerChartRenderState;
import net.minecraft.client.renderer.state.gui.pip.GuiSkinRenderState;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.client.gui.PictureInPictureRendererRegistration;

import org.joml.Vector4f;

@EventBusSubscriber(modid = MimeZoMod.MODID, value = Dist.CLIENT)
public final class MimeZo {
    private MimeZo() {}

    // Distance (blocks) at which the floating panel is closed, measured from the
    // panel's center.
    public static final double CLOSE_DISTANCE = 20.0;

    /**
     * Scale from GUI pixels to blocks: a 176×166 crop gives a panel of about 1.17×1.11 blocks at
     * full size.
     */
    private static final double BLOCKS_PER_PX = 1.0 / 150.0;
    /**
     * Margin in GUI pixels added on each side of the measured bounds before clamping to the
     * screen.
     */
    private static final int CROP_PAD = 4;
    /**
     * Length of the pop-in animation, 220 ms.
     */
    private static final long POP_NANOS = 220_000_000L;
    /**
     * Distance from the eyes, along the look vector, at which the panel center is placed.
     */
    private static final double SPAWN_DISTANCE = 1.3;
    /**
     * Upper limit on the ray parameter t in aim, measured along the view vector.
     */
    private static final double MAX_REACH = 8.0;
    /**
     * Key under which the target's color texture is registered and which onSubmit's render type
     * samples.
     */
    private static final Identifier TEXTURE_ID = Identifier.fromNamespaceAndPath(MimeZoMod.MODID, "panel");

    /**
     * Exposes the render target's color texture as an AbstractTexture so the texture manager and
     * render types can use it. close is empty because the buffers are destroyed by sync and
     * dispose instead.
     */
    private static final class PanelTexture extends AbstractTexture {
        PanelTexture(RenderTarget t) {
            this.texture = t.getColorTexture();
            this.textureView = t.getColorTextureView();
        }
        @Override public void close() {}
    }

    private static final class Panel {
        final Minecraft mc = Minecraft.getInstance();
        final Screen screen;
        /**
         * Menu open at creation; onTick compares the player's current menu to it by identity to
         * tell when the container closed.
         */
        final AbstractContainerMenu menu;
        /**
         * center is fixed at spawn, normal is horizontal and faces the player, right is horizontal
         * and perpendicular, and world Y serves as up.
         */
        final Vec3 center, normal, right;

        final GuiRenderState state = new GuiRenderState();
        // Scratch state used only to measure the bounds of the screen's content.
        final GuiRenderState measureState = new GuiRenderState();
        final GuiRenderer renderer;
        /**
         * Null until the first sync, then replaced whenever the window size changes.
         */
        TextureTarget target;
        int guiW, guiH;

        // Content crop in GUI pixels, animated toward a freshly measured target.
        final double[] cropGoal = new double[4];
        /**
         * Indices 0 to 3 hold left, top, right and bottom.
         */
        final double[] crop = new double[4];
        /**
         * Stays false until the first measure, and onSubmit draws nothing before then.
         */
        boolean cropSet;
        /**
         * Starts above the threshold of 10 so the first frame measures at once; layout resets it
         * to force a new measure.
         */
        int framesSinceMeasure = 1000;

        /**
         * Also seeds lastFrame, so the first animate step is timed from construction and capped at
         * 0.1 s.
         */
        final long openedAt = System.nanoTime();
        long lastFrame = openedAt;

        /**
         * Half size of the panel in blocks, written by animate and read by aim and onSubmit.
         */
        double halfW, halfH;
        /**
         * Cursor in GUI pixels from the last hit in aim; a miss leaves the previous values in
         * place.
         */
        double mx, my, lastMx, lastMy;
        boolean aimed;
        // Buttons pressed on the panel and not yet released.
        final Set<Integer> heldButtons = new HashSet<>();
        // Keys whose press was consumed, so the matching release is too.
        final Set<Integer> consumedKeys = new HashSet<>();
        /**
         * Time and button of the last press, used to detect a double click.
         */
        long lastClickMs;
        int lastClickButton = -1;

        Panel(Screen screen, LocalPlayer player) {
            this.screen = screen;
            this.menu = player.containerMenu;
            var look = player.getLookAngle();
            this.center = player.getEyePosition().add(look.scale(SPAWN_DISTANCE));
            // Face the player horizontally; keeps the panel upright regardless of look pitch.
            var n = new Vec3(-look.x, 0, -look.z);
            // When the player looks almost straight up or down, the horizontal part is shorter
            // than 0.01, so the facing is taken from yaw (degrees to radians) instead.
            if (n.lengthSqr() < 1.0e-4) {
                float yaw = player.getYRot() * 0.017453292F;
                n = new Vec3(Math.sin(yaw), 0, -Math.cos(yaw));
            }
            this.normal = n.normalize();
            // right is -normal crossed with up: for normal (0,0,1) this gives (1,0,0).
            this.right = normal.reverse().cross(new Vec3(0, 1, 0)).normalize();

            // Gives the panel its own GuiRenderer over its own state, with the picture-in-picture
            // renderers gathered through ClientHooks.
            this.renderer = new GuiRenderer(state, mc.gameRenderer.featureRenderDispatcher(),
                ClientHooks.gatherPictureInPictureRenderers(List.of(
                    new PictureInPictureRendererRegistration(GuiEntityRenderState.class,
                        () -> new GuiEntityRenderer(mc.getEntityRenderDispatcher())),
                    new PictureInPictureRendererRegistration(GuiSkinRenderState.class, GuiSkinRenderer::new),
                    new PictureInPictureRendererRegistration(GuiBookModelRenderState.class, GuiBookModelRenderer::new),
                    new PictureInPictureRendererRegistration(GuiBannerResultRenderState.class,
                        () -> new GuiBannerResultRenderer(mc.getAtlasManager())),
                    new PictureInPictureRendererRegistration(GuiProfilerChartRenderState.class, GuiProfilerChartRenderer::new))));
            // Initializes the screen at the current GUI-scaled size before anything is drawn.
            layout();
        }

        /**
         * Does nothing while the target matches the window size. On a resize it frees the old
         * buffers and re-runs layout, then creates a new target and registers it under the same
         * texture ID.
         */
        void sync(WindowRenderState ws) {
            if (target != null && target.width == ws.width && target.height == ws.height) return;
            if (target != null) {
                target.destroyBuffers();
                layout();
            }
            target = new TextureTarget("mimezo", ws.width, ws.height, GpuFormat.RGBA8_UNORM, GpuFormat.D32_FLOAT);
            mc.getTextureManager().register(TEXTURE_ID, new PanelTexture(target));
        }

        private void layout() {
            this.guiW = mc.getWindow().getGuiScaledWidth();
            this.guiH = mc.getWindow().getGuiScaledHeight();
            screen.init(guiW, guiH);
            framesSinceMeasure = 1000;
        }

        // Extract the screen once with the cursor far away and take the bounds of
        // everything drawn, skipping full-screen layers, as the new crop target.
        void measure(float pt) {
            // extracting is set around the call and cleared in finally, even if extraction throws.
            measureState.reset();
            extracting = true;
            try {
                screen.extractRenderStateWithTooltipAndSubtitles(
                    new GuiGraphicsExtractor(mc, measureState, -10000, -10000), -10000, -10000, pt);
            } finally {
                extracting = false;
            }
            // Starts inverted so the first area sets every side; if it stays inverted, nothing was
            // counted.
            var b = new double[]{Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
            Consumer<ScreenArea> add = a -> {
                var r = a.bounds();
                // Skips areas without bounds and any layer within one pixel of the full GUI size,
                // such as a background fill.
                if (r == null || (r.width() >= guiW - 1 && r.height() >= guiH - 1)) return;
                b[0] = Math.min(b[0], r.left());
                b[1] = Math.min(b[1], r.top());
                b[2] = Math.max(b[2], r.right());
                b[3] = Math.max(b[3], r.bottom());
            };
            measureState.forEachElement(add::accept, GuiRenderState.TraverseRange.ALL);
            measureState.forEachItem(add::accept);
            measureState.forEachText(add::accept);
            measureState.forEachPictureInPicture(add::accept);
            measureState.reset();
            if (b[0] > b[2]) { b[0] = 0; b[1] = 0; b[2] = guiW; b[3] = guiH; } // nothing drawn at all
            // With bounds 152..328 horizontally and a pad of 4, the goal becomes 148..332, clamped
            // to the range 0..guiW.
            cropGoal[0] = Math.max(0, b[0] - CROP_PAD);
            cropGoal[1] = Math.max(0, b[1] - CROP_PAD);
            cropGoal[2] = Math.min(guiW, b[2] + CROP_PAD);
            cropGoal[3] = Math.min(guiH, b[3] + CROP_PAD);
            // The first measure snaps crop to the goal so the panel doesn't grow out from a
            // zero-sized rectangle.
            if (!cropSet) {
                System.arraycopy(cropGoal, 0, crop, 0, 4);
                cropSet = true;
            }
        }

        void animate() {
            long now = System.nanoTime();
            // Exponential smoothing: at 60 fps dt is about 0.0167 and k is about 0.26, and the 0.1
            // s cap keeps k at or below about 0.83 after a stall.
            double dt = Math.min(0.1, (now - lastFrame) / 1e9);
            lastFrame = now;
            double k = 1 - Math.exp(-dt * 18.0);
            for (int i = 0; i < 4; i++) crop[i] += (cropGoal[i] - crop[i]) * k;
            double t = Math.min(1.0, (now - openedAt) / (double) POP_NANOS);
            double c = 1.7;
            // Ease-out with overshoot: t=0 gives 0, t=0.8 gives about 1.05 and t=1 gives 1, so the
            // panel briefly grows past full size and settles.
            double ease = 1 + (c + 1) * Math.pow(t - 1, 3) + c * Math.pow(t - 1, 2);
            halfW = (crop[2] - crop[0]) * BLOCKS_PER_PX / 2 * ease;
            halfH = (crop[3] - crop[1]) * BLOCKS_PER_PX / 2 * ease;
        }

        void dispose() {
            renderer.close();
            if (target != null) target.destroyBuffers();
        }
    }

    /**
     * The one live panel, or null when none is open.
     */
    private static Panel panel;

    @SubscribeEvent
    static void onOpening(ScreenEvent.Opening e) {
        var mc = Minecraft.getInstance();
        if (!(e.getNewScreen() instanceof AbstractContainerScreen<?> s)
            || !(mc.player != null && mc.level != null)) return;
        e.setCanceled(true);
        // Drops any existing panel first, so at most one panel exists.
        if (panel != null) dropPanel();
        s.added();
        var created = new Panel(s, mc.player);
        // Building the panel may already have put another panel in place.
        if (panel != null) {
            s.removed();
            created.dispose();
        } else {
            panel = created;
        }
    }

    public static void dropPanel() {
        var p = panel;
        if (p == null) return;
        panel = null;
        p.screen.removed();
        p.dispose();
    }

    @SubscribeEvent
    static void onTick(ClientTickEvent.Post e) {
        var p = panel;
        if (p == null) return;
        var player = Minecraft.getInstance().player;
        if (player == null || player.isDeadOrDying()) {
            dropPanel();
            return;
        }
        if (player.containerMenu == p.menu && !(player.position().distanceToSqr(p.center) > CLOSE_DISTANCE * CLOSE_DISTANCE)) {
            p.screen.tick();
        } else if (player.containerMenu == p.menu) {
            // Closing the container drops the panel on a later tick.
            player.closeContainer();
        } else {
            dropPanel();
        }
    }

    @SubscribeEvent
    static void onFrame(RenderFrameEvent.Pre e) {
        var p = panel;
        var mc = Minecraft.getInstance();
        if (p == null || mc.player == null) return;
        float pt = e.getPartialTick().getGameTimeDeltaPartialTick(false);
        p.sync(mc.gameRenderer.gameRenderState().windowRenderState);
        // After a reset the counter reaches 11 on the eleventh frame, so bounds are re-measured
        // every 11 frames.
        if (++p.framesSinceMeasure > 10) {
            p.measure(pt);
            p.framesSinceMeasure = 0;
        }
        p.animate();
        aim(p, mc.player, pt);

        // Drive hover tooltips, sliders and drag targets from the actual cursor path.
        if (p.mx != p.lastMx || p.my != p.lastMy) {
            p.screen.mouseMoved(p.mx, p.my);
            // Each held button gets a drag event with the cursor delta since the last move.
            for (int b : p.heldButtons) {
                p.screen.mouseDragged(new MouseButtonEvent(p.mx, p.my, new MouseButtonInfo(b, mods(mc))),
                    p.mx - p.lastMx, p.my - p.lastMy);
            }
            p.lastMx = p.mx;
            p.lastMy = p.my;
        }
        // Clears the target to transparent black and depth 0 before each frame's GUI is drawn into
        // it.
        RenderSystem.getDevice().createCommandEncoder()
            .clearColorAndDepthTextures(p.target.getColorTexture(), new Vector4f(0, 0, 0, 0),
                p.target.getDepthTexture(), 0);

        p.state.reset();
        var g = new GuiGraphicsExtractor(mc, p.state, (int) p.mx, (int) p.my);
        extracting = true;
        try {
            p.screen.extractRenderStateWithTooltipAndSubtitles(g, (int) p.mx, (int) p.my, pt);
        } finally {
            extracting = false;
        }
        // Draws a 3×3 black square with a white center pixel as the cursor when the view hits the
        // panel.
        if (p.aimed) {
            int x = (int) p.mx, y = (int) p.my;
            g.fill(x - 1, y - 1, x + 2, y + 2, 0xFF000000);
            g.fill(x, y, x + 1, y + 1, 0xFFFFFFFF);
        }
        // renderOverride holds the panel target only during render and endFrame, and is cleared in
        // finally.
        renderOverride = p.target;
        try {
            p.renderer.render();
            p.renderer.endFrame();
        } finally {
            renderOverride = null;
        }
    }

    /**
     * Intersects the view ray with the panel plane: t = ((center - eye)·normal) / (dir·normal).
     * Rays nearly parallel to the plane, behind the eye or beyond MAX_REACH miss. u is the offset
     * along right and v the height, so u=0, v=0 maps to the middle of the crop and v = halfH maps
     * to its top edge.
     */
    private static void aim(Panel p, LocalPlayer player, float pt) {
        var eye = player.getEyePosition(pt);
        var dir = player.getViewVector(pt);
        p.aimed = false;
        double denom = dir.dot(p.normal);
        if (Math.abs(denom) < 1.0e-4) return;
        double t = p.center.subtract(eye).dot(p.normal) / denom;
        if (t <= 0 || t > MAX_REACH) return;
        var rel = eye.add(dir.scale(t)).subtract(p.center);
        double u = rel.dot(p.right), v = rel.y;
        if (Math.abs(u) > p.halfW || Math.abs(v) > p.halfH) return;
        p.aimed = true;
        p.mx = p.crop[0] + (0.5 + u / (2 * p.halfW)) * (p.crop[2] - p.crop[0]);
        p.my = p.crop[1] + (0.5 - v / (2 * p.halfH)) * (p.crop[3] - p.crop[1]);
    }

    @SubscribeEvent
    static void onSubmit(SubmitCustomGeometryEvent e) {
        var p = panel;
        if (p == null || p.target == null || !p.cropSet) return;
        // Texture V runs bottom-up, so GUI y is flipped.
        var c = p.center.subtract(e.getLevelRenderState().cameraRenderState.pos);
        var r = p.right;
        var u = new Vec3(0, 1, 0);
        double hw = p.halfW, hh = p.halfH;
        // The texture spans the whole GUI, so dividing crop pixels by guiW and guiH gives texture
        // coordinates.
        float u0 = (float) (p.crop[0] / p.guiW), u1 = (float) (p.crop[2] / p.guiW);
        float vTop = (float) (1 - p.crop[1] / p.guiH), vBot = (float) (1 - p.crop[3] / p.guiH);
        var tl = at(c, r, u, -hw, hh);
        var bl = at(c, r, u, -hw, -hh);
        var br = at(c, r, u, hw, -hh);
        var tr = at(c, r, u, hw, hh);
        // Both windings, so the panel is also visible from behind.
        e.getSubmitNodeCollector().submitCustomGeometry(e.getPoseStack(), RenderTypes.text(TEXTURE_ID), (pose, buf) -> {
            tex(buf, pose, tl, u0, vTop);
            tex(buf, pose, bl, u0, vBot);
            tex(buf, pose, br, u1, vBot);
            tex(buf, pose, tr, u1, vTop);
            tex(buf, pose, tr, u1, vTop);
            tex(buf, pose, br, u1, vBot);
            tex(buf, pose, bl, u0, vBot);
            tex(buf, pose, tl, u0, vTop);
        });
    }

    /**
     * Returns o + x·r + y·u, a point on the panel plane.
     */
    private static Vec3 at(Vec3 o, Vec3 r, Vec3 u, double x, double y) {
        return o.add(r.scale(x)).add(u.scale(y));
    }

    /**
     * Emits one vertex with opaque white color, the given UV and packed light 0xF000F0.
     */
    private static void tex(VertexConsumer b, PoseStack.Pose pose, Vec3 v, float u, float w) {
        b.addVertex(pose, (float) v.x, (float) v.y, (float) v.z)
            .setColor(0xFFFFFFFF).setUv(u, w).setLight(0xF000F0);
    }

    /**
     * Modifier bits: 1 for shift, 2 for control.
     */
    private static int mods(Minecraft mc) {
        return (mc.hasShiftDown() ? 1 : 0) | (mc.hasControlDown() ? 2 : 0);
    }

    @SubscribeEvent
    static void onMouseButton(InputEvent.MouseButton.Pre e) {
        var p = panel;
        var mc = Minecraft.getInstance();
        if (p == null || mc.gui.screen() != null) return;
        int b = e.getButton();
        var ev = new MouseButtonEvent(p.mx, p.my, new MouseButtonInfo(b, mods(mc)));
        if (e.getAction() == 1) {
            if (!p.aimed) return; // not ours: leave the player alone
            e.setCanceled(true);
            long now = System.currentTimeMillis();
            // A press counts as a double click when it uses the same button within 250 ms of the
            // previous press.
            boolean dbl = b == p.lastClickButton && now - p.lastClickMs < 250;
            p.lastClickMs = now;
            p.lastClickButton = b;
            p.heldButtons.add(b);
            p.screen.mouseClicked(ev, dbl);
        } else if (p.heldButtons.remove(b)) {
            // The release is ours to close even if the aim moved off the panel.
            e.setCanceled(true);
            p.screen.mouseReleased(ev);
        }
    }

    @SubscribeEvent
    static void onScroll(InputEvent.MouseScrollingEvent e) {
        var p = panel;
        if (p == null || !p.aimed) return;
        e.setCanceled(true);
        p.screen.mouseScrolled(p.mx, p.my, e.getScrollDeltaX(), e.getScrollDeltaY());
    }

    /**
     * True when the focused widget is an EditBox that can take input.
     */
    private static boolean typing(Panel p) {
        return p.screen.getFocused() instanceof EditBox eb && eb.canConsumeInput();
    }

    /** Returns true if the panel consumed the key. */
    public static boolean onKey(int action, KeyEvent ev) {
        var p = panel;
        if (p == null || Minecraft.getInstance().gui.screen() != null) return false;
        int key = ev.key();
        if (action == 0) {
            if (!p.consumedKeys.remove(key)) return false;
            p.screen.keyReleased(ev);
            return true;
        }
        // Key 256 closes the screen, and its release is consumed as well.
        if (key == 256) {
            p.consumedKeys.add(key);
            p.screen.onClose();
            return true;
        }
        // While typing, every key belongs to the panel.
        boolean used = p.screen.keyPressed(ev) || typing(p);
        if (used) p.consumedKeys.add(key);
        return used;
    }

    /**
     * Characters go to the screen only while an EditBox has focus and can take input.
     */
    public static boolean onChar(CharacterEvent ev) {
        var p = panel;
        if (p == null || Minecraft.getInstance().gui.screen() != null || !typing(p)) return false;
        p.screen.charTyped(ev);
        return true;
    }

    // Set while a panel's screen is being extracted.
    public static boolean extracting;

    // Target that GUI rendering is redirected to while the panel is drawn.
    public static RenderTarget renderOverride;
}
