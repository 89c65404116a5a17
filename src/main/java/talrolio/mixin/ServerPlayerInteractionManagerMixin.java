/*
 * Hooks the server-side block-break routine so that breaking a block while holding
 * EvolutionHammer_ITEM grants hammer XP, breaks extra blocks and multiplies ore drops. The first
 * hook fires just before the world removal inside tryBreakBlock. It caches the center block's
 * state, position, ore status and fortune multiplier, awards XP, and runs either a w-by-w-by-d
 * area break or a vein search of up to 64 blocks. It then bumps the TotalBlocksMined counter. The
 * second hook, at the method's return, uses that cache to spawn extra center-block loot, while
 * private helpers classify blocks, decide what may be broken, and map hammer level to XP bonuses
 * and drop multipliers.
 */
package talrolio.mixin;

import talrolio.EvolutionHammer;
import talrolio.item.EvolutionHammerItem;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3225;
import net.minecraft.class_3481;
import net.minecraft.class_3532;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The evo$ cache fields are per instance, so each interaction manager carries only the state of
 * its own last hammer break between the two tryBreakBlock hooks.
 */
@Mixin(class_3225.class)
public abstract class ServerPlayerInteractionManagerMixin {

    /**
     * Player whose main-hand stack is checked and who is passed to every removal and loot call;
     * its eye and foot heights also bound the area plane.
     */
    @Shadow
    public class_3222 field_14008;

    /**
     * World through which every block lookup, removal and loot spawn in these hooks goes.
     */
    @Shadow
    public class_3218 field_14007;

    // Intercept tryBreakBlock directly to break extra blocks

    // Cached center-block state/position for post-hook operations
    private class_2680 evo$lastCenterState;
    private class_2338 evo$lastCenterPos;
    /**
     * Fortune multiplier of the hammer at the center break; afterBreak spawns this minus one extra
     * loot rolls.
     */
    private int evo$lastFortuneMult;
    /**
     * Set from isOre on the center block; afterBreak adds loot only when true.
     */
    private boolean evo$lastCenterIsOre;

