// Stand-in for Minecraft's Bootstrap (stubs/).
package net.minecraft.server;

import net.minecraft.world.item.Items;

public class Bootstrap {
    public static void bootStrap() { Items.AIR.asItem(); }
}
