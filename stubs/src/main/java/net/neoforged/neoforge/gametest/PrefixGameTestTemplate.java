// Stand-in for NeoForge's @PrefixGameTestTemplate (stubs/).
package net.neoforged.neoforge.gametest;

public @interface PrefixGameTestTemplate {
    boolean value() default true;
}