    /**
     * Injected just before the removeBlock call, so the block at pos is still in the world when
     * its state is read below, and the cache is filled before the normal removal and drop happen.
     */
    @Inject(method = "tryBreakBlock", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/server/world/ServerWorld;removeBlock(Lnet/minecraft/util/math/BlockPos;Z)Z"))
    private void evolutionHammer$onBlockBreak(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        class_1799 mainHand = field_14008.method_6047();

        // Reference comparison: any other held item leaves the normal break untouched and fills no
        // cache.
        if (mainHand.method_7909() != EvolutionHammer.EvolutionHammer_ITEM) {
            return;
        }

        class_2680 state = field_14007.method_8320(pos);
        // Cache center block state/pos for later adjustments (e.g., Fortune duplication)
        evo$lastCenterState = state;
        evo$lastCenterPos = pos.method_10062();
        evo$lastCenterIsOre = isOre(state.method_26204());
        // Both cached values are taken here, before any XP is granted below, so afterBreak works
        // from the hammer's state before this break.
        evo$lastFortuneMult = getFortuneMultiplier(mainHand);

        // Ore XP outranks the stone fraction: a block scoring above zero never also gets the 0.05.
        // Example: the 22-XP entry at hammer level 60 with the fortune passive on becomes round(22
        // × 1.4) = 31.
        int xpGained = getOreXP(state.method_26204());
        if (xpGained > 0) {
            xpGained = applyFortuneXpBonus(mainHand, xpGained);
            EvolutionHammerItem.addXPWithFeedback(field_14008, mainHand, xpGained);
        } else if (isStone(state)) {
            // Small fractional XP for stone-like blocks breaking
            // 20 stone-like blocks add 1.0 in total.
            EvolutionHammerItem.addFractionalXp(field_14008, mainHand, 0.05f);
        }

        // Handle area mining + special effects
        handleAreaMining(pos, state, mainHand);

        class_2487 tag = EvolutionHammerItem.getOrCreateNbt(mainHand);
        // A missing key reads as 0, so the first hammer break stores 1; only the center block
        // counts, not blocks broken by area or vein mining.
        int total = tag.method_10550("TotalBlocksMined").orElse(0) + 1;
        tag.method_10569("TotalBlocksMined", total);
        EvolutionHammerItem.saveNbt(mainHand, tag);
    }

    /**
     * After the block has been broken (items spawned), add extra drops for center ore if Fortune is enabled
     */
    @Inject(method = "tryBreakBlock", at = @At("RETURN"))
    private void evolutionHammer$afterBreak(class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        class_1799 mainHand = field_14008.method_6047();
        if (mainHand.method_7909() != EvolutionHammer.EvolutionHammer_ITEM) return;

        // The position is cleared once read, so this check ties the cache to the same break the
        // first hook saw; a later attempt that returns before the removal finds nothing.
        if (evo$lastCenterPos == null || !evo$lastCenterPos.equals(pos)) return;
        evo$lastCenterPos = null;
        if (!evo$lastCenterIsOre) return;
        // Math.max floors a zero or negative cached value to 1, and a multiplier of 1 adds
        // nothing. Example: multiplier 4 runs the loop for i = 1, 2, 3, giving three extra loot
        // rolls on top of the normal drop, four in total.
        int mult = Math.max(1, evo$lastFortuneMult);
        if (mult <= 1) return;

        // Duplicate extra loot: spawn (mult - 1) more times directly to the world from the center position/state
        for (int i = 1; i < mult; i++) {
            class_2248.method_9511(
                    evo$lastCenterState,
                    field_14007,
                    evo$lastCenterPos,
                    field_14007.method_8321(evo$lastCenterPos),
                    field_14008,
                    mainHand
            );
        }
    }


    /**
     * Handle area mining on 3 axes
     */
    private void handleAreaMining(class_2338 centerPos, class_2680 centerState, class_1799 hammer) {
        // Only dims[0] and dims[2] are read: the plane is w by w, and d layers deep.
        int[] dims = EvolutionHammerItem.getActiveMiningDims(hammer);
        int level = EvolutionHammerItem.getLevel(hammer);
        int w = dims[0];
        int d = dims[2];

        class_2350 face = field_14008.method_5735();

        // Offsets run from -half to -half + w - 1, which is exactly w values. Example: w = 3 gives
        // -1, 0, 1; w = 4 gives -2 to 1, so even widths reach one block further on the negative
        // side.
        int half = w / 2;
        int startOff = -half;
        int endOff = -half + w - 1;

        // Use eye height layer (and below) as the plane center
        int eyeY = class_3532.method_15357(field_14008.method_23320());
        int footY = class_3532.method_15357(field_14008.method_23318());
        // Only the Y differs from centerPos, so on horizontal facings the vertical offset is
        // measured from the eye row; for example eyeY 65 and w 3 covers Y 64 to 66.
        class_2338 adjustedCenter = new class_2338(centerPos.method_10263(), eyeY, centerPos.method_10260());

        // Fortune multiplier (needed for ore drops)
        int fortuneMult = getFortuneMultiplier(hammer);

        // VEIN MINING override (same block type connected)
        boolean veinMining = EvolutionHammerItem.getOrCreateNbt(hammer).method_10577("VeinMiningEnabled").orElse(false);
        // Vein mining needs both the VeinMiningEnabled flag and level 55 or higher; when active it
        // replaces the whole area loop and returns.
        if (veinMining && EvolutionHammerItem.getLevel(hammer) >= 55) {
            performVeinMining(centerPos, centerState, hammer);
            return;
        }

        for (int a = startOff; a <= endOff; a++) {
            for (int b = startOff; b <= endOff; b++) {
                for (int depth = 0; depth < d; depth++) {
                    class_2338 targetPos;
                    // face picks the axes: for field_11043 and field_11035, a shifts X, b shifts Y
                    // and depth steps Z by minus or plus; field_11039 and field_11034 step X by
                    // depth with a on Y and b on Z; field_11036 and field_11033 step Y by depth
                    // with a on X and b on Z.
                    switch (face) {
                        case field_11043 -> targetPos = new class_2338(adjustedCenter.method_10263() + a, adjustedCenter.method_10264() + b, centerPos.method_10260() - depth);
                        case field_11035 -> targetPos = new class_2338(adjustedCenter.method_10263() + a, adjustedCenter.method_10264() + b, centerPos.method_10260() + depth);
                        case field_11039 -> targetPos = new class_2338(centerPos.method_10263() - depth, adjustedCenter.method_10264() + a, adjustedCenter.method_10260() + b);
                        case field_11034 -> targetPos = new class_2338(centerPos.method_10263() + depth, adjustedCenter.method_10264() + a, adjustedCenter.method_10260() + b);
                        case field_11036 -> targetPos = new class_2338(adjustedCenter.method_10263() + a, centerPos.method_10264() + depth, adjustedCenter.method_10260() + b);
                        case field_11033 -> targetPos = new class_2338(adjustedCenter.method_10263() + a, centerPos.method_10264() - depth, adjustedCenter.method_10260() + b);
                        default -> targetPos = adjustedCenter;
                    }

                    // The center block is left to tryBreakBlock's own removal, so it isn't broken
                    // twice.
                    if (targetPos.equals(centerPos)) continue;
                    // Skip blocks below the player's feet level
                    if (targetPos.method_10264() < footY) continue;

                    class_2680 targetState = field_14007.method_8320(targetPos);
                    if (!canBreak(targetState, targetPos)) continue;

                    // Auto-smelt is tried first; when it handles the block, the fortune branch is
                    // skipped and one smelted item drops regardless of fortuneMult.
                    boolean smelted = false;
                    // Auto-smelt (Lv.50)
                    if (EvolutionHammerItem.isAutoSmeltEnabled(hammer) && EvolutionHammerItem.getLevel(hammer) >= 50) {
                        smelted = tryAutoSmelt(targetState, targetPos);
                    }
                    if (!smelted) {
                        if (isOre(targetState.method_26204()) && fortuneMult > 1) {
                            // The block entity is read before removal so the loot calls still
                            // receive it; the removal passes false and the loop then rolls loot
                            // fortuneMult times, for example 4 drops at multiplier 4.
                            class_2586 be = field_14007.method_8321(targetPos);
                            field_14007.method_8651(targetPos, false, field_14008);
                            for (int i = 0; i < fortuneMult; i++) {
                                class_2248.method_9511(targetState, field_14007, targetPos, be, field_14008, hammer);
                            }
                        } else {
                            field_14007.method_8651(targetPos, true, field_14008);
                        }
                    }

                    // XP uses targetState captured before removal, so it is granted whether the
                    // block was smelted, fortune-dropped or broken normally.
                    int xp = getOreXP(targetState.method_26204());
                    if (xp > 0) {
                        EvolutionHammerItem.addXPWithFeedback(field_14008, hammer, applyFortuneXpBonus(hammer, xp));
                    } else if (isStone(targetState)) {
                        EvolutionHammerItem.addFractionalXp(field_14008, hammer, 0.05f);
                    }

                    applySpecialEffects(targetPos, targetState, level);
                }
            }
        }
    }

    // --------------------------------------------------------- Vein mining ---------------------------------------------------------

    private void performVeinMining(class_2338 startPos, class_2680 startState, class_1799 hammer) {
        // Breadth-first flood fill over face-adjacent blocks of the exact starting block type,
        // stopping after 64 broken blocks or when the queue empties.
        Queue<class_2338> queue = new ArrayDeque<>();
        Set<class_2338> visited = new HashSet<>();
        queue.add(startPos);
        // visited is marked on enqueue, not on poll, so a position enters the queue at most once
        // even when several neighbours reach it.
        visited.add(startPos);
        class_2248 targetBlock = startState.method_26204();
        int broken = 0;
        // The start block does not count toward max because tryBreakBlock removes it, so up to 64
        // extra blocks fall per break.
        int max = 64;
        int fortuneMult = getFortuneMultiplier(hammer);

        while (!queue.isEmpty() && broken < max) {
            class_2338 cur = queue.poll();
            class_2680 st = field_14007.method_8320(cur);
            // Each polled position is rechecked because it was only matched when queued; the start
            // still passes, since this runs before its removal, which lets its neighbours be
            // explored.
            if (st.method_26204() != targetBlock || !canBreak(st, cur)) continue;

            if (!cur.equals(startPos)) {
                boolean smelted = false;
                if (EvolutionHammerItem.isAutoSmeltEnabled(hammer) && EvolutionHammerItem.getLevel(hammer) >= 50) {
                    smelted = tryAutoSmelt(st, cur);
                }
                if (!smelted) {
                    if (isOre(st.method_26204()) && fortuneMult > 1) {
                        class_2586 be = field_14007.method_8321(cur);
                        field_14007.method_8651(cur, false, field_14008);
                        for (int i = 0; i < fortuneMult; i++) {
                            class_2248.method_9511(st, field_14007, cur, be, field_14008, hammer);
                        }
                    } else {
                        field_14007.method_8651(cur, true, field_14008);
                    }
                }
                int xp = getOreXP(st.method_26204());
                if (xp > 0) {
                    EvolutionHammerItem.addXPWithFeedback(field_14008, hammer, applyFortuneXpBonus(hammer, xp));
                } else if (isStone(st)) {
                    EvolutionHammerItem.addFractionalXp(field_14008, hammer, 0.05f);
                }
                broken++;
            }

            // Neighbours are queued only if they currently hold targetBlock, so the fill never
            // crosses other blocks.
            for (class_2350 dir : class_2350.values()) {
                class_2338 adj = cur.method_10093(dir);
                if (!visited.contains(adj)) {
                    class_2680 adjSt = field_14007.method_8320(adj);
                    if (adjSt.method_26204() == targetBlock) {
                        visited.add(adj);
                        queue.add(adj);
                    }
                }
            }
        }
    }

    // --------------------------------------------------------------- Helpers ---------------------------------------------------------------

    private boolean tryAutoSmelt(class_2680 state, class_2338 pos) {
        // Maps a fixed set of blocks to one result item each; any other block returns false and
        // the caller breaks it normally.
        class_2248 block = state.method_26204();
        class_1799 drop = class_1799.field_8037;
        if (block == class_2246.field_10212 || block == class_2246.field_29027) {
            drop = new class_1799(class_1802.field_8620);
        } else if (block == class_2246.field_10571 || block == class_2246.field_29026) {
            drop = new class_1799(class_1802.field_8695);
        } else if (block == class_2246.field_27120 || block == class_2246.field_29221) {
            drop = new class_1799(class_1802.field_27022);
        } else if (block == class_2246.field_22109) {
            drop = new class_1799(class_1802.field_22021);
        } else if (block == class_2246.field_10102) {
            drop = new class_1799(class_1802.field_8280);
        }
        // Unmatched blocks leave drop as class_1799.field_8037, and the method_7960 test gates the
        // spawn. On a match the block is removed with false and exactly one item is spawned at
        // pos, so Fortune never multiplies smelted output.
        if (!drop.method_7960()) {
            field_14007.method_8651(pos, false, field_14008);
            class_2248.method_9577(field_14007, pos, drop.method_7972());
            return true;
        }
        return false;
    }

    /**
     * Called only from area and vein mining, never for the center block.
     */
    private boolean canBreak(class_2680 state, class_2338 pos) {
        // method_26215 states are rejected first, then seven specific blocks, then any state whose
        // hardness at pos is negative.
        if (state.method_26215()) return false;
        class_2248 b = state.method_26204();
        if (b == class_2246.field_9987 || b == class_2246.field_10398 || b == class_2246.field_10499
                || b == class_2246.field_10525 || b == class_2246.field_10465 || b == class_2246.field_16540
                || b == class_2246.field_10369) {
            return false;
        }
        float hardness = state.method_26214(field_14007, pos);
        return hardness >= 0;
    }

    private void applySpecialEffects(class_2338 pos, class_2680 state, int level) {
    }

    /**
     * Fixed XP per block, mostly in pairs of block variants; 0 sends the caller on to the stone
     * check.
     */
    private int getOreXP(class_2248 block) {
        if (block == class_2246.field_10418 || block == class_2246.field_29219
                || block == class_2246.field_27120 || block == class_2246.field_29221) return 2;
        if (block == class_2246.field_10212 || block == class_2246.field_29027) return 5;
        if (block == class_2246.field_10571 || block == class_2246.field_29026) return 8;
        if (block == class_2246.field_10080 || block == class_2246.field_29030
                || block == class_2246.field_10090 || block == class_2246.field_29028) return 10;
        if (block == class_2246.field_10442 || block == class_2246.field_29029) return 22;
        if (block == class_2246.field_10013 || block == class_2246.field_29220) return 30;
        if (block == class_2246.field_22109) return 75;
        if (block == class_2246.field_22108) return 110;
        return 0;
    }

    /**
     * Either of two block tags qualifies a state for the 0.05 fractional XP.
     */
    private boolean isStone(class_2680 state) {
        return state.method_26164(class_3481.field_25806) ||
               state.method_26164(class_3481.field_25807);
    }

    /**
     * Fortune level rises with hammer level at 20, 25, 30, 60 and 90 (levels 1 to 5) and adds 10%
     * per level, rounded, with a floor of 1. Example: level 30 gives 1.3, so base 22 becomes
     * round(28.6) = 29; below level 20 or with the passive off, base XP comes back unchanged.
     */
    private int applyFortuneXpBonus(class_1799 hammer, int baseXp) {
        int lvl = EvolutionHammerItem.getLevel(hammer);
        boolean passiveOn = EvolutionHammerItem.isPassiveEnabled(hammer, "fortune");
        if (!passiveOn) return baseXp;
        int fortuneLevel = 0;
        if (lvl >= 90) fortuneLevel = 5; else if (lvl >= 60) fortuneLevel = 4; else if (lvl >= 30) fortuneLevel = 3; else if (lvl >= 25) fortuneLevel = 2; else if (lvl >= 20) fortuneLevel = 1;
        if (fortuneLevel <= 0) return baseXp;
        float bonus = 1.0f + 0.1f * fortuneLevel; // +10% per level
        return Math.max(1, Math.round(baseXp * bonus));
    }

    /**
     * Uses the same thresholds as applyFortuneXpBonus but returns fortune level plus one: level 25
     * gives 3, level 90 gives 6, and the passive off gives 1.
     */
    private int getFortuneMultiplier(class_1799 hammer) {
        int lvl = EvolutionHammerItem.getLevel(hammer);
        boolean passiveOn = EvolutionHammerItem.isPassiveEnabled(hammer, "fortune");
        if (!passiveOn) return 1;
        if (lvl >= 90) return 6;
        if (lvl >= 60) return 5;
        if (lvl >= 30) return 4;
        if (lvl >= 25) return 3;
        if (lvl >= 20) return 2;
        return 1;
    }

    /**
     * Gate for fortune loot in center, area and vein handling; getOreXP, not this list, decides
     * XP.
     */
    private boolean isOre(class_2248 block) {
        return block == class_2246.field_10418 || block == class_2246.field_29219 ||
               block == class_2246.field_27120 || block == class_2246.field_29221 ||
               block == class_2246.field_10212 || block == class_2246.field_29027 ||
               block == class_2246.field_10571 || block == class_2246.field_29026 ||
               block == class_2246.field_10080 || block == class_2246.field_29030 ||
               block == class_2246.field_10090 || block == class_2246.field_29028 ||
               block == class_2246.field_10442 || block == class_2246.field_29029 ||
               block == class_2246.field_10013 || block == class_2246.field_29220 ||
               block == class_2246.field_22109 || block == class_2246.field_10213;
    }
}
