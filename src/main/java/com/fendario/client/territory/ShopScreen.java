/*
 * Client-side shop window for one building, built from a ShopMenu payload that the server sends.
 * Category tabs come from the menu rows, with a tab for missing goods always added last. The
 * search box and the chosen tab pick which rows rebuild() puts into the Goods list. Clicking a
 * goods row, or the order button on the missing tab, sends a ShopBuy packet to the server. A later
 * menu for the same building is swapped into the open screen through onMenu instead of opening a
 * new screen.
 */
package com.fendario.client.territory;

import com.fendario.network.TerritoryPayloads;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * The shop screen: one tab per goods category, plus a tab listing what the
 * building is missing. Shift buys several bundles at once. Prices are paid
 * in emeralds.
 */
public class ShopScreen extends Screen {

    /**
     * Tab key for the missing-goods tab. init always adds it after the real categories, so this
     * tab is always shown.
     */
    private static final String MISSING = "";

    /**
     * Replaced in place by onMenu, so every widget reads its data from here again after
     * rebuildWidgets.
     */
    private TerritoryPayloads.ShopMenu menu;
    private String tab;
    private String search = "";
    private EditBox searchBox;
    private Goods list;

    public ShopScreen(TerritoryPayloads.ShopMenu menu) {
        super(Component.translatable("screen.fendario.shop.title"));
        this.menu = menu;
        var tabs = categories();
        // With no rows there are no categories, so the screen opens on the missing tab.
        this.tab = tabs.isEmpty() ? MISSING : tabs.getFirst();
    }

    /** Updates the open shop for the same building, or opens a new one if requested. */
    public static void onMenu(TerritoryPayloads.ShopMenu menu) {
        var mc = Minecraft.getInstance();
        // A menu for the building already on screen replaces the data in place, so the current tab
        // and search text survive. This happens even when open() is false. Init runs again so the
        // tab buttons and the order button follow the new menu; the list keeps its scroll.
        if (mc.screen instanceof ShopScreen shop && shop.menu.building().equals(menu.building())) {
            shop.menu = menu;
            // rebuildWidgets runs init, which creates a new Goods list, so the old scroll position
            // is read first and then set on the new list.
            double scroll = shop.list.getScrollAmount();
            shop.rebuildWidgets();
            shop.list.setScrollAmount(scroll);
        } else if (menu.open()) {
            mc.setScreen(new ShopScreen(menu));
        }
    }

    private List<String> categories() {
        // The LinkedHashSet drops repeated categories and keeps the order in which they first
        // appear, so tabs follow the row order of the menu.
        var out = new LinkedHashSet<String>();
        for (var row : menu.rows()) out.add(row.category());
        return new ArrayList<>(out);
    }

