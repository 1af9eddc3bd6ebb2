// Stand-in for the Minecraft client (stubs/): one per JVM; screens, HUD frames and the joined player.
package net.minecraft.client;

import java.io.File;
import javax.annotation.Nullable;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** Stand-in extra: the shift key is held (Screen.hasShiftDown). */
    public static boolean shiftDown;

    @Nullable public Screen screen;
    @Nullable public LocalPlayer player;
    @Nullable public ClientLevel level;
    public final Font font = new Font();
    public File gameDirectory = new File(System.getProperty("fendario.clientDir", "run/client"));
    private final Window window = new Window(480, 270);
    @Nullable private ServerPlayer joined;

    public static Minecraft getInstance() { return INSTANCE; }

    public Window getWindow() { return window; }

    public void setScreen(@Nullable Screen screen) {
        followPlayer();
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /** Stand-in extra: this client is now the given server player's client. */
    public void joinAs(ServerPlayer sp) {
        setScreen(null);
        joined = sp;
        level = new ClientLevel(sp.serverLevel());
        player = new LocalPlayer(level, sp);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(sp));
    }

    /** Stand-in extra: disconnect. */
    public void leave() {
        setScreen(null);
        joined = null;
        player = null;
        level = null;
    }

    /** Stand-in extra: the server player this client is joined as, or null. */
    @Nullable public ServerPlayer joinedAs() { return joined; }

    // A new level view when the joined player changed level (travel, teleport).
    private void followPlayer() {
        if (joined != null && level != null && level.source != joined.serverLevel()) {
            level = new ClientLevel(joined.serverLevel());
            player.setLevel(level);
        }
    }

    /** Stand-in extra: draws one frame (HUD, then the open screen) and returns the record of it. */
    public GuiGraphics renderFrame(int mouseX, int mouseY) {
        followPlayer();
        GuiGraphics g = new GuiGraphics();
        if (player != null) NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
        if (screen != null) screen.render(g, mouseX, mouseY, 0f);
        return g;
    }

    /** Stand-in extra: a mouse click on the open screen, laid out by a frame first. */
    public boolean click(double x, double y, int button) {
        if (screen == null) return false;
        screen.render(new GuiGraphics(), (int) x, (int) y, 0f);
        return screen.mouseClicked(x, y, button);
    }

    /** Stand-in extra: types the text into the open screen's focused widget. */
    public void typeText(String text) {
        for (char c : text.toCharArray()) {
            if (screen != null) screen.charTyped(c, 0);
        }
    }
}
