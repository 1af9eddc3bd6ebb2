// Stand-in for the Minecraft client (stubs/).
package net.minecraft.client;

import java.io.File;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public static boolean shiftDown;
    public Screen screen;
    public LocalPlayer player;
    public ClientLevel level;
    public final Font font = new Font();
    /**
     * Read once, from fendario.clientDir, when the singleton is built; the real client takes it
     * from launch arguments.
     */
    public File gameDirectory = new File(System.getProperty("fendario.clientDir", "run/client"));
    private ServerPlayer joined;

    public static Minecraft getInstance() { return INSTANCE; }

    public void setScreen(Screen screen) {
        followPlayer();
        this.screen = screen;
        // Screens always get 480 by 270 here; the real client passes the window's scaled size.
        if (screen != null) screen.init(this, 480, 270);
    }

    public void joinAs(ServerPlayer sp) {
        leave();
        player = new LocalPlayer(level = new ClientLevel(sp.level().dimension()), sp);
        joined = sp;
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(sp));
    }

    public void leave() {
        setScreen(null);
        joined = null;
        player = null;
        level = null;
    }

    public ServerPlayer joinedAs() { return joined; }

    private void followPlayer() {
        if (joined != null && !level.dimension().equals(joined.level().dimension()))
            player.setLevel(level = new ClientLevel(joined.level().dimension()));
    }

    public GuiGraphics renderFrame(int mouseX, int mouseY) {
        followPlayer();
        var g = new GuiGraphics();
        if (player != null) NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
        if (screen != null) screen.render(g, mouseX, mouseY, 0);
        return g;
    }

    public boolean click(double x, double y, int button) {
        renderFrame((int) x, (int) y);
        return screen != null && screen.mouseClicked(x, y, button);
    }
}
