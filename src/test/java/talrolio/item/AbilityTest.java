/*
 * Casts the hammer's charged ability by holding use for some ticks and releasing, then checks the
 * world, the player's velocity and mob health. It also checks the cooldown and fall-guard times,
 * which are stored on the stack as world times. The stored ActiveAbility together with the level
 * picks dash, slam or meteor, and a slam below its level falls back to dash. The last test reads
 * the HUD text drawn while use is held.
 */
package talrolio.item;

import static org.junit.jupiter.api.Assertions.*;
import static talrolio.Play.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import org.junit.jupiter.api.Test;

/** Jobs 9 to 11: charged abilities from a held right click, their damage, and the HUD charge bar. */
class AbilityTest {
    /**
     * The charge is the number of ticks between useItem and releaseUseItem: 39 ticks is too short
     * for dash, 40 casts dash or meteor, and 30 casts slam.
     */
    private static void cast(class_310 game, int ticks) {
        game.useItem();
        for (int i = 0; i < ticks; i++) game.tick();
        game.releaseUseItem();
    }

    /**
     * Missing keys read as 0, so an ability that was never cast reports a cooldown of 0.
     */
    private static long nbtLong(class_1799 hammer, String key) {
        return EvolutionHammerItem.getOrCreateNbt(hammer).method_10537(key).orElse(0L);
    }

    @Test
    void dashNeedsTheFullChargeAndKeepsItsCooldown() {
        class_310 game = start();
        class_1799 hammer = hold(game, hammer(10));
        // Two stone rows along x = 0 from z -10 to -3, at feet and head height, lie in the dash
        // path north of the player.
        fill(game, class_2246.field_10340, 0, 64, -10, 0, 65, -3);

        cast(game, 39);
        assertEquals(class_2246.field_10340, block(game, 0, 64, -3), "released too early: nothing cast");
        cast(game, 40);
        // The dash clears the whole line from z -3 to -10 and leaves the player with z velocity
        // -3, moving north.
        assertEquals(class_2246.field_10124, block(game, 0, 64, -3));
        assertEquals(class_2246.field_10124, block(game, 0, 65, -10));
        assertEquals(-3.0, game.serverPlayer.method_18798().field_1350, 1e-9);
        // Cooldown ends 900 ticks after the cast and the fall guard ends 200 ticks after it; at 20
        // ticks a second, 900 ticks is the 45s shown in the tooltip.
        assertEquals(game.serverWorld.method_8510() + 900, nbtLong(hammer, "DashCooldown"));
        assertEquals(game.serverWorld.method_8510() + 200, nbtLong(hammer, "NoFallUntil"));
        // Release removes ChargingStartTime from the stack instead of leaving it at zero.
        assertFalse(EvolutionHammerItem.getOrCreateNbt(hammer).method_10545("ChargingStartTime"));
        List<String> tooltip = new ArrayList<>();
        // Every tooltip argument except the stack and the line sink is null.
        hammer.method_7909().method_67187(hammer, null, null, t -> tooltip.add(t.getString()), null);
        assertTrue(tooltip.contains("§6  ⚡ Dash Strike (15 blocks) §7- §cCooldown: 45s"), tooltip::toString);

        // Refilled and cast again within the 900 ticks, the dash does nothing.
        fill(game, class_2246.field_10340, 0, 64, -10, 0, 65, -3);
        cast(game, 40);
        assertEquals(class_2246.field_10340, block(game, 0, 64, -3), "still cooling down");
    }

    @Test
    void slamMeteorAndTheFallbackToDash() {
        class_310 game = start();
        class_1799 slam = hold(game, hammer(70));
        EvolutionHammerItem.setActiveAbility(slam, "slam");
        cast(game, 30);
        // The 30-tick slam throws the player straight up with y velocity 1 and writes its own
        // cooldown.
        assertEquals(1.0, game.serverPlayer.method_18798().field_1351, 1e-9);
        assertTrue(nbtLong(slam, "SlamCooldown") > 0);

        // At level 60, "slam" is stored but the cast acts as a dash: no SlamCooldown is written,
        // and DashCooldown is.
        class_1799 tooLow = hold(game, hammer(60));
        EvolutionHammerItem.setActiveAbility(tooLow, "slam");
        cast(game, 40);
        assertEquals(0, nbtLong(tooLow, "SlamCooldown"));
        assertTrue(nbtLong(tooLow, "DashCooldown") > 0);

        class_1799 meteor = hold(game, hammer(100));
        EvolutionHammerItem.setActiveAbility(meteor, "meteor");
        // The first stone on the line of sight is at z -20; (0, 65, -24) lies inside the cleared
        // sphere, (0, 65, -28) lies beyond it, and (0, 72, -20) at the top of the box clears as
        // part of the column above.
        fill(game, class_2246.field_10340, -8, 58, -40, 8, 72, -20);
        cast(game, 40);
        assertEquals(class_2246.field_10124, block(game, 0, 65, -24), "inside the sphere around the point looked at");
        assertEquals(class_2246.field_10124, block(game, 0, 72, -20), "the column above it");
        assertEquals(class_2246.field_10340, block(game, 0, 65, -28));
        assertTrue(nbtLong(meteor, "MeteorCooldown") > 0);
    }

