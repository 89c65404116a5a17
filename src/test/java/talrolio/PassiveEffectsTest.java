/*
 * Puts a hammer of a given level in the server player's main hand, ticks the session, and reads
 * which status effects the player then has and at what amplifier. It also reads the modifiers on
 * one attribute. It checks that the effects and the modifier are withdrawn once another item is
 * held. It also checks that the NoFallUntil world time written by a dash resets fall distance only
 * until that time.
 */
package talrolio;

import static org.junit.jupiter.api.Assertions.*;
import static talrolio.Play.*;

import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1322;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import org.junit.jupiter.api.Test;
import talrolio.item.EvolutionHammerItem;

/** Job 8: the passive effects that each player tick gives while the hammer is in the main hand. */
class PassiveEffectsTest {
    /**
     * Returns null when the effect is absent, so a missing effect can be told apart from amplifier
     * 0.
     */
    private static Integer amplifier(class_3222 player, class_6880<class_1291> effect) {
        class_1293 instance = player.method_6112(effect);
        return instance == null ? null : instance.method_5578();
    }

    private static List<Double> damageModifiers(class_3222 player) {
        // Only the modifier values are compared, so the list shows how many modifiers apply and
        // their amounts, but not their ids.
        return player.method_5996(class_5134.field_23721).method_6195().stream().map(class_1322::value).toList();
    }

    @Test
    void level60HammerGivesItsEffectsAndOneDamageModifier() {
        class_310 game = start();
        class_1799 hammer = hold(game, hammer(60));
        // Switches jump_boost off before any tick; the effect asserted null with the message
        // "switched off" is its result.
        EvolutionHammerItem.togglePassive(hammer, "jump_boost");
        game.tick();
        game.tick();
        class_3222 p = game.serverPlayer;
        assertEquals(3, amplifier(p, class_1294.field_5917));
        assertEquals(2, amplifier(p, class_1294.field_5904));
        assertEquals(0, amplifier(p, class_1294.field_5925));
        assertEquals(0, amplifier(p, class_1294.field_5918));
        assertEquals(0, amplifier(p, class_1294.field_5923));
        assertNull(amplifier(p, class_1294.field_5913), "switched off");
        assertNull(amplifier(p, class_1294.field_5910));
        // Exactly one modifier of 14.0: a modifier added again on each tick would show up as a
        // longer list after two ticks.
        assertEquals(List.of(14.0), damageModifiers(p));
        hold(game, new class_1799(class_2246.field_10340));
        game.tick();
        assertEquals(List.of(), damageModifiers(p), "taken off with the hammer");

        // A separate session that never held the hammer must have neither the effect nor the
        // modifier.
        class_310 other = start();
        hold(other, new class_1799(class_2246.field_10340));
        other.tick();
        assertNull(amplifier(other.serverPlayer, class_1294.field_5917), "another item: nothing given");
        assertEquals(List.of(), damageModifiers(other.serverPlayer));
    }

    @Test
    void strengthAt90And95() {
        class_310 game = start();
        hold(game, hammer(90));
        game.tick();
        // The amplifier is 0 at level 90 and 1 at level 95, so this effect steps up between those
        // levels, and swapping stacks between ticks replaces the old value.
        assertEquals(0, amplifier(game.serverPlayer, class_1294.field_5910));
        hold(game, hammer(95));
        game.tick();
        assertEquals(1, amplifier(game.serverPlayer, class_1294.field_5910));
    }

    @Test
    void fallProtectionLastsForTheWindowAfterADash() {
        class_310 game = start();
        class_1799 hammer = hold(game, hammer(10));
        // Holding use for 40 ticks and releasing casts the level 10 dash, which stores NoFallUntil
        // as an absolute world time.
        game.useItem();
        for (int i = 0; i < 40; i++) game.tick();
        game.releaseUseItem();
        long until = EvolutionHammerItem.getOrCreateNbt(hammer).method_10537("NoFallUntil").orElseThrow();

        // A fall distance of 5 set inside the window must be reset to 0 by the next tick, and
        // field_5906 must be given.
        game.serverPlayer.field_6017 = 5;
        game.tick();
        assertEquals(0, game.serverPlayer.field_6017);
        assertNotNull(game.serverPlayer.method_6112(class_1294.field_5906));

        while (game.serverWorld.method_8510() < until) game.tick();
        // The world time has now reached the stored value, so after one more tick the fall
        // distance must stay 5 and the effect must be gone.
        game.serverPlayer.field_6017 = 5;
        game.tick();
        assertEquals(5, game.serverPlayer.field_6017);
        assertNull(game.serverPlayer.method_6112(class_1294.field_5906));
    }
}