    @Override
    protected void init() {
        var tabs = new ArrayList<String>(categories());
        tabs.add(MISSING);
        // Tabs share the width less a 10-pixel margin on each side, with a 2-pixel gap, and are
        // never wider than 70. For example, width 400 with three categories gives four tabs:
        // 380/4-2 = 93, capped to 70. x is then 200 - 4*72/2 = 56.
        int tabWidth = Math.min(70, (width - 20) / tabs.size() - 2);
        int x = width / 2 - tabs.size() * (tabWidth + 2) / 2;
        for (var category : tabs) {
            Component name = category.equals(MISSING)
                    ? Component.translatable("screen.fendario.shop.missing_tab")
                    : Component.translatableWithFallback(
                    "shop.fendario.category." + category, category);
            Button tab = Button.builder(name, b -> {
                this.tab = category;
                rebuildWidgets();
            }).bounds(x, 34, tabWidth, 20).build();
            // The tab that is already selected is drawn inactive, which marks it as current and
            // makes clicking it do nothing.
            tab.active = !category.equals(this.tab);
            addRenderableWidget(tab);
            x += tabWidth + 2;
        }

        searchBox = new EditBox(font, width / 2 - 100, 58, 200, 16,
                Component.translatable("screen.fendario.shop.search"));
        searchBox.setValue(search);
        // Each keystroke stores the text in the field, so the search survives rebuildWidgets and
        // onMenu, and then refills the list.
        searchBox.setResponder(text -> {
            search = text;
            rebuild();
        });
        addRenderableWidget(searchBox);

        // The list starts below the tabs and search box at y 80 and leaves 34 pixels at the bottom
        // for the hint and buttons. Each row is 24 pixels high.
        list = new Goods(minecraft, width, height - 80 - 34, 80, 24);
        addRenderableWidget(list);

        if (tab.equals(MISSING)) {
            var order = Button.builder(
                            Component.translatable("screen.fendario.shop.order", menu.missingCost()),
                            b -> orderMissing())
                    .bounds(width / 2 - 154, height - 28, 150, 20).build();
            // Enabled only when at least one missing row has bundles to order and the player can
            // pay. This needs one emerald when the order has a cost, or none when it is free.
            // Creative instabuild passes the payment check.
            order.active = menu.missing().stream().anyMatch(m -> m.bundles() > 0)
                    && canPay(menu.missingCost() > 0 ? 1 : 0);
            addRenderableWidget(order);
            addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                    .bounds(width / 2 + 4, height - 28, 150, 20).build());
        } else {
            addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                    .bounds(width / 2 - 75, height - 28, 150, 20).build());
        }

        rebuild();
    }

    private void rebuild() {
        // The search responder can call this before init has created the list.
        if (list == null) return;
        list.clear();
        // The query is lowercased once here. matches then compares it with the lowercased display
        // name and with the registry path.
        String q = search.toLowerCase(Locale.ROOT);
        if (tab.equals(MISSING)) {
            for (var row : menu.missing()) {
                // Missing rows ignore categories. Only the search filters them.
                if (matches(item(row.item()), q)) list.add(new MissingEntry(row));
            }
        } else {
            for (var row : menu.rows()) {
                if (row.category().equals(tab) && matches(item(row.item()), q)) {
                    list.add(new GoodsEntry(row));
                }
            }
        }
    }

    private static boolean matches(Item item, String query) {
        // An empty query matches every item.
        return query.isEmpty()
                || item.getDescription().getString().toLowerCase(Locale.ROOT).contains(query)
                || BuiltInRegistries.ITEM.getKey(item).getPath().contains(query);
    }

    private static Item item(ResourceLocation id) {
        return BuiltInRegistries.ITEM.get(id);
    }

    private int emeralds() {
        var player = Minecraft.getInstance().player;
        return player == null ? 0 : player.getInventory().countItem(Items.EMERALD);
    }

    private boolean canPay(int emeralds) {
        var player = Minecraft.getInstance().player;
        // Creative players with instabuild can always pay. Otherwise the emeralds in the inventory
        // must cover the amount. With no player the answer is false.
        return player != null && (player.getAbilities().instabuild || emeralds() >= emeralds);
    }

    private void buy(TerritoryPayloads.ShopRow row, int bundles) {
        // Names the item explicitly. The server gets the building and the bundle count, not a
        // price.
        PacketDistributor.sendToServer(new TerritoryPayloads.ShopBuy(
                menu.building(), Optional.of(row.item()), bundles));
    }

    private void orderMissing() {
        // no item given: order what the building is missing
        PacketDistributor.sendToServer(new TerritoryPayloads.ShopBuy(
                menu.building(), Optional.empty(), 0));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font,
                Component.translatable("screen.fendario.shop.header", menu.clerk()),
                width / 2, 8, 0xFFFFFF);
        graphics.drawCenteredString(font,
                Component.translatable("screen.fendario.shop.wallet", emeralds())
                        .withStyle(ChatFormatting.GREEN),
                width / 2, 20, 0xFFFFFF);

        // SHIFT_BUNDLES is passed into the hint so the text matches the count that a shift-click
        // buys.
        Component hint = tab.equals(MISSING)
                ? Component.translatable("screen.fendario.shop.missing_hint")
                : Component.translatable("screen.fendario.shop.hint", SHIFT_BUNDLES);
        graphics.drawCenteredString(font, hint.copy().withStyle(ChatFormatting.GRAY),
                width / 2, height - 40, 0xFFFFFF);

        // When the filter leaves no entries, a centred message says whether nothing is missing or
        // the tab is empty.
        if (list != null && list.children().isEmpty()) {
            Component empty = Component.translatable(tab.equals(MISSING)
                    ? "screen.fendario.shop.nothing_missing"
                    : "screen.fendario.shop.empty");
            graphics.drawCenteredString(font, empty.copy().withStyle(ChatFormatting.GRAY),
                    width / 2, height / 2, 0xFFFFFF);
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps the game running while the shop is open.
        return false;
    }

    // ---- list plumbing --------------------------------------------------------

    private class Goods extends ObjectSelectionList<Goods.Entry> {
        Goods(Minecraft minecraft, int width, int height, int y, int itemHeight) {
            super(minecraft, width, height, y, itemHeight);
        }

        void clear() {
            clearEntries();
        }

        void add(Goods.Entry entry) {
            addEntry(entry);
        }

        @Override
        public int getRowWidth() {
            // Rows are at most 340 wide and keep 12 pixels clear on each side on narrow screens.
            return Math.min(340, width - 24);
        }

        /**
         * Shared entry type, so that goods and missing rows can sit in the same list.
         */
        abstract static class Entry extends ObjectSelectionList.Entry<Goods.Entry> {}
    }

    private class GoodsEntry extends Goods.Entry {
        private final TerritoryPayloads.ShopRow row;
        private final ItemStack icon;

        GoodsEntry(TerritoryPayloads.ShopRow row) {
            this.row = row;
            // The icon stack is built once per entry, not on every frame.
            this.icon = new ItemStack(item(row.item()));
        }

        private boolean locked() {
            // A row is locked while the building level is below the level that the row requires.
            return menu.level() < row.requiredLevel();
        }

        private boolean usable() {
            // Buying needs the row unlocked, at least one bundle's count left in stock and enough
            // emeralds for one bundle's price.
            return !locked() && row.left() >= row.count() && canPay(row.price());
        }

        @Override
        public void render(GuiGraphics g, int index, int top, int left, int width, int height,
                           int mouseX, int mouseY, boolean hovering, float partialTick) {
            // The hover highlight appears only on rows that can be bought, and the name is greyed
            // out otherwise.
            if (hovering && usable()) g.fill(left, top - 2, left + width, top + height - 2, 0x30FFFFFF);
            g.renderItem(icon, left + 4, top + 2);
            g.drawString(font, icon.getHoverName(), left + 26, top + 1,
                    usable() ? 0xFFFFFF : 0x808080, false);
            MutableComponent info;
            if (locked()) {
                info = Component.translatable("screen.fendario.shop.locked",
                        row.requiredLevel()).withStyle(ChatFormatting.RED);
            } else {
                // The offer line is red when the player cannot pay. The appended stock part is
                // aqua when a full bundle is still in stock and red when it is not.
                info = Component.translatable("screen.fendario.shop.offer", row.count(), row.price())
                        .withStyle(canPay(row.price()) ? ChatFormatting.GRAY : ChatFormatting.RED)
                        .append(Component.translatable("screen.fendario.shop.stock", row.left())
                                .withStyle(row.left() >= row.count() ? ChatFormatting.AQUA : ChatFormatting.RED));
            }
            g.drawString(font, info, left + 26, top + 11, 0xFFFFFF, false);
        }

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            // A shift-click asks for SHIFT_BUNDLES bundles, but usable() only checks the price of
            // one bundle. The click is consumed even when nothing is bought.
            if (usable()) buy(row, Screen.hasShiftDown() ? SHIFT_BUNDLES : 1);
            return true;
        }

        @Override
        public Component getNarration() {
            return icon.getHoverName();
        }
    }

    private class MissingEntry extends Goods.Entry {
        private final TerritoryPayloads.MissingRow row;
        private final ItemStack icon;

        MissingEntry(TerritoryPayloads.MissingRow row) {
            this.row = row;
            this.icon = new ItemStack(item(row.item()));
        }

        @Override
        public void render(GuiGraphics g, int index, int top, int left, int width, int height,
                           int mouseX, int mouseY, boolean hovering, float partialTick) {
            g.renderItem(icon, left + 4, top + 2);
            // Missing items for which no bundles will be ordered are drawn in grey.
            g.drawString(font, icon.getHoverName(), left + 26, top + 1,
                    row.bundles() > 0 ? 0xFFFFFF : 0x808080, false);
            MutableComponent info = Component.translatable("screen.fendario.shop.needed", row.needed())
                    .withStyle(ChatFormatting.GRAY);
            // The status decides the suffix. OK shows the bundles to order in green. SOLD_OUT
            // shows the partial bundle count in yellow. LOCKED and NOT_SOLD are shown in red with
            // no count.
            info.append(switch (row.status()) {
                case OK -> Component.translatable("screen.fendario.shop.will_order", row.bundles())
                        .withStyle(ChatFormatting.GREEN);
                case SOLD_OUT -> Component.translatable("screen.fendario.shop.partly", row.bundles())
                        .withStyle(ChatFormatting.YELLOW);
                case LOCKED -> Component.translatable("screen.fendario.shop.missing_locked")
                        .withStyle(ChatFormatting.RED);
                case NOT_SOLD -> Component.translatable("screen.fendario.shop.not_sold")
                        .withStyle(ChatFormatting.RED);
            });
            g.drawString(font, info, left + 26, top + 11, 0xFFFFFF, false);
        }

        @Override
        public Component getNarration() {
            return icon.getHoverName();
        }
    }

    /**
     * Bundles bought by one shift-click on a goods row, also shown in the hint text.
     */
    private static final int SHIFT_BUNDLES = 4;
}