    @Test
    void abilitiesDamageHostileMobsAroundThePointLookedAt() {
        class_310 game = start();
        hold(game, hammer(10));
        fill(game, class_2246.field_10340, -3, 60, -25, 3, 70, -20);
        // A class_1588 straight ahead at z -18 and a plain class_1309 a block east of it, both
        // just before the wall at z -20.
        class_1588 mob = new class_1588(game.serverWorld);
        class_1309 animal = new class_1309(game.serverWorld);
        mob.method_5814(0.5, 64, -18);
        animal.method_5814(1.5, 64, -18);
        game.serverWorld.entities.addAll(List.of(mob, animal));

        cast(game, 40);
        // The dash takes 0.6 from the mob's 20 health and makes method_5809 true, while the other
        // entity keeps 20.
        assertEquals(20 - 0.6f, mob.method_6032(), 1e-5);
        assertTrue(mob.method_5809());
        assertEquals(20, animal.method_6032());

        class_1799 slam = hold(game, hammer(70));
        EvolutionHammerItem.setActiveAbility(slam, "slam");
        game.serverPlayer.setLook(new class_243(0, -1, 0));
        // Looking straight down at this stone below the feet puts the slam point 2 blocks from the
        // mob at (2.5, 64, 0.5).
        game.serverWorld.method_8501(new net.minecraft.class_2338(0, 63, 0), class_2246.field_10340.method_9564());
        mob.method_5814(2.5, 64, 0.5);
        cast(game, 30);
        // The slam deals 3.5 * 0.8 = 2.8 on top of the earlier 0.6, leaving 16.6, and the player
        // at the centre takes nothing.
        assertEquals(20 - 0.6f - 3.5f * 0.8f, mob.method_6032(), 1e-5);
        assertEquals(20, game.serverPlayer.method_6032());

        class_1799 meteor = hold(game, hammer(100));
        EvolutionHammerItem.setActiveAbility(meteor, "meteor");
        game.serverPlayer.setLook(new class_243(0, 0, -1));
        fill(game, class_2246.field_10340, -8, 58, -40, 8, 72, -20);
        class_1588 far = new class_1588(game.serverWorld);
        far.method_5814(0.5, 64, -22);
        game.serverWorld.entities.add(far);
        cast(game, 40);
        // A fresh mob at z -22, just before the wall, takes 7.5 from the meteor.
        assertEquals(20 - 7.5f, far.method_6032(), 1e-5);
        assertTrue(far.method_5809());
    }

    private static List<String> hud(class_310 game) {
        class_332 frame = game.renderFrame(0, 0);
        // Keeps every drawn element that has text, whatever its kind, so the charge bar label must
        // be the only text on the HUD.
        return frame.drawn.stream().filter(d -> d.text() != null).map(class_332.Drawn::text).toList();
    }

    @Test
    void chargeBarShowsWhileCharging() {
        class_310 game = start();
        for (String[] ability : new String[][] {{"dash", "10", "Thunder Dash"}, {"slam", "70", "Shockwave Slam"}, {"meteor", "100", "Meteor Strike"}}) {
            class_1799 hammer = hold(game, hammer(Integer.parseInt(ability[1])));
            EvolutionHammerItem.setActiveAbility(hammer, ability[0]);
            game.useItem();
            List<String> texts = hud(game);
            // While use is held, exactly one text is drawn: the ability name in one colour, then a
            // percentage; after release nothing is drawn.
            assertEquals(1, texts.size());
            assertTrue(texts.get(0).matches("§e" + ability[2] + " §f\\d+%"), texts::toString);
            game.releaseUseItem();
            assertEquals(List.of(), hud(game));
        }
        // Sneaking while using draws no bar.
        game.sneak(true);
        game.useItem();
        assertEquals(List.of(), hud(game));
    }
}
