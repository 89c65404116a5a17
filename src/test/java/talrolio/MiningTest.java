/*
 * Breaks one block through the server player's field_13974 and checks what else the hammer takes
 * with it. It covers the selected area plane, a connected vein, auto-smelted and
 * fortune-multiplied drops, and the XP and block counter stored on the stack. Each test starts a
 * fresh session from Play, with the player at (0.5, 64, 0.5) looking north. Blocks at z = -2
 * therefore sit directly ahead, and a plane broken at (0, 65) is centred there.
 */
package talrolio;

import static org.junit.jupiter.api.Assertions.*;
import static talrolio.Play.*;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;
import talrolio.item.EvolutionHammerItem;

/** Jobs 6 and 7: area and vein mining, from a block break of the server player. */
class MiningTest {
    /**
     * Returns the success flag of the break call; only the first test asserts it.
     */
    private static boolean breakBlock(class_310 game, int x, int y, int z) {
        return game.serverPlayer.field_13974.method_14266(new class_2338(x, y, z));
    }

    @Test
    void areaMiningBreaksTheSelectedPlaneFacingNorth() {
        class_310 game = start();
        class_1799 hammer = hold(game, hammer(5));
        EvolutionHammerItem.setSelectedAreaIndex(hammer, 1); // 3x3x1
        fill(game, class_2246.field_10340, -3, 62, -2, 3, 68, -2);
        // This ore lies inside the plane, so its XP lands on the hammer, while the eight stones
        // broken beside it fall short of the twenty that one stone XP needs.
        game.serverWorld.method_8501(new class_2338(1, 66, -2), class_2246.field_10212.method_9564());

        assertTrue(breakBlock(game, 0, 65, -2));

        for (int x = -3; x <= 3; x++)
            for (int y = 62; y <= 68; y++) {
                // Worked trace: the centre is (0, 65), so a 3x3 plane covers x -1 to 1 and y 64 to
                // 66, and every other stone of the 7x7 wall must remain.
                boolean inPlane = Math.abs(x) <= 1 && y >= 64 && y <= 66; // around eye height 65, not below the feet at 64
                assertEquals(inPlane, block(game, x, y, -2) == class_2246.field_10124, x + "," + y);
            }
        assertEquals(5, EvolutionHammerItem.getXP(hammer), "the iron ore's XP");
        // TotalBlocksMined counts the single break call, not the nine blocks that call cleared.
        assertEquals(1, EvolutionHammerItem.getOrCreateNbt(hammer).method_10550("TotalBlocksMined").orElse(0));
    }

    @Test
    void veinMiningBreaksTheConnectedVeinOnly() {
        class_310 game = start();
        class_1799 hammer = hold(game, hammer(55));
        set(hammer, "VeinMiningEnabled", true);
        fill(game, class_2246.field_10340, -3, 62, -4, 3, 68, -2);
        // Together with the next two lines this builds an L of field_10418 along x = 0 from z -2
        // to -4 and along z = -4 from x 0 to -2, plus one lone block that touches neither leg.
        fill(game, class_2246.field_10418, 0, 65, -4, 0, 65, -2);
        fill(game, class_2246.field_10418, -2, 65, -4, 0, 65, -4);
        game.serverWorld.method_8501(new class_2338(3, 68, -2), class_2246.field_10418.method_9564());

        breakBlock(game, 0, 65, -2);

        for (int x = -3; x <= 3; x++)
            for (int y = 62; y <= 68; y++)
                for (int z = -4; z <= -2; z++) {
                    // Matches the L: y 65, x from -2 to 0, on either leg; for example (-1, 65, -3)
                    // is on neither leg and must stay, and no stone clears, so a vein break takes
                    // only the vein.
                    boolean vein = y == 65 && (x == 0 || z == -4) && x <= 0 && x >= -2;
                    assertEquals(vein, block(game, x, y, z) == class_2246.field_10124, x + "," + y + "," + z);
                }
    }

    @Test
    void autoSmeltNeedsLevel50AndTheSwitch() {
        // Four cases, levels 49 and 50 each with the switch off and on; only level 50 with the
        // switch on may yield the smelted item.
        for (int level : new int[] {49, 50}) {
            for (boolean on : new boolean[] {false, true}) {
                class_310 game = start();
                class_1799 hammer = hold(game, hammer(level));
                set(hammer, "AutoSmelt", on);
                EvolutionHammerItem.setSelectedAreaIndex(hammer, 1);
                fill(game, class_2246.field_10340, -1, 64, -2, 1, 67, -2);
                game.serverWorld.method_8501(new class_2338(1, 66, -2), class_2246.field_10212.method_9564());
                breakBlock(game, 0, 65, -2);
                // dropped sums the counts of all dropped stacks matching field_8620, so the single
                // ore in the plane yields exactly 1 or 0.
                assertEquals(level >= 50 && on ? 1 : 0, dropped(game, class_1802.field_8620), level + " " + on);
            }
        }
    }

    @Test
    void fortuneMultipliesAreaAndCentreOreDrops() {
        class_310 game = start();
        class_1799 hammer = hold(game, hammer(60)); // fortune IV: five of each ore
        EvolutionHammerItem.setSelectedAreaIndex(hammer, 1);
        fill(game, class_2246.field_10340, -1, 64, -2, 1, 66, -2);
        game.serverWorld.method_8501(new class_2338(0, 65, -2), class_2246.field_10442.method_9564());
        game.serverWorld.method_8501(new class_2338(1, 66, -2), class_2246.field_10013.method_9564());
        // field_9987 sits inside the plane but must survive, while its neighbour below at (-1, 65)
        // still breaks.
        game.serverWorld.method_8501(new class_2338(-1, 66, -2), class_2246.field_9987.method_9564());

        breakBlock(game, 0, 65, -2);

        // The area ore and the centre ore both come to five, so the multiplier covers the block
        // broken by hand as well as those broken around it.
        assertEquals(5, dropped(game, class_2246.field_10013), "area ore");
        assertEquals(5, dropped(game, class_2246.field_10442), "centre ore: its own drop and four after the break");
        assertEquals(class_2246.field_9987, block(game, -1, 66, -2), "bedrock stays");
        assertEquals(class_2246.field_10124, block(game, -1, 65, -2));
    }

    @Test
    void twentyStoneBlocksGiveOneXp() {
        class_310 game = start();
        class_1799 hammer = hold(game, hammer(0)); // 2x2x1
        fill(game, class_2246.field_10340, -1, 64, -2, 8, 65, -2);
        // The wall holds 10 x 2 = 20 stones, and five 2x2 breaks at even x clear them all only if
        // each patch also takes column x - 1; the check at x 5, reached from the break at 6,
        // confirms this, and twenty stones give exactly one XP.
        for (int x = 0; x <= 8; x += 2) breakBlock(game, x, 65, -2);
        assertEquals(class_2246.field_10124, block(game, 5, 65, -2));
        assertEquals(1, EvolutionHammerItem.getXP(hammer));
    }
}
