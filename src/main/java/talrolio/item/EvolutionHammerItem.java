/*
 * Keeps a levelling tool's progress in a tag compound on each stack. The compound holds XP, level,
 * grade, cooldown deadlines, the selected mining area, the chosen ability and a Passives
 * sub-compound; every helper reads it through getOrCreateNbt and writes it back with saveNbt. XP
 * arrives directly, through fractional amounts accumulated under StoneFrac, or by clicking listed
 * items onto the stack. Each gained level rewrites the grade and pins passives unlocked along the
 * way. Pressing use records a charge start on the server, and releasing compares elapsed world
 * ticks with a threshold before running dash, slam or meteor, each gated by level and by a stored
 * world-time cooldown. Level also drives mining speed, area dimensions and every tooltip line, and
 * helpers that call another saving helper re-read the compound before writing their own keys.
 */
package talrolio.item;

import talrolio.ClientHooks;
import talrolio.ability.RealAbilityDamage;

import java.util.function.Consumer;

import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5536;
import net.minecraft.class_5630;
import net.minecraft.class_746;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.class_9886;

/**
 * The Evolution Hammer — XP leveling, auto-smelt toggle,
 * mineral block bonuses, hammer-damage abilities,
 * charged abilities executed server-side,
 * and a single, centralized ability/passive helper layer.
 *
 * Upgrades:
 * - Unlockable passive effects at level milestones
 * - Tooltip shows the enabled passives
 */
public class EvolutionHammerItem extends class_1792 {

    /**
     * Serves as the attack damage passed in the constructor and as the base that method_58404
     * scales, so level 25 with no bonuses mines at 8.0 × 1.2 = 9.6.
     */
    private static final float BASE_DAMAGE = 8.0f;
    private static final float ATTACK_SPEED = -2.8f;

