/* Minecraft stand-in: SoundEvents (class_3417), the sounds that the mod plays. */
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_15195 = class_3414.of("ui.toast.challenge_complete");
    public static final class_3414 field_14709 = class_3414.of("entity.player.levelup");
    public static final class_3414 field_26980 = class_3414.of("block.amethyst_block.chime");
    public static final class_3414 field_14627 = class_3414.of("entity.experience_orb.pickup");
    public static final class_3414 field_14550 = class_3414.of("entity.ender_dragon.flap");
    public static final class_6880.class_6883<class_3414> field_15152 = new class_6880.class_6883<>(class_3414.of("entity.generic.explode"));
}
