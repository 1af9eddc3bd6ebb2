package com.fendario.common.territory;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** A building template; {@code bonus} "" for none. */
public record TemplateDef(ResourceLocation id, ResourceLocation schematic, String category, String name,
                          int requiredLevel, int maxCount, String bonus, boolean unique,
                          Optional<Workplace> workplace, ResourceLocation icon, int cost) {
    /** Up to {@code maids} maids doing {@code task} within {@code radius}. */
    public record Workplace(ResourceLocation task, int maids, List<String> items, int radius) {}
}
