/*
 * Calls the hammer item's own methods as the game would. It checks the default stack's stored
 * data, name and mining speed, and XP that spans several levels with sound and particle feedback
 * on the server only. It also covers grades and passives, mineral blocks clicked onto the hammer
 * in an inventory, and the tooltip lines. Levels come from Play.hammer, so the level and XP
 * numbers follow getXPForNextLevel.
 */
package talrolio.item;

import static org.junit.jupiter.api.Assertions.*;
import static talrolio.Play.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import org.junit.jupiter.api.Test;
import talrolio.EvolutionHammer;

/** Jobs 2 to 5: the hammer as the game calls it. */
class HammerItemTest {
    /**
     * The registered item cast to its class, so its overrides can be called directly.
     */
    private static final EvolutionHammerItem ITEM = (EvolutionHammerItem) EvolutionHammer.EvolutionHammer_ITEM;

    @Test
    void defaultStackNameAndMiningSpeed() {
        class_310.start();
        // Reads the NBT stored under field_49628 of a freshly made default stack; the defaults
        // exist before any XP is added.
        class_2487 nbt = ITEM.method_7854().method_58694(net.minecraft.class_9334.field_49628).method_57461();
        assertEquals(0, nbt.method_10550("Level").orElseThrow());
        assertEquals("novice", nbt.method_10558("Grade").orElseThrow());
        assertEquals(0, nbt.method_10550("SelectedAreaIndex").orElseThrow());
        assertEquals("dash", nbt.method_10558("ActiveAbility").orElseThrow());
        assertTrue(nbt.method_10562("Passives").isPresent());
        class_1799 hammer = hammer(50);
        class_2680 stone = class_2246.field_10340.method_9564();
        assertEquals("§6⚒ §5§lThe Hammer", ITEM.method_7864(hammer).getString());
        assertTrue(ITEM.method_7886(hammer) && !ITEM.method_31567(hammer) && ITEM.method_58405(hammer, stone));

        // Mining speed on stone is 8 x 2.4 at level 50 and 8 x 3.6 once SpeedMiningEnabled is set,
        // so the switch raises the factor by half.
        assertEquals(8 * 2.4f, ITEM.method_58404(hammer, stone), 1e-4);
        set(hammer, "SpeedMiningEnabled", true);
        assertEquals(8 * 3.6f, ITEM.method_58404(hammer, stone), 1e-4);
    }

    @Test
    void xpCrossesSeveralLevelsAndPlaysFeedbackOnTheServer() {
        class_310 game = start();
        class_1799 hammer = hold(game, ITEM.method_7854());
        // 85, 213 and 425 are the costs of levels 0, 1 and 2, so the sum lands on level 3 with 10
        // left; only one sound and one particle are recorded for the three level-ups.
        EvolutionHammerItem.addXPWithFeedback(game.serverPlayer, hammer, 85 + 213 + 425 + 10);
        assertEquals(3, EvolutionHammerItem.getLevel(hammer));
        assertEquals(10, EvolutionHammerItem.getXP(hammer));
        assertEquals(List.of(class_3417.field_14709), game.serverWorld.playedSounds);
        assertEquals(List.of(class_2398.field_11211), game.serverWorld.spawnedParticles);

        // The same call with the client player field_1724 still raises the level but records no
        // sound in either world.
        EvolutionHammerItem.addXPWithFeedback(game.field_1724, hammer, EvolutionHammerItem.getXPForNextLevel(3));
        assertEquals(4, EvolutionHammerItem.getLevel(hammer));
        assertEquals(1, game.serverWorld.playedSounds.size(), "no feedback on the client");
        assertTrue(game.field_1687.playedSounds.isEmpty());
    }

    @Test
    void gradesPassivesAndPrestige() {
        class_310 game = start();
        // Grade boundaries fall at 30, 60 and 90, and 29 is still novice.
        assertEquals("novice", EvolutionHammerItem.getGrade(hammer(29)));
        assertEquals("adept", EvolutionHammerItem.getGrade(hammer(30)));
        assertEquals("master", EvolutionHammerItem.getGrade(hammer(60)));
        assertEquals("legendary", EvolutionHammerItem.getGrade(hammer(90)));

        class_1799 hammer = hold(game, hammer(5));
        assertTrue(EvolutionHammerItem.isPassiveEnabled(hammer, "haste"));
        // A passive switched off by hand stays off through later level-ups, while passives
        // unlocked by those level-ups start on.
        EvolutionHammerItem.togglePassive(hammer, "haste");
        EvolutionHammerItem.addXP(hammer, 100_000);
        assertTrue(EvolutionHammerItem.getLevel(hammer) >= 15);
        assertFalse(EvolutionHammerItem.isPassiveEnabled(hammer, "haste"), "switched off by hand stays off");
        assertTrue(EvolutionHammerItem.isPassiveEnabled(hammer, "speed"), "unlocked since");

        class_1799 nearAdept = hold(game, hammer(29));
        // Crossing from 29 to 30 must also record field_15195 and field_11221.
        EvolutionHammerItem.addXPWithFeedback(game.serverPlayer, nearAdept, EvolutionHammerItem.getXPForNextLevel(29));
        assertTrue(game.serverWorld.playedSounds.contains(class_3417.field_15195));
        assertTrue(game.serverWorld.spawnedParticles.contains(class_2398.field_11221));
    }