    /**
     * Returns the same fixed text for every stack, whatever its level or grade.
     */
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("§6⚒ §5§lThe Hammer");
    }

    public EvolutionHammerItem(class_1792.class_1793 settings) {
        // BASE_DAMAGE and ATTACK_SPEED are folded into the settings before they reach the
        // superclass, so changing either constant changes the item's stats as well as the
        // mining-speed base.
        super(settings.method_66330(class_9886.field_52590, BASE_DAMAGE, ATTACK_SPEED));
    }

    // =========================
    // XP & Leveling
    // =========================

    public static void addXP(class_1799 stack, int xp) {
        // Adds XP and carries any surplus across as many levels as it covers, because each step
        // subtracts that level's cost. Example from level 0 with 0 XP, adding 400: 85 is spent for
        // level 1 (315 left), 213 for level 2 (102 left), and 425 is not reached, so the stack
        // ends at level 2 with 102 XP.
        class_2487 nbt = getOrCreateNbt(stack);

        int currentXP = nbt.method_10550("XP").orElse(0);
        int currentLevel = nbt.method_10550("Level").orElse(0);
        int oldLevel = currentLevel;

        currentXP += xp;

        // The loop always ends, because getXPForNextLevel never returns less than 1.
        while (currentXP >= getXPForNextLevel(currentLevel)) {
            currentXP -= getXPForNextLevel(currentLevel);
            currentLevel++;
            // The grade is rewritten on every step, so after a multi-level jump it reflects the
            // final level.
            updateGrade(nbt, currentLevel);
        }

        // Enable any passives that unlocked and are not yet present
        enableNewlyUnlockedPassives(nbt, oldLevel, currentLevel);

        nbt.method_10569("XP", currentXP);
        nbt.method_10569("Level", currentLevel);
        saveNbt(stack, nbt);
    }

    /**
     * Wraps addXP and plays feedback only when the call happened on the server branch, a player
     * was given and at least one level was gained. A jump that crosses 30, 60 or 90 counts as a
     * prestige even if it also passes other levels, for example 28 to 31.
     */
    public static void addXPWithFeedback(class_1657 player, class_1799 stack, int xp) {
        int beforeLevel = getLevel(stack);
        addXP(stack, xp);
        int afterLevel = getLevel(stack);

        if (player != null && !player.method_37908().field_9236 && afterLevel > beforeLevel) {
            boolean prestige = (beforeLevel < 30 && afterLevel >= 30)
                    || (beforeLevel < 60 && afterLevel >= 60)
                    || (beforeLevel < 90 && afterLevel >= 90);

            if (prestige) {
                player.method_37908().method_43128(
                        null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_15195, class_3419.field_15248, 1.5f, 1.0f
                );
                // Particles are spawned only when the world is a class_3218.
                if (player.method_37908() instanceof class_3218 sw) {
                    sw.method_65096(class_2398.field_11221, player.method_23317(), player.method_23323(0.5), player.method_23321(), 2, 0, 0, 0, 0);
                }
            } else {
                player.method_37908().method_43128(
                        null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_14709, class_3419.field_15248, 0.6f, 1.2f
                );
                if (player.method_37908() instanceof class_3218 sw) {
                    sw.method_65096(class_2398.field_11211, player.method_23317(), player.method_23323(0.5), player.method_23321(), 10, 0.5, 0.5, 0.5, 0.1);
                }
            }
        }
    }

    /**
     * Accumulates sub-1 XP amounts under StoneFrac and passes on only whole points. Example: a
     * stored 0.7 plus 0.5 gives 1.2, so 1 XP is granted and 0.2 is kept. A running total that
     * stays below 1, including one that goes negative, grants nothing and is simply stored.
     */
    public static void addFractionalXp(class_1657 player, class_1799 stack, float amount) {
        class_2487 nbt = getOrCreateNbt(stack);
        float frac = nbt.method_10583("StoneFrac").orElse(0f);
        frac += amount;
        int whole = (int) Math.floor(frac);
        if (whole > 0) {
            frac -= whole;
            addXPWithFeedback(player, stack, whole);
            // addXPWithFeedback saved the new XP; re-read so that saving StoneFrac keeps it.
            nbt = getOrCreateNbt(stack);
        }
        nbt.method_10548("StoneFrac", frac);
        saveNbt(stack, nbt);
    }

    /**
     * Raw cost to go from currentLevel to the next level. Levels 0 to 9 come from a fixed table;
     * later levels use bands that grow linearly, with jumps into levels 30, 60 and 90. Example:
     * level 12 costs 5,200 + 3 × 1,500 = 9,700, level 28 costs 69,200 and level 29 jumps to
     * 100,000. From level 100 on, each level adds 300,000 to 8,000,000.
     */
    public static int getBaseXPForNextLevel(int currentLevel) {
        // Bootstrapping to Lv10
        if (currentLevel == 0) return 100;
        if (currentLevel == 1) return 250;
        if (currentLevel == 2) return 500;
        if (currentLevel == 3) return 800;
        if (currentLevel == 4) return 1200;
        if (currentLevel == 5) return 2000;
        if (currentLevel == 6) return 2800;
        if (currentLevel == 7) return 3600;
        if (currentLevel == 8) return 4400;
        // Level 9 costs 5,200, and the first band continues from that value, so level 10 costs
        // 6,700.
        if (currentLevel == 9) return 5200;

        // Lv10–14
        if (currentLevel >= 10 && currentLevel < 15) return 5200 + (currentLevel - 9) * 1_500;

        // Lv15–19
        if (currentLevel >= 15 && currentLevel < 20) return 12_700 + (currentLevel - 14) * 2_500;

        // Lv20–24
        if (currentLevel >= 20 && currentLevel < 25) return 25_200 + (currentLevel - 19) * 4_000;

        // Lv25–28
        if (currentLevel >= 25 && currentLevel < 29) return 45_200 + (currentLevel - 24) * 6_000;

        // 29→30 spike (prestige Adept)
        if (currentLevel == 29) return 100_000;

        // Lv30–39
        if (currentLevel >= 30 && currentLevel < 40) return 100_000 + (currentLevel - 29) * 8_000;

        // Lv40–49
        if (currentLevel >= 40 && currentLevel < 50) return 200_000 + (currentLevel - 39) * 18_000;

        // Lv50–58
        if (currentLevel >= 50 && currentLevel < 59) return 415_000 + (currentLevel - 49) * 35_000;

        // 59→60 spike (prestige Master)
        if (currentLevel == 59) return 900_000;

        // Lv60–69
        if (currentLevel >= 60 && currentLevel < 70) return 900_000 + (currentLevel - 59) * 60_000;

        // Lv70–79
        if (currentLevel >= 70 && currentLevel < 80) return 1_600_000 + (currentLevel - 69) * 100_000;

        // Lv80–88
        if (currentLevel >= 80 && currentLevel < 89) return 2_750_000 + (currentLevel - 79) * 170_000;

        // 89→90 spike (prestige Legendary)
        if (currentLevel == 89) return 5_000_000;

        // Lv90–99
        if (currentLevel >= 90 && currentLevel < 100) return 5_000_000 + (currentLevel - 89) * 300_000;

        // Lv100+
        return 8_000_000 + (currentLevel - 100) * 300_000;
    }

    /**
     * The cost addXP actually uses is the raw cost cut by 15% and rounded. Level 0 needs 85, and
     * level 1 needs 212.5, which rounds to 213. The floor of 1 keeps the level-up loop from
     * running forever on a zero or negative base.
     */
    public static int getXPForNextLevel(int currentLevel) {
        int base = getBaseXPForNextLevel(currentLevel);
        return Math.max(1, (int) Math.round(base * 0.85)); // -15%
    }

    /**
     * Uses the same 30/60/90 thresholds as the prestige check in addXPWithFeedback and the stars
     * in getGradeDisplay.
     */
    private static void updateGrade(class_2487 nbt, int level) {
        String grade = "novice";
        if (level >= 90) grade = "legendary";
        else if (level >= 60) grade = "master";
        else if (level >= 30) grade = "adept";
        nbt.method_10582("Grade", grade);
    }

    /**
     * Like the other getters, this one goes through getOrCreateNbt. Reading a stack that has no
     * Level key therefore writes a full default compound to it.
     */
    public static int getLevel(class_1799 stack) {
        return getOrCreateNbt(stack).method_10550("Level").orElse(0);
    }

    public static int getXP(class_1799 stack) {
        return getOrCreateNbt(stack).method_10550("XP").orElse(0);
    }

    public static String getGrade(class_1799 stack) {
        return getOrCreateNbt(stack).method_10558("Grade").orElse("novice");
    }

    // =========================
    // NBT Management
    // =========================

    public static void initializeNBT(class_1799 stack) {
        // Builds a fresh compound and replaces the whole component, so any other keys already
        // stored on the stack are discarded, not merged.
        class_2487 nbt = new class_2487();
        nbt.method_10569("Level", 0);
        nbt.method_10569("XP", 0);
        nbt.method_10582("Grade", "novice");
        nbt.method_10556("AutoSmelt", false);
        nbt.method_10544("DashCooldown", 0L);
        nbt.method_10544("SlamCooldown", 0L);
        nbt.method_10544("MeteorCooldown", 0L);
        nbt.method_10569("TotalBlocksMined", 0);
        nbt.method_10569("SelectedAreaIndex", 0);
        nbt.method_10582("ActiveAbility", "dash");
        nbt.method_10566("Passives", new class_2487());
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    public static class_2487 getOrCreateNbt(class_1799 stack) {
        // A stack without the component is read through the default component from class_9279.
        class_9279 component = stack.method_58695(class_9334.field_49628, class_9279.field_49302);
        class_2487 nbt = component.method_57461();
        // Level is the only marker checked. A compound holding other keys but no Level is replaced
        // wholesale by the defaults, and the component is then fetched again so the defaults are
        // what gets returned.
        if (!nbt.method_10545("Level")) {
            initializeNBT(stack);
            component = stack.method_58694(class_9334.field_49628);
            nbt = component.method_57461();
        }
        return nbt;
    }

    /**
     * Stores the given compound as a new component, replacing the old one. Callers must pass the
     * complete compound, because keys missing from it are gone afterwards.
     */
    public static void saveNbt(class_1799 stack, class_2487 nbt) {
        stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
    }

    public static void toggleAutoSmelt(class_1799 stack) {
        class_2487 nbt = getOrCreateNbt(stack);
        // A missing key reads as false, so the first toggle turns auto-smelt on. This method
        // applies no level check.
        boolean current = nbt.method_10577("AutoSmelt").orElse(false);
        nbt.method_10556("AutoSmelt", !current);
        saveNbt(stack, nbt);
    }

    public static boolean isAutoSmeltEnabled(class_1799 stack) {
        return getOrCreateNbt(stack).method_10577("AutoSmelt").orElse(false);
    }

    // =========================
    // Mineral Block Consumption (big XP)
    // =========================

    public static int getMineralBlockXpValue(class_1799 stack) {
        // Ten item types are checked in order. Any other item returns 0, which method_31566 treats
        // as not a boost item.
        if (stack.method_31574(class_1802.field_8797)) return 5_000;
        if (stack.method_31574(class_1802.field_27071)) return 10_000;
        if (stack.method_31574(class_1802.field_8793)) return 20_000;
        if (stack.method_31574(class_1802.field_8773)) return 50_000;
        if (stack.method_31574(class_1802.field_8055)) return 75_000;
        if (stack.method_31574(class_1802.field_8494)) return 90_000;
        if (stack.method_31574(class_1802.field_8733)) return 125_000;
        if (stack.method_31574(class_1802.field_8603)) return 300_000;
        if (stack.method_31574(class_1802.field_22019)) return 500_000;
        if (stack.method_31574(class_1802.field_22018)) return 1_500_000;
        return 0;
    }

    @Override
    public boolean method_31566(class_1799 stack, class_1799 otherStack,
                                class_1735 slot, class_5536 clickType,
                                class_1657 player, class_5630 cursorStackRef) {
        // Handles another stack being clicked onto this one. A boost item is consumed for XP, and
        // anything else falls through to the superclass.
        int boost = getMineralBlockXpValue(otherStack);
        if (boost > 0 && otherStack.method_7947() > 0) {
            if (!player.method_37908().field_9236) {
                // Takes the whole stack when player.method_5715() is true, otherwise one item.
                // Example: three of the 10,000-point item with method_5715 true give 30,000 XP,
                // remove all three and play the lower-pitched sound.
                int consume = player.method_5715() ? otherStack.method_7947() : 1;
                addXPWithFeedback(player, stack, boost * consume);
                // The count is decremented after XP is granted, using the amount captured
                // beforehand.
                otherStack.method_7934(consume);
                if (consume > 1) {
                    player.method_37908().method_43128(
                            null, player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_26980, class_3419.field_15248, 0.9f, 0.9f
                    );
                } else {
                    player.method_37908().method_43128(
                            null, player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_14627, class_3419.field_15248, 0.8f, 1.2f
                    );
                }
            }
            // True is returned on both sides for a boost item, so the default click handling is
            // skipped even on the client branch, where nothing changes.
            return true;
        }
        return super.method_31566(stack, otherStack, slot, clickType, player, cursorStackRef);
    }

    @Override
    public boolean method_31565(class_1799 stack, class_1735 slot, class_5536 clickType,
                                class_1657 player) {
        return super.method_31565(stack, slot, clickType, player);
    }

    @Override
    public boolean method_7886(class_1799 stack) { return true; }

    public boolean isDamageable() { return false; }

    @Override
    public boolean method_31567(class_1799 stack) { return false; }

    @Override
    public class_1799 method_7854() {
        // A new stack gets the full default compound at once rather than on its first read.
        class_1799 stack = new class_1799(this);
        initializeNBT(stack);
        return stack;
    }

    // =========================
    // Mining & Efficiency
    // =========================

    @Override
    public boolean method_58405(class_1799 stack, class_2680 state) {
        return true;
    }

    /**
     * Maps a level straight to width, height and depth. It keeps the same bands as
     * getDefaultAreaIndexForLevel up to level 109, but here levels 110 to 119 give 12x12x3, a size
     * AREA_INDEX_TO_DIMS has no entry for, and only level 120 and above give 12x12x4.
     */
    public static int[] getMiningAreaDims(int level) {
        if (level <= 4)  return new int[] {2, 2, 1};
        if (level <= 9)  return new int[] {3, 3, 1};
        if (level <= 14) return new int[] {4, 4, 1};
        if (level <= 19) return new int[] {4, 4, 2};
        if (level <= 29) return new int[] {5, 5, 2};
        if (level <= 44) return new int[] {6, 6, 2};
        if (level <= 59) return new int[] {7, 7, 2};
        if (level <= 74) return new int[] {8, 8, 2};
        if (level <= 89) return new int[] {9, 9, 2};
        if (level <= 99) return new int[] {10, 10, 3};
        if (level <= 109) return new int[] {11, 11, 3};
        if (level <= 119) return new int[] {12, 12, 3};
        return new int[] {12, 12, 4};
    }

    /**
     * Twelve selectable sizes, indexed 0 to 11 by the value stored under SelectedAreaIndex.
     * getMaxUnlockedAreaIndex and getDefaultAreaIndexForLevel both return indices into this array.
     */
    public static final int[][] AREA_INDEX_TO_DIMS = new int[][]{
            {2,2,1},   // 0
            {3,3,1},   // 1
            {4,4,1},   // 2
            {4,4,2},   // 3
            {5,5,2},   // 4
            {6,6,2},   // 5
            {7,7,2},   // 6
            {8,8,2},   // 7
            {9,9,2},   // 8
            {10,10,3}, // 9
            {11,11,3}, // 10
            {12,12,4}  // 11
    };

    public static int[] getActiveMiningDims(class_1799 stack) {
        class_2487 nbt = getOrCreateNbt(stack);
        int level = getLevel(stack);
        // The -1 default only appears if the key is absent, because initializeNBT stores 0.
        int sel = nbt.method_10550("SelectedAreaIndex").orElse(-1);
        int max = getMaxUnlockedAreaIndex(level);
        // A missing key (read as -1) or an index above the unlocked maximum falls back to the
        // level's default, capped at the maximum. Example: at level 102 a stored 11 is above the
        // maximum of 10, so min(10, 10) gives index 10 and an 11x11x3 area.
        if (sel < 0 || sel > max) sel = Math.min(max, getDefaultAreaIndexForLevel(level));
        // The final clamp keeps the index inside the twelve entries whatever the earlier steps
        // produced.
        return AREA_INDEX_TO_DIMS[Math.max(0, Math.min(sel, AREA_INDEX_TO_DIMS.length - 1))];
    }

    /**
     * At every level this returns the same index as getMaxUnlockedAreaIndex. The fallback in
     * getActiveMiningDims therefore always picks the largest area the level allows; level 50, for
     * example, gives index 6, a 7x7x2 area.
     */
    private static int getDefaultAreaIndexForLevel(int level) {
        if (level <= 4) return 0;
        if (level <= 9) return 1;
        if (level <= 14) return 2;
        if (level <= 19) return 3;
        if (level <= 29) return 4;
        if (level <= 44) return 5;
        if (level <= 59) return 6;
        if (level <= 74) return 7;
        if (level <= 89) return 8;
        if (level <= 99) return 9;
        if (level <= 109) return 10;
        return 11;
    }

    /**
     * Highest selectable index for a level. The thresholds (5/10/15/20/30/45/60/75/90/100/110) are
     * the unlock levels that the settings screen shows, and match getDefaultAreaIndexForLevel.
     */
    public static int getMaxUnlockedAreaIndex(int level) {
        if (level >= 110) return 11;
        if (level >= 100) return 10;
        if (level >= 90)  return 9;
        if (level >= 75)  return 8;
        if (level >= 60)  return 7;
        if (level >= 45)  return 6;
        if (level >= 30)  return 5;
        if (level >= 20)  return 4;
        if (level >= 15)  return 3;
        if (level >= 10)  return 2;
        if (level >= 5)   return 1;
        return 0;
    }

    /**
     * Stores any integer without checking it. A negative index falls back at read time. An index
     * above the current maximum also falls back, but stays stored and takes effect once the level
     * unlocks it.
     */
    public static void setSelectedAreaIndex(class_1799 stack, int idx) {
        class_2487 nbt = getOrCreateNbt(stack);
        nbt.method_10569("SelectedAreaIndex", idx);
        saveNbt(stack, nbt);
    }

    /**
     * The multiplier rises by level band from 0.8 up to 3.5 at level 100 and above.
     */
    private float getMiningSpeedMultiplier(int level) {
        if (level <= 9) return 0.8f;
        if (level <= 19) return 1.0f;
        if (level <= 29) return 1.2f;
        if (level <= 44) return 1.5f;
        if (level <= 59) return 1.8f;
        if (level <= 74) return 2.0f;
        if (level <= 89) return 2.5f;
        if (level <= 99) return 3.0f;
        return 3.5f;
    }

    /**
     * Mining speed is BASE_DAMAGE times a multiplier built in a fixed order. The efficiency bonus
     * is added first, so the later ×1.5 scales it too. Example at level 50 with efficiency on and
     * speed mining stored as true: (1.8 + 0.2 × 3) × 1.5 = 3.6, giving 28.8.
     */
    public float method_58404(class_1799 stack, class_2680 state) {
        int level = getLevel(stack);
        float mult = getMiningSpeedMultiplier(level);

        // Efficiency passive mining buff
        if (isPassiveEnabled(stack, "efficiency")) {
            int eff = getEfficiencyLevel(level);
            mult += 0.2f * eff;
        }

        if (level >= 40) {
            // Read with a default of false, so speed mining stays off until some caller stores
            // this key as true.
            boolean speedMining = getOrCreateNbt(stack).method_10577("SpeedMiningEnabled").orElse(false);
            if (speedMining) mult *= 1.5f;
        }

        return BASE_DAMAGE * mult;
    }

    // =========================
    // Abilities (charged hammer abilities)
    // Client shows meters via ClientHooks, server completes usage and executes effects.
    // =========================

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // On the server branch, the start time and the ability chosen at press time are stored,
        // and release reads both back. Changing the selection during a charge therefore does not
        // change the cast. The client branch only starts the charge bar, and skips it when
        // user.method_5715() is true.
        class_1799 stack = user.method_5998(hand);
        // The ability comes from the stack returned by player.method_6047(), not from the stack in
        // the hand being used.
        String ability = determineAbility(user);

        if (!world.field_9236) {
            class_2487 nbt = getOrCreateNbt(stack);
            nbt.method_10544("ChargingStartTime", world.method_8510());
            nbt.method_10582("ChargingAbility", ability);
            saveNbt(stack, nbt);
        } else {
            // Client UI only
            if (!user.method_5715()) {
                ClientHooks.startChargeBar(ability);
            }
        }

        // Begin using to allow the release callback on both sides
        user.method_6019(hand);
        return class_1269.field_21466;
    }

    /**
     * getActiveAbility has already downgraded abilities the level does not allow, and the repeated
     * checks here map every other value to dash. The result is always one of the three ids.
     * Example: meteor selected at level 85 comes back as slam.
     */
    private String determineAbility(class_1657 player) {
        class_1799 held = player.method_6047();
        String sel = getActiveAbility(held);
        int lvl = getLevel(held);

        if (sel.equals("meteor") && lvl >= 100) return "meteor";
        if (sel.equals("slam") && lvl >= 70) return "slam";
        return "dash";
    }

    // Single authoritative execution (run server-side)
    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        // A user that is not a class_1657 returns false before the charge keys are cleared.
        if (!(user instanceof class_1657 player)) return false;

        class_2487 nbt = getOrCreateNbt(stack);
        String ability = nbt.method_10558("ChargingAbility").orElse("dash");
        int level = getLevel(stack);
        boolean activated = false;

        if (!world.field_9236) {
            // A missing start time reads as 0, so the elapsed time is the full world time and any
            // threshold is met.
            long startTime = nbt.method_10537("ChargingStartTime").orElse(0L);
            long chargeTime = world.method_8510() - startTime;

            int dashCharge = getDashChargeTicks(level);
            int slamCharge = getSlamChargeTicks(level);

            // determineAbility can return dash at any level, but the cast needs level 10.
            // Releasing below that level does nothing except clear the charge keys.
            if (ability.equals("dash") && level >= 10) {
                // Example: a press at world tick 1,000 and a release at 1,035 gives 35 ticks,
                // short of 40, so no dash runs.
                if (chargeTime >= dashCharge) {
                    executeDash(player, stack, level);
                    activated = true;
                }
            } else if (ability.equals("slam") && level >= 70) {
                if (chargeTime >= slamCharge) {
                    executeSlam(player, stack, level);
                    activated = true;
                }
            } else if (ability.equals("meteor") && level >= 100) {
                if (chargeTime >= getMeteorChargeTicks()) {
                    executeMeteor(player, stack, level);
                    activated = true;
                }
            }
        } else {
            // The client branch only closes the charge bar; every effect runs on the server branch
            // above.
            ClientHooks.stopChargeBar();
        }

        // Clean temp NBT both sides. Re-read first: the executors saved their cooldown (and the
        // dash its NoFallUntil), which the compound read above does not hold.
        nbt = getOrCreateNbt(stack);
        nbt.method_10551("ChargingStartTime");
        nbt.method_10551("ChargingAbility");
        nbt.method_10551("ChargingStartTimeClientMs");
        nbt.method_10551("ChargingAbilityClient");
        saveNbt(stack, nbt);
        return activated; // true if an active cast occurred
    }

    @Override
    public int method_7881(class_1799 stack, class_1309 user) {
        return 72000; // large window
    }

    /**
     * The level argument is ignored. The tooltip turns these ticks into seconds by integer
     * division by 20, showing 2 s for the dash and 1 s for the slam.
     */
    private int getDashChargeTicks(int level) {
        return 40;
    }

    private int getSlamChargeTicks(int level) {
        return 30;
    }

    // ---------- Executors ----------

    private void executeDash(class_1657 player, class_1799 stack, int level) {
        // Reads the cooldown first and returns without any effect while the world time is before
        // the stored deadline.
        class_2487 nbt = getOrCreateNbt(stack);
        long now = player.method_37908().method_8510();
        long cd = nbt.method_10537("DashCooldown").orElse(0L);
        if (now < cd) return;

        // Distance is 15 blocks below level 40, 20 from level 40 and 30 from level 90.
        // addAbilities repeats this formula, so the two must change together.
        int distance = level >= 90 ? 30 : (level >= 40 ? 20 : 15);
        class_243 dir = player.method_5720().method_1029();

        // Steps from 0 to the distance inclusive along the normalised look vector and tests a
        // 3x3x3 cube around each point, so 15 blocks means 16 sample points. The player has not
        // moved yet, so the tunnel starts at the player's current position.
        for (int i = 0; i <= distance; i++) {
            class_243 pos = player.method_19538().method_1019(dir.method_1021(i));
            class_2338 base = class_2338.method_49638(pos);
            for (int dx = -1; dx <= 1; dx++)
                for (int dy = -1; dy <= 1; dy++)
                    for (int dz = -1; dz <= 1; dz++) {
                        class_2338 bp = base.method_10069(dx, dy, dz);
                        class_2680 st = player.method_37908().method_8320(bp);
                        if (!st.method_26215() && canBreakBlock(player, st, bp))
                            player.method_37908().method_8651(bp, true, player);
                    }
        }

        if (player.method_37908() instanceof class_3218 sw) {
            // Trail particles are placed every second block along the same path.
            for (int i = 0; i <= distance; i += 2) {
                class_243 ppos = player.method_19538().method_1019(dir.method_1021(i));
                sw.method_65096(class_2398.field_29644, ppos.field_1352, ppos.field_1351 + 1, ppos.field_1350, 8, 0.2, 0.2, 0.2, 0.01);
            }
            class_243 end = player.method_19538().method_1019(dir.method_1021(distance));
            sw.method_65096(class_2398.field_11236, end.field_1352, end.field_1351 + 1, end.field_1350, 2, 0.2, 0.2, 0.2, 0.01);
        }

        // Damage is applied before the velocity change, while the player is still at the starting
        // point.
        RealAbilityDamage.applyAbilityDamage("dash", player, stack);

        // Speed is the distance divided by 5 along the look direction: 3.0 for 15 blocks, 4.0 for
        // 20 and 6.0 for 30.
        player.method_18799(dir.method_1021(distance / 5.0));
        player.field_6037 = true;
        player.field_6017 = 0;
        player.method_6092(new class_1293(class_1294.field_5906, 200, 0, false, false));

        // The NoFallUntil deadline lasts 200 ticks, the same length as the effect applied above.
        nbt.method_10544("NoFallUntil", now + 200);

        // Example: at level 45 the cooldown is 700 ticks, which the tooltip shows as 35s right
        // after the cast.
        int cooldownTicks = level >= 90 ? 250 : level >= 60 ? 500 : level >= 40 ? 700 : 900;
        nbt.method_10544("DashCooldown", now + cooldownTicks);
        // A single save stores both NoFallUntil and the new cooldown. The release handler re-reads
        // the compound before clearing its own keys so that this save is kept.
        saveNbt(stack, nbt);

        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14550, class_3419.field_15248, 1.0f, 1.2f);
    }

    /**
     * Refuses air, the seven listed block types and any state whose method_26214 value is
     * negative. The same test guards the dash and meteor.
     */
    private boolean canBreakBlock(class_1657 player, class_2680 state, class_2338 pos) {
        if (state.method_26215()) return false;
        class_2248 b = state.method_26204();
        if (b == class_2246.field_9987 || b == class_2246.field_10398 || b == class_2246.field_10499
                || b == class_2246.field_10525 || b == class_2246.field_10465 || b == class_2246.field_16540
                || b == class_2246.field_10369) return false;
        return state.method_26214(player.method_37908(), pos) >= 0.0f;
    }

    /**
     * Breaks no blocks. Its effects are the particles, the damage from RealAbilityDamage, an
     * upward push of 1.0 and a cooldown. The radius is 6, or 8 from level 80, and sizes both the
     * particle pattern and the particle spread.
     */
    private void executeSlam(class_1657 player, class_1799 stack, int level) {
        class_2487 nbt = getOrCreateNbt(stack);
        long now = player.method_37908().method_8510();
        long cd = nbt.method_10537("SlamCooldown").orElse(0L);
        if (now < cd) return;

        int radius = level >= 80 ? 8 : 6;
        class_2338 center = player.method_24515();

        if (player.method_37908() instanceof class_3218 sw) {
            // An outer ring placed every 8 degrees (45 points) just inside the radius, then filled
            // rings every 12 degrees at each whole radius, then 12 spokes at 30-degree steps with
            // points every half block.
            for (int angle = 0; angle < 360; angle += 8) {
                double rad = Math.toRadians(angle);
                double dx = Math.cos(rad) * (radius - 0.3);
                double dz = Math.sin(rad) * (radius - 0.3);
                sw.method_65096(class_2398.field_11205, center.method_10263() + 0.5 + dx, center.method_10264() + 0.1, center.method_10260() + 0.5 + dz, 1, 0.02, 0.02, 0.02, 0.0);
            }
            sw.method_65096(class_2398.field_11204, center.method_10263() + 0.5, center.method_10264() + 0.2, center.method_10260() + 0.5, 60, radius / 2.0, 0.2, radius / 2.0, 0.05);
            for (double r = 1; r <= radius; r += 1.0) {
                for (int a = 0; a < 360; a += 12) {
                    double rad = Math.toRadians(a);
                    double dx = Math.cos(rad) * r;
                    double dz = Math.sin(rad) * r;
                    sw.method_65096(class_2398.field_11227, center.method_10263() + 0.5 + dx, center.method_10264() + 0.05, center.method_10260() + 0.5 + dz, 1, 0, 0, 0, 0);
                }
            }
            for (int i = 0; i < 12; i++) {
                double a = Math.toRadians(i * 30);
                double dx = Math.cos(a);
                double dz = Math.sin(a);
                for (double t = 0.5; t <= radius; t += 0.5) {
                    sw.method_65096(class_2398.field_11205, center.method_10263() + 0.5 + dx * t, center.method_10264() + 0.05, center.method_10260() + 0.5 + dz * t, 1, 0, 0, 0, 0);
                }
            }
        }

        RealAbilityDamage.applyAbilityDamage("slam", player, stack);

        player.method_18800(0, 1.0, 0);
        player.field_6037 = true;

        // Example: at level 85 the cooldown is 900 ticks, or 45 seconds.
        int cooldownTicks = level >= 90 ? 450 : level >= 80 ? 900 : 1200;
        nbt.method_10544("SlamCooldown", now + cooldownTicks);
        saveNbt(stack, nbt);

        player.method_37908().method_60511(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15152, class_3419.field_15248, 2.0f, 0.8f);
    }

    private int getMeteorChargeTicks() { return 40; }

    private void executeMeteor(class_1657 player, class_1799 stack, int level) {
        class_2487 nbt = getOrCreateNbt(stack);
        long now = player.method_37908().method_8510();
        long cd = nbt.method_10537("MeteorCooldown").orElse(0L);
        if (now < cd) return;

        // The impact point is found by a 200-block method_5745 call from the player, and the
        // breaking centres on the block containing that point.
        class_239 hit = player.method_5745(200.0D, 0.0F, false);
        class_243 impact = hit.method_17784();
        class_2338 impactPos = class_2338.method_49638(impact);

        int radius = level >= 120 ? 8 : 6;

        // The column clearing starts at the method_8624 result for the impact column or 16 above
        // the impact, whichever is lower. Example: an impact at y 64 with a method_8624 result of
        // 90 clears y 80 down to 64. If that result is below the impact, the loop does not run.
        int startY = Math.min(
                player.method_37908().method_8624(class_2902.class_2903.field_13197, impactPos.method_10263(), impactPos.method_10260()),
                impactPos.method_10264() + 16
        );
        for (int y = startY; y >= impactPos.method_10264(); y--) {
            class_2338 p = new class_2338(impactPos.method_10263(), y, impactPos.method_10260());
            class_2680 st = player.method_37908().method_8320(p);
            if (!st.method_26215() && canBreakBlock(player, st, p)) {
                player.method_37908().method_8651(p, false, player);
            }
        }

        // Scans a (2r+1)-sided cube, 2,197 positions for r = 6, and keeps those within squared
        // distance r² of the impact, giving a sphere.
        for (class_2338 p : class_2338.method_25996(impactPos, radius, radius, radius)) {
            if (p.method_10262(impactPos) <= radius * radius) {
                class_2680 st = player.method_37908().method_8320(p);
                if (!st.method_26215() && canBreakBlock(player, st, p)) {
                    player.method_37908().method_8651(p, true, player);
                }
            }
        }

        RealAbilityDamage.applyAbilityDamage("meteor", player, stack);

        // The cooldown is 1,600 ticks, or 1,200 from level 120, the same level that raises the
        // radius to 8.
        int cooldown = level >= 120 ? 1200 : 1600;
        nbt.method_10544("MeteorCooldown", now + cooldown);
        saveNbt(stack, nbt);

        player.method_37908().method_60511(null, impactPos.method_10263() + 0.5, impactPos.method_10264() + 0.5, impactPos.method_10260() + 0.5,
                class_3417.field_15152, class_3419.field_15248, 2.0f, 0.6f);

        if (player.method_37908() instanceof class_3218 sw) {
            for (double y = impactPos.method_10264() + 20; y >= impactPos.method_10264() + 1; y -= 1.0) {
                sw.method_65096(class_2398.field_11251, impactPos.method_10263() + 0.5, y, impactPos.method_10260() + 0.5, 8, 0.35, 0.35, 0.35, 0.01);
                sw.method_65096(class_2398.field_11240, impactPos.method_10263() + 0.5, y, impactPos.method_10260() + 0.5, 6, 0.2, 0.2, 0.2, 0.005);
            }
            sw.method_65096(class_2398.field_11221, impactPos.method_10263() + 0.5, impactPos.method_10264(), impactPos.method_10260() + 0.5, 1, 0, 0, 0, 0);
            // Sixty directions at 6-degree steps, each with points every half block out to the
            // radius; r = 6 gives 720 points, each spawning two particle types.
            for (int a = 0; a < 360; a += 6) {
                double rad = Math.toRadians(a);
                double dx = Math.cos(rad);
                double dz = Math.sin(rad);
                for (double t = 0.5; t <= radius; t += 0.5) {
                    sw.method_65096(class_2398.field_17430, impactPos.method_10263() + 0.5 + dx * t, impactPos.method_10264() + 0.2, impactPos.method_10260() + 0.5 + dz * t, 1, 0.02, 0.02, 0.02, 0.01);
                    sw.method_65096(class_2398.field_22247, impactPos.method_10263() + 0.5 + dx * t, impactPos.method_10264() + 0.1, impactPos.method_10260() + 0.5 + dz * t, 1, 0.01, 0.01, 0.01, 0.0);
                }
            }
            sw.method_65096(class_2398.field_11239, impactPos.method_10263() + 0.5, impactPos.method_10264() + 0.5, impactPos.method_10260() + 0.5, 80, radius / 2.0, 1.0, radius / 2.0, 0.02);
        }
    }

    // =========================
    // Tooltip
    // =========================
    @Override
    public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, Consumer<class_2561> textConsumer, class_1836 type) {
        // Level, XP and grade come from one read, but getActiveMiningDims and the passive and
        // ability helpers read the stack again on their own.
        class_2487 nbt = getOrCreateNbt(stack);
        int level = nbt.method_10550("Level").orElse(0);
        int xp = nbt.method_10550("XP").orElse(0);
        String grade = nbt.method_10558("Grade").orElse("novice");
        int next = getXPForNextLevel(level);
        int[] dims = getActiveMiningDims(stack);

        // The next-level cost is at least 1, so the division is always defined. Example: 102 XP at
        // level 2 against a cost of 425 shows 24%.
        int pct = next > 0 ? (int)((float)xp / next * 100) : 0;
        textConsumer.accept(class_2561.method_43470(""));
        textConsumer.accept(class_2561.method_43470("§8Grade: " + getGradeDisplay(grade, level)));
        textConsumer.accept(class_2561.method_43470("§7Level: §b" + level + " §7[§a" + pct + "%§7]"));
        textConsumer.accept(class_2561.method_43470("§7Progress: §e" + xp + "§7/§e" + next + " §7XP"));
        textConsumer.accept(class_2561.method_43470(""));
        textConsumer.accept(class_2561.method_43470("§7Mining Area: §6" + dims[0] + "x" + dims[1] + "x" + dims[2] + " §7blocks"));
        textConsumer.accept(class_2561.method_43470("§8Durability: §a♾ UNBREAKABLE"));
        textConsumer.accept(class_2561.method_43470(""));

        // The passives header appears from level 5, the first unlock (haste).
        if (level >= 5) {
            textConsumer.accept(class_2561.method_43470("§6§l⚡ ACTIVE PASSIVE EFFECTS:"));
            addPassiveEffects(textConsumer, level, stack);
            textConsumer.accept(class_2561.method_43470(""));
        }

        textConsumer.accept(class_2561.method_43470("§c§l⚔ ACTIVE SPECIAL ABILITY:"));
        addAbilities(textConsumer, level, nbt, stack);

        textConsumer.accept(class_2561.method_43470(""));
        // The auto-smelt line appears only from level 50, even though toggleAutoSmelt itself has
        // no level check.
        if (level >= 50) {
            boolean autoSmelt = nbt.method_10577("AutoSmelt").orElse(false);
            textConsumer.accept(class_2561.method_43470("§c♨ Auto-Smelt: [" + (autoSmelt ? "§aON§7" : "§cOFF§7") + "]"));
        }
    }

    /**
     * The label comes from the stored grade string, and any unknown value shows as Novice. The
     * stars come from the level itself.
     */
    private String getGradeDisplay(String grade, int level) {
        String stars = level >= 90 ? "★★★" : level >= 60 ? "★★☆" : level >= 30 ? "★☆☆" : "☆☆☆";
        return switch (grade) {
            case "adept" -> "§e⚔ Adept " + stars;
            case "master" -> "§b⚡ Master " + stars;
            case "legendary" -> "§5❈ Legendary " + stars;
            default -> "§7⚒ Novice " + stars;
        };
    }

    /**
     * Each line needs both its level gate and isPassiveEnabled. The single multidrop key drives
     * three lines, the triple, quad and double chances, and the double-chance line is added last.
     * Example at level 70: triple 3.2%, quad 1.0%, double 7.8%.
     */
    private void addPassiveEffects(Consumer<class_2561> out, int level, class_1799 stack) {
        if (level >= 5 && isPassiveEnabled(stack, "haste")) {
            out.accept(class_2561.method_43470("§e  ⚡ Haste " + getHasteLevel(level)));
        }
        if (level >= 15 && isPassiveEnabled(stack, "speed")) {
            out.accept(class_2561.method_43470("§b  ◆ Speed " + getSpeedLevel(level)));
        }
        if (level >= 20 && isPassiveEnabled(stack, "fortune")) {
            out.accept(class_2561.method_43470("§d  ★ Fortune " + getFortuneLevel(level)));
        }
        if (level >= 25 && isPassiveEnabled(stack, "efficiency")) {
            out.accept(class_2561.method_43470("§3  ⛏ Efficiency " + getStaticEfficiencyRoman(level)));
        }

        if (level >= 30 && isPassiveEnabled(stack, "night_vision")) {
            out.accept(class_2561.method_43470("§3  ⚓ Night Vision"));
        }
        if (level >= 45 && isPassiveEnabled(stack, "multidrop")) {
            out.accept(class_2561.method_43470(String.format("§5  ✹ Triple Drop Chance: %.1f%% (ores)", getTripleChance(level) * 100f)));
        }
        if (level >= 50 && isPassiveEnabled(stack, "fire_resistance")) {
            out.accept(class_2561.method_43470("§c  ♨ Fire Resistance"));
        }
        if (level >= 55 && isPassiveEnabled(stack, "water_breathing")) {
            out.accept(class_2561.method_43470("§b  ❄ Sprint Mining + Water Breathing"));
        }
        if (level >= 60 && isPassiveEnabled(stack, "jump_boost")) {
            out.accept(class_2561.method_43470("§a  ⏫ Jump Boost II"));
        }
        if (level >= 65 && isPassiveEnabled(stack, "multidrop")) {
            out.accept(class_2561.method_43470(String.format("§e  ⭐ Quad Drop Chance: %.1f%% (ores)", getQuadChance(level) * 100f)));
        }
        if (level >= 75 && isPassiveEnabled(stack, "regeneration")) {
            out.accept(class_2561.method_43470("§d  ♦ Regeneration I"));
        }
        if (level >= 80 && isPassiveEnabled(stack, "absorption")) {
            out.accept(class_2561.method_43470("§5  ☯ Absorption II + Instant Obsidian"));
        }
        if (level >= 85 && isPassiveEnabled(stack, "resistance")) {
            out.accept(class_2561.method_43470("§6  ⚜ Resistance I"));
        }
        if (level >= 25 && isPassiveEnabled(stack, "multidrop")) {
            out.accept(class_2561.method_43470(String.format("§a  ☘ Double Drop Chance: %.1f%% (ores)", getDoubleChance(level) * 100f)));
        }
        if (level >= 90 && isPassiveEnabled(stack, "strength")) {
            out.accept(class_2561.method_43470("§c  ⚔ Strength " + getStrengthLevel(level)));
        }

    }

    // ======= Multi-drop scaling from level (25..90) =======
    private float getTreasureChance(int level) {
        // Treasure drops are disabled
        return 0.0f;
    }
    /**
     * Rises linearly from 3% at level 25 to 10% at level 90 and stays there. Example: level 58
     * gives t = 33/65, about 6.6%.
     */
    private float getDoubleChance(int level) {
        if (level < 25) return 0f;
        float t = Math.min(1f, (level - 25) / 65f);
        return 0.03f + t * 0.07f; // 3%→10%
    }
    /**
     * Rises linearly from 1% at level 45 to 5% at level 90 and is capped there.
     */
    private float getTripleChance(int level) {
        if (level < 45) return 0f;
        float t = Math.min(1f, (level - 45) / 45f);
        return 0.01f + t * 0.04f; // 1%→5%
    }
    /**
     * Rises from 0.5% at level 65 to 3% at level 90. Level 70 gives t = 0.2 and 1.0%.
     */
    private float getQuadChance(int level) {
        if (level < 65) return 0f;
        float t = Math.min(1f, (level - 65) / 25f);
        return 0.005f + t * (0.03f - 0.005f); // 0.5%→3%
    }

    private void addAbilities(Consumer<class_2561> out, int level, class_2487 nbt, class_1799 stack) {
        // Cooldowns are world-tick deadlines, so they are compared with the time of the client's
        // world, where the tooltip is shown.
        class_746 viewer = class_310.method_1551().field_1724;
        // Without a local player the time reads 0, so any positive deadline shows as cooling down
        // for cd/20 seconds. Integer division truncates, so 19 ticks left shows as 0s.
        long now = viewer != null ? viewer.method_37908().method_8510() : 0L;
        // Only one ability is described, and each branch returns early. Below level 10, with
        // neither meteor nor slam allowed, nothing is printed under the header.
        String active = getActiveAbility(stack);

        if (active.equals("meteor") && level >= 100) {
            long cd = nbt.method_10537("MeteorCooldown").orElse(0L);
            // Example: a deadline of 12,500 at world time 12,000 shows "Cooldown: 25s".
            String status = now >= cd ? "§aReady" : "§cCooldown: " + ((cd - now) / 20) + "s";
            out.accept(class_2561.method_43470("§4  ☄ Meteor Strike §7- " + status));
            int sec = Math.max(1, getMeteorChargeTicks() / 20);
            out.accept(class_2561.method_43470("§7  Hold Right-Click " + sec + "s, Release to Cast"));
            return;
        }

        if (active.equals("slam") && level >= 70) {
            long cd = nbt.method_10537("SlamCooldown").orElse(0L);
            String status = now >= cd ? "§aReady" : "§cCooldown: " + ((cd - now) / 20) + "s";
            int sec = Math.max(1, getSlamChargeTicks(level) / 20);
            out.accept(class_2561.method_43470("§c  ⚔ Shockwave Slam §7- " + status));
            out.accept(class_2561.method_43470("§7  Hold Right-Click " + sec + "s, Release to Slam"));
            return;
        }

        if (level >= 10) {
            long dashCd = nbt.method_10537("DashCooldown").orElse(0L);
            // The name changes at level 40, and the distance matches executeDash for the same
            // level.
            String dashName = level >= 40 ? "Thunder Dash" : "Dash Strike";
            int distance = level >= 90 ? 30 : (level >= 40 ? 20 : 15);
            String status = now >= dashCd ? "§aReady" : "§cCooldown: " + ((dashCd - now) / 20) + "s";
            int dashSec = Math.max(1, getDashChargeTicks(level) / 20);
            out.accept(class_2561.method_43470("§6  ⚡ " + dashName + " (" + distance + " blocks) §7- " + status));
            out.accept(class_2561.method_43470("§7  Hold Right-Click " + dashSec + "s, Release to Dash"));
        }
    }

    // =========================
    // Roman numerals, ability selection, passive keys
    // =========================
    private String getHasteLevel(int level) {
        if (level >= 90) return "V";
        if (level >= 60) return "IV";
        if (level >= 30) return "III";
        if (level >= 15) return "II";
        return "I";
    }
    private String getSpeedLevel(int level) {
        if (level >= 90) return "IV";
        if (level >= 60) return "III";
        if (level >= 30) return "II";
        return "I";
    }
    private String getFortuneLevel(int level) {
        if (level >= 90) return "V";
        if (level >= 60) return "IV";
        if (level >= 30) return "III";
        if (level >= 25) return "II";
        return "I";
    }
    /**
     * Switches to II at level 95, the same point getPassiveDisplayName uses.
     */
    private String getStrengthLevel(int level) {
        return level >= 95 ? "II" : "I";
    }

    // Ability selection
    public static String getActiveAbility(class_1799 stack) {
        // Downgrades a stored ability the level does not allow, without changing what is stored.
        // Meteor at level 75 reads as slam and at level 50 as dash. An unknown id is returned
        // unchanged and later maps to dash in determineAbility.
        class_2487 nbt = getOrCreateNbt(stack);
        String sel = nbt.method_10558("ActiveAbility").orElse("dash");
        int lvl = getLevel(stack);
        if (sel.equals("meteor") && lvl < 100) sel = lvl >= 70 ? "slam" : "dash";
        if (sel.equals("slam") && lvl < 70) sel = "dash";
        return sel;
    }

    /**
     * Stores any id without checks; getActiveAbility and determineAbility handle ids above the
     * level at read time.
     */
    public static void setActiveAbility(class_1799 stack, String id) {
        class_2487 nbt = getOrCreateNbt(stack);
        nbt.method_10582("ActiveAbility", id);
        saveNbt(stack, nbt);
    }

    // Passive registry (ordered)
    public static final String[] PASSIVE_KEYS_ORDERED = new String[]{
            "haste", "speed", "fortune", "efficiency",
            "night_vision", "fire_resistance",
            "water_breathing", "jump_boost",
            "regeneration", "absorption",
            "resistance", "strength",
            // Multi-drop toggle for ores
            "multidrop"
    };

    /**
     * Enable all passives that have just been unlocked (i.e., NBT does not yet contain them
     * and level gates are satisfied). This acts as "learn"/"unlock" moments at level-ups.
     */
    private static void enableNewlyUnlockedPassives(class_2487 nbt, int oldLevel, int newLevel) {
        // A missing Passives entry starts as an empty compound and is stored back afterwards.
        class_2487 pass = nbt.method_10562("Passives").orElse(new class_2487());
        for (String key : PASSIVE_KEYS_ORDERED) {
            boolean wasUnlocked = isPassiveUnlockedForLevel(key, oldLevel);
            boolean nowUnlocked = isPassiveUnlockedForLevel(key, newLevel);
            // Only keys whose unlock level falls within this gain, and which have no entry yet,
            // are set. A passive stored as false stays off. Example: going from 24 to 26 sets
            // efficiency and multidrop to true.
            if (!wasUnlocked && nowUnlocked && !pass.method_10545(key)) {
                pass.method_10556(key, true);
            }
        }
        nbt.method_10566("Passives", pass);
    }

    /**
     * Returns null for any index outside the array, so callers must check before using the key.
     */
    public static String getPassiveKeyByIndex(int idx) {
        if (idx >= 0 && idx < PASSIVE_KEYS_ORDERED.length) return PASSIVE_KEYS_ORDERED[idx];
        return null;
    }

    /**
     * An explicit entry always wins, so a stored false switches a passive off whatever the level.
     * An unknown key with no entry reads as false.
     */
    public static boolean isPassiveEnabled(class_1799 stack, String key) {
        class_2487 nbt = getOrCreateNbt(stack);
        class_2487 pass = nbt.method_10562("Passives").orElse(new class_2487());
        int lvl = getLevel(stack);

        // If explicitly set (by unlock moments or manual toggle), honor that.
        if (pass.method_10545(key)) return pass.method_10577(key).orElse(false);

        // Otherwise, default to level unlocks (these are also "enabled" by default).
        return isPassiveUnlockedForLevel(key, lvl);
    }

    public static void togglePassive(class_1799 stack, String key) {
        int level = getLevel(stack);
        // A key that is still locked, or unknown, is ignored.
        if (!isPassiveUnlockedForLevel(key, level)) return;

        class_2487 nbt = getOrCreateNbt(stack);
        class_2487 pass = nbt.method_10562("Passives").orElse(new class_2487());
        // A missing entry starts from the unlock default, which is true here, so the first toggle
        // of an unlocked passive stores false.
        boolean cur = pass.method_10577(key).orElse(isPassiveUnlockedForLevel(key, level));
        pass.method_10556(key, !cur);
        nbt.method_10566("Passives", pass);
        saveNbt(stack, nbt);
    }

    /**
     * Unknown keys are never unlocked. Efficiency and multidrop share level 25; the tooltip shows
     * night vision from level 30, and its other lines use these same gates.
     */
    public static boolean isPassiveUnlockedForLevel(String key, int level) {
        return switch (key) {
            case "haste" -> level >= 5;
            case "speed" -> level >= 15;
            case "fortune" -> level >= 20;
            case "efficiency" -> level >= 25;
            case "night_vision" -> level >= 30;
            case "fire_resistance" -> level >= 50;
            case "water_breathing" -> level >= 55;
            case "jump_boost" -> level >= 60;
            case "regeneration" -> level >= 75;
            case "absorption" -> level >= 80;
            case "resistance" -> level >= 85;
            case "strength" -> level >= 90;
            case "multidrop" -> level >= 25;
            default -> false;
        };
    }

    /**
     * Unknown keys are returned unchanged as their own display name.
     */
    public static String getPassiveDisplayName(String key, int level) {
        return switch (key) {
            case "haste" -> "Haste " + getStaticHasteRoman(level);
            case "speed" -> "Speed " + getStaticSpeedRoman(level);
            case "fortune" -> "Fortune " + getStaticFortuneRoman(level);
            case "efficiency" -> "Efficiency " + getStaticEfficiencyRoman(level);
            case "night_vision" -> "Night Vision";
            case "fire_resistance" -> "Fire Resistance";
            case "water_breathing" -> "Water Breathing";
            case "jump_boost" -> "Jump Boost II";
            case "regeneration" -> "Regeneration I";
            case "absorption" -> "Absorption II + Instant Obsidian";
            case "resistance" -> "Resistance I";
            case "strength" -> "Strength " + (level >= 95 ? "II" : "I");
            case "multidrop" -> "Multi-Drop Bonuses";
            default -> key;
        };
    }

    private static String getStaticHasteRoman(int level) {
        if (level >= 90) return "V";
        if (level >= 60) return "IV";
        if (level >= 30) return "III";
        if (level >= 15) return "II";
        return "I";
    }
    private static String getStaticSpeedRoman(int level) {
        if (level >= 90) return "IV";
        if (level >= 60) return "III";
        if (level >= 30) return "II";
        return "I";
    }
    private static String getStaticFortuneRoman(int level) {
        if (level >= 90) return "V";
        if (level >= 60) return "IV";
        if (level >= 30) return "III";
        if (level >= 25) return "II";
        return "I";
    }
    /**
     * Uses the same 35/50/70/90 thresholds as getEfficiencyLevel below. Changing one without the
     * other would make the tooltip's numeral disagree with the mining bonus.
     */
    private static String getStaticEfficiencyRoman(int level) {
        if (level >= 90) return "V";
        if (level >= 70) return "IV";
        if (level >= 50) return "III";
        if (level >= 35) return "II";
        return "I";
    }
    /**
     * Each level adds 0.2 to the multiplier in method_58404, so efficiency V at level 90 and above
     * adds 1.0.
     */
    private static int getEfficiencyLevel(int level) {
        if (level >= 90) return 5;
        if (level >= 70) return 4;
        if (level >= 50) return 3;
        if (level >= 35) return 2;
        return 1;
    }
}
