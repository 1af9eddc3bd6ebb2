/*
 * Shows the travel destinations from a TravelMenu payload as a scrollable list, with a cost line
 * above it and a cancel button below. The constructor resolves the cost item once, and the cost
 * line, row colours and click guard all read it through free() and canPay(). init orders
 * destinations so that those in the player's current dimension come first, then nearest first.
 * Clicking a row calls go, which sends a Travel payload naming the menu's origin and the chosen
 * building, then closes the screen.
 */
package com.fendario.client.territory;

import com.fendario.network.TerritoryPayloads;

import java.util.Comparator;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

/** Lets the player pick a territory to travel to. */
public class TravelScreen extends Screen {

    private final TerritoryPayloads.TravelMenu menu;
    private final Item cost;

    public TravelScreen(TerritoryPayloads.TravelMenu menu) {
        super(Component.translatable("screen.fendario.travel.title"));
        this.menu = menu;
        this.cost = BuiltInRegistries.ITEM.get(menu.costItem());
    }

    public static void open(TerritoryPayloads.TravelMenu menu) {
        Minecraft.getInstance().setScreen(new TravelScreen(menu));
    }

    private boolean free() {
        // The cost is waived when the count is zero or negative or the item is air, so a count of
        // 0 with any item counts as free.
        return menu.costCount() <= 0 || cost == Items.AIR;
    }

    private boolean canPay() {
        LocalPlayer player = Minecraft.getInstance().player;
        // Also true when there is no player or the player has instabuild; otherwise it compares
        // the inventory count, so a cost of 3 against 2 held gives false.
        return free() || player == null || player.getAbilities().instabuild
                || player.getInventory().countItem(cost) >= menu.costCount();
    }

    @Override
    protected void init() {
        // The list fills the space between 44 pixels from the top and 30 from the bottom, so its
        // height is height minus 74; rows of 26 fit the 16-pixel icon and the two text lines drawn
        // at top+1 and top+12.
        Destinations list = new Destinations(minecraft, width, height - 44 - 30, 44, 26);
        // With no player, distances are measured from the origin.
        BlockPos here = minecraft.player == null ? BlockPos.ZERO : minecraft.player.blockPosition();
        // false sorts before true, so negating isHere puts current-dimension entries first;
        // squared distance gives the same order as real distance without a square root.
        menu.destinations().stream()
                // the current dimension before other ones, then nearest first
                .sorted(Comparator.comparing((TerritoryPayloads.TravelDestination d) -> !isHere(d))
                        .thenComparingDouble(d -> d.pos().distSqr(here)))
                .forEach(list::add);
        addRenderableWidget(list);

        // Centred in the 30-pixel strip below the list, 100 wide.
        addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), b -> onClose())
                .bounds(width / 2 - 50, height - 26, 100, 20).build());
    }

    private boolean isHere(TerritoryPayloads.TravelDestination d) {
        return minecraft != null && minecraft.level != null
                && minecraft.level.dimension().location().equals(d.dimension());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 10, 0xFFFFFF);

        // The cost line turns red when the player cannot pay.
        Component line = free()
                ? Component.translatable("screen.fendario.travel.free")
                : Component.translatable("screen.fendario.travel.cost", menu.costCount(), cost.getDescription())
                        .withStyle(canPay() ? ChatFormatting.GRAY : ChatFormatting.RED);
        graphics.drawCenteredString(font, line, width / 2, 24, 0xFFFFFF);

        // The empty message is drawn over the list area; the list itself has no rows in this case.
        if (menu.destinations().isEmpty()) {
            graphics.drawCenteredString(font, Component.translatable("screen.fendario.travel.none")
                    .withStyle(ChatFormatting.GRAY), width / 2, height / 2, 0xFFFFFF);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    private void go(TerritoryPayloads.TravelDestination d) {
        // Rows are only greyed out when the player cannot pay, so this check is what actually
        // blocks the click.
        if (!canPay()) {
            return;
        }
        PacketDistributor.sendToServer(new TerritoryPayloads.Travel(menu.from(), d.building()));
        onClose();
    }

    private class Destinations extends ObjectSelectionList<Destinations.Entry> {

        Destinations(Minecraft minecraft, int width, int height, int y, int itemHeight) {
            super(minecraft, width, height, y, itemHeight);
        }

        void add(TerritoryPayloads.TravelDestination d) {
            addEntry(new Entry(d));
        }

        @Override
        public int getRowWidth() {
            // Rows are at most 320 wide, and on narrow screens they leave 24 pixels of margin.
            return Math.min(320, width - 24);
        }

        class Entry extends ObjectSelectionList.Entry<Entry> {

            private static final ItemStack ICON = new ItemStack(Items.CARTOGRAPHY_TABLE);
            private final TerritoryPayloads.TravelDestination destination;

            Entry(TerritoryPayloads.TravelDestination destination) {
                this.destination = destination;
            }

            @Override
            public void render(GuiGraphics g, int index, int top, int left, int width, int height,
                    int mouseX, int mouseY, boolean hovering, float partialTick) {
                // Evaluated for each row on every frame, so a row stops highlighting and turns
                // grey as soon as the player's inventory drops below the cost.
                boolean usable = canPay();
                if (hovering && usable) {
                    g.fill(left, top - 2, left + width, top + height - 2, 0x30FFFFFF);
                }
                g.renderItem(ICON, left + 4, top + 3);

                BlockPos flag = destination.flag();
                BlockPos pos = destination.pos();
                g.drawString(font, Component.translatable(
                        "screen.fendario.travel.territory", flag.getX(), flag.getZ()),
                        left + 26, top + 1, usable ? 0xFFFFFF : 0x808080, false);

                Component where;
                if (isHere(destination) && minecraft.player != null) {
                    // Straight-line distance truncated to whole blocks, shown only for the current
                    // dimension; a destination 30 blocks east and 40 north gives distSqr 2500 and
                    // a distance of 50.
                    int dist = (int) Math.sqrt(pos.distSqr(minecraft.player.blockPosition()));
                    where = Component.translatable("screen.fendario.travel.distance",
                            pos.getX(), pos.getY(), pos.getZ(), dist);
                } else {
                    where = Component.translatable("screen.fendario.travel.dimension",
                            pos.getX(), pos.getY(), pos.getZ(), destination.dimension().toString());
                }
                g.drawString(font, where.copy().withStyle(ChatFormatting.GRAY),
                        left + 26, top + 12, 0xFFFFFF, false);
            }

            @Override
            public boolean mouseClicked(double mouseX, double mouseY, int button) {
                go(destination);
                // Any mouse button triggers go, and the click counts as handled even when go
                // returns early.
                return true;
            }

            @Override
            public Component getNarration() {
                // Narration reads only the flag's X and Z, the same text as the row's first line.
                return Component.translatable("screen.fendario.travel.territory",
                        destination.flag().getX(), destination.flag().getZ());
            }
        }
    }
}