    /** The settings screen, opened with G, shows the player's inventory; the hammer is in hotbar slot 0 (handler slot 36). */
    private static class_1703 openInventory(class_310 game) {
        // Key code 71 is G; a tick lets the server handler open before it is returned.
        game.pressKey(71);
        game.tick();
        return game.serverPlayer.currentScreenHandler;
    }

    /** All the XP the hammer has earned: the cost of the levels it reached and its progress. */
    private static int earned(class_1799 hammer) {
        int xp = EvolutionHammerItem.getXP(hammer);
        // Adds back the cost of each level reached, so the result does not depend on how XP is
        // split between level and progress.
        for (int l = 0; l < EvolutionHammerItem.getLevel(hammer); l++) xp += EvolutionHammerItem.getXPForNextLevel(l);
        return xp;
    }

    @Test
    void mineralBlocksClickedOntoTheHammerGiveXp() {
        class_310 game = start();
        class_1799 hammer = hold(game, ITEM.method_7854());
        game.serverPlayer.method_31548().method_5447(1, new class_1799(class_1802.field_8797, 10));
        game.serverPlayer.method_31548().method_5447(2, new class_1799(class_2246.field_10340, 5));
        class_1703 handler = openInventory(game);
        // Handler slots 36, 37 and 38 are hotbar slots 0, 1 and 2: the hammer, the coal blocks and
        // the stone.
        int hammerSlot = 36, coal = 37, stone = 38;

        // Picks the coal up onto the cursor through the interaction manager, then calls clickSlot
        // with the client player directly; this client-side call must keep all 10 and add no XP.
        game.field_1761.method_2906(handler.field_7763, coal, false);
        handler.clickSlot(hammerSlot, false, game.field_1724);
        assertEquals(10, handler.method_34255().method_7947(), "nothing consumed on the client");
        assertEquals(0, earned(hammer));

        // A plain click through the interaction manager consumes one coal block for 5000 XP.
        game.field_1761.method_2906(handler.field_7763, hammerSlot, false);
        assertEquals(9, handler.method_34255().method_7947());
        assertEquals(5_000, earned(hammer));

        game.sneak(true);
        // Sneaking consumes the remaining nine: 5000 + 9 x 5000 = 50000.
        game.field_1761.method_2906(handler.field_7763, hammerSlot, false);
        assertTrue(handler.method_34255().method_7960(), "sneaking consumes the whole stack");
        assertEquals(50_000, earned(hammer));

        // Stone on the cursor is not a mineral, so the default click swaps the stone and the
        // hammer.
        game.field_1761.method_2906(handler.field_7763, stone, false);
        game.field_1761.method_2906(handler.field_7763, hammerSlot, false);
        assertSame(hammer, handler.method_34255(), "stone is no mineral: the default click swaps it with the hammer");
        assertTrue(handler.field_7761.get(hammerSlot).method_7677().method_31574(class_2246.field_10340.method_8389()));
    }

    @Test
    void tooltipShowsLevelAreaPassivesAbilityAndAutoSmelt() {
        class_310.start();
        class_1799 hammer = hammer(60);
        // 100000 XP on top of level 60 stays below the 816000 the next level costs, so the level
        // line shows 100000 / 816000, about 12.25%, as 12.
        EvolutionHammerItem.addXP(hammer, 100_000);
        // Index 7 is the area the tooltip shows as 8x8x2.
        EvolutionHammerItem.setSelectedAreaIndex(hammer, 7);
        EvolutionHammerItem.togglePassive(hammer, "jump_boost");
        List<String> lines = new ArrayList<>();
        ITEM.method_67187(hammer, null, null, t -> lines.add(t.getString()), null);

        assertTrue(lines.contains("§8Grade: §b⚡ Master ★★☆"), lines::toString);
        assertTrue(lines.contains("§7Level: §b60 §7[§a12%§7]"), lines::toString);
        assertTrue(lines.contains("§7Progress: §e100000§7/§e816000 §7XP"), lines::toString);
        assertTrue(lines.contains("§7Mining Area: §68x8x2 §7blocks"), lines::toString);
        assertTrue(lines.contains("§e  ⚡ Haste IV"), lines::toString);
        assertFalse(lines.contains("§a  ⏫ Jump Boost II"), "switched off");
        assertTrue(lines.contains("§6  ⚡ Thunder Dash (20 blocks) §7- §aReady"), lines::toString);
        // Auto-Smelt is the last line and reads OFF because the switch was never set, even though
        // level 60 is past 50.
        assertEquals("§c♨ Auto-Smelt: [§cOFF§7]", lines.get(lines.size() - 1));
    }
}
