// Stand-in for the game's container screen: a 176 x 166 image centred over a dimmed background.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    public final int imageWidth = 176, imageHeight = 166;
    public int leftPos, topPos;

    public AbstractContainerScreen(T menu) {}

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void extractRenderStateWithTooltipAndSubtitles(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        super.extractRenderStateWithTooltipAndSubtitles(g, mouseX, mouseY, partialTick);
        // Only the dimmed backdrop and the image's rectangle are filled here; the game's container
        // screen also draws slots, items, labels and tooltips.
        g.fill(0, 0, width, height, 0xC0101010);
        g.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
    }

    @Override
    public void onClose() {
        super.onClose();
        Minecraft.getInstance().player.closeContainer();
    }
}
