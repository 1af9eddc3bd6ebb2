// Stand-in for Minecraft's ClientInformation (stubs/).
package net.minecraft.server.level;

public record ClientInformation() { public static ClientInformation createDefault() { return new ClientInformation(); } }
