/*
 * Runs at the start of every player tick. It first keeps fall damage off while the main-hand
 * hammer's NoFallUntil time is still ahead of world time. Without the hammer in hand it removes
 * the damage modifier and stops. Otherwise it applies each passive effect the hammer's level and
 * stored toggles allow, then replaces the attack damage modifier with one sized by level.
 */
package talrolio.mixin;

import talrolio.EvolutionHammer;
import talrolio.item.EvolutionHammerItem;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public class PlayerEntityMixin {
    @Inject(method = "tick", at = @At("HEAD"))
    private void evolutionHammer$applyPassiveEffects(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;

        // ============ NO-FALL ABILITY ============
        class_1799 mainHand = player.method_6047();
        if (mainHand.method_7909() == EvolutionHammer.EvolutionHammer_ITEM) {
            class_2487 nbt = EvolutionHammerItem.getOrCreateNbt(mainHand);
            // A missing NoFallUntil reads as 0, which is never ahead of world time, so no
            // protection applies.
            long until = nbt.method_10537("NoFallUntil").orElse(0L);
            long now = player.method_37908().method_8510();
            if (now < until) {
                // Set fall distance to 0 and add slow falling effect
                player.field_6017 = 0.0;
                // A 2-tick effect reapplied each tick lasts only while the time window stays open.
                player.method_6092(new class_1293(class_1294.field_5906, 2, 0, false, false));
            }
        }

        // Without the hammer in the main hand, passives are skipped entirely and the damage
        // modifier that an earlier tick added is taken off.
        if (mainHand.method_7909() != EvolutionHammer.EvolutionHammer_ITEM) {
            class_1324 atk = player.method_5996(class_5134.field_23721);
            // The modifier is looked up by the same id that the scaling step adds, so removing it
            // here undoes that step.
            class_1322 old = atk != null ? atk.method_6199(class_2960.method_60655("evolution-hammer-ln7hkzdl", "evo_hammer_scaling")) : null;
            if (old != null) atk.method_6202(old);
            return;
        }

        int level = EvolutionHammerItem.getLevel(mainHand);

        // ============ HASTE passive (level 5+) ============
        if (level >= 5) {
            if (EvolutionHammerItem.isPassiveEnabled(mainHand, "haste")) {
                // The amplifier is one less than the tier; for example level 62 gives Haste IV,
                // amplifier 3.
                int hasteLevel = getHasteLevel(level); // Haste I-V
                player.method_6092(new class_1293(class_1294.field_5917, 2, hasteLevel - 1, false, false));
            }
        }

        // ============ SPEED passive (level 15+) ============
        if (level >= 15) {
            if (EvolutionHammerItem.isPassiveEnabled(mainHand, "speed")) {
                int speedLevel = getSpeedLevel(level); // Speed I-IV
                player.method_6092(new class_1293(class_1294.field_5904, 2, speedLevel - 1, false, false));
            }
        }

        // ============ NIGHT VISION passive (level 30+) ============
        if (level >= 30) {
            if (EvolutionHammerItem.isPassiveEnabled(mainHand, "night_vision")) {
                // Unlike the 2-tick effects, this one is given 220 ticks, so it can stay up to 220
                // ticks after the hammer leaves the hand or the passive is turned off.
                player.method_6092(new class_1293(class_1294.field_5925, 220, 0, false, false));
            }
        }

        // ============ FIRE RESISTANCE passive (level 50+) ============
        if (level >= 50) {
            if (EvolutionHammerItem.isPassiveEnabled(mainHand, "fire_resistance")) {
                player.method_6092(new class_1293(class_1294.field_5918, 220, 0, false, false));
            }
        }

        // ============ WATER BREATHING passive (level 55+) ============
        if (level >= 55) {
            if (EvolutionHammerItem.isPassiveEnabled(mainHand, "water_breathing")) {
                player.method_6092(new class_1293(class_1294.field_5923, 220, 0, false, false));
            }
        }

        // ============ JUMP BOOST passive (level 60+) ============
        if (level >= 60) {
            if (EvolutionHammerItem.isPassiveEnabled(mainHand, "jump_boost")) {
                player.method_6092(new class_1293(class_1294.field_5913, 2, 1, false, false));
            }
        }

        // ============ REGENERATION passive (level 75+) ============
        if (level >= 75) {
            if (EvolutionHammerItem.isPassiveEnabled(mainHand, "regeneration")) {
                player.method_6092(new class_1293(class_1294.field_5924, 2, 0, false, false));
            }
        }

        // ============ ABSORPTION passive (level 80+) ============
        if (level >= 80) {
            if (EvolutionHammerItem.isPassiveEnabled(mainHand, "absorption")) {
                player.method_6092(new class_1293(class_1294.field_5898, 2, 1, false, false));
            }
        }

        // ============ RESISTANCE passive (level 85+) ============
        if (level >= 85) {
            if (EvolutionHammerItem.isPassiveEnabled(mainHand, "resistance")) {
                player.method_6092(new class_1293(class_1294.field_5907, 2, 0, false, false));
            }
        }

        // ============ STRENGTH passive (level 90+) ============
        if (level >= 90) {
            if (EvolutionHammerItem.isPassiveEnabled(mainHand, "strength")) {
                // Level 90-94 gives amplifier 0 and level 95 or above gives amplifier 1.
                int strengthLevel = level >= 95 ? 1 : 0; // Strength I or II
                player.method_6092(new class_1293(class_1294.field_5910, 2, strengthLevel, false, false));
            }
        }
        // Attack damage scales with level; the modifier is replaced every tick
        class_1324 atk = player.method_5996(class_5134.field_23721);
        if (atk != null) {
            class_2960 id = class_2960.method_60655("evolution-hammer-ln7hkzdl", "evo_hammer_scaling");
            // Removing the old modifier first keeps exactly one modifier with this id, so the
            // bonus does not stack across ticks.
            class_1322 old = atk.method_6199(id);
            if (old != null) atk.method_6202(old);
            double baseDmg = 8.0;
            if (level >= 90) baseDmg = 18.0;
            else if (level >= 60) baseDmg = 15.0;
            else if (level >= 30) baseDmg = 12.0;
            // The added amount is the target damage minus 1; for example level 65 picks 15.0 and
            // adds 14.0, and level 10 adds 7.0.
            double add = baseDmg - 1.0;
            atk.method_26835(new class_1322(id, add, class_1322.class_1323.field_6328));
        }
    }

    /**
     * Maps level to a Haste tier; callers reach this only at level 5 or above, and 5-14 gives tier
     * 1.
     */
    private int getHasteLevel(int level) {
        if (level >= 90) return 5; // Haste V
        if (level >= 60) return 4; // Haste IV
        if (level >= 30) return 3; // Haste III
        if (level >= 15) return 2; // Haste II
        return 1; // Haste I
    }

    /**
     * Maps level to a Speed tier; callers reach this only at level 15 or above, so 15-29 gives
     * tier 1.
     */
    private int getSpeedLevel(int level) {
        if (level >= 90) return 4; // Speed IV
        if (level >= 60) return 3; // Speed III
        if (level >= 30) return 2; // Speed II
        return 1; // Speed I
    }
}
