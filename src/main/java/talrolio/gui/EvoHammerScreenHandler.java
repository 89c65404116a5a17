/*
 * Backs a container menu for the evolution hammer: a nine-slot grid that takes only items with a
 * mineral XP value, followed by the player's 27 main-inventory slots and 9 hotbar slots. Numeric
 * button ids sent to method_7604 drive every action: 9000 converts the grid to hammer XP, and the
 * 1000, 2000, 3000 and 4000 ranges change area, ability and passive settings stored on the
 * main-hand stack. computePreviewXp and consumeAllAndGrantXP walk the same grid with the same
 * per-item value, so the previewed total matches what is consumed. Items left in the grid go back
 * to the player when the menu closes.
 */
package talrolio.gui;

import talrolio.EvolutionHammer;
import talrolio.item.EvolutionHammerItem;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3917;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class EvoHammerScreenHandler extends class_1703 {
    /**
     * Registry key under the "t2nu" namespace.
     */
    public static final class_5321<class_3917<?>> KEY =
        class_5321.method_29179(class_7924.field_41207, class_2960.method_60655("t2nu", "evo_hammer"));

    /**
     * Must be assigned before any handler is built, because every constructor passes it to the
     * superclass.
     */
    public static class_3917<EvoHammerScreenHandler> TYPE;

    public final class_1263 input;
    public final class_1657 player;

    public EvoHammerScreenHandler(int syncId, class_1661 playerInventory) {
        // A one-argument-shorter path that gives the handler its own empty nine-slot inventory;
        // the three-argument form shares the caller's inventory instead.
        this(syncId, playerInventory, new class_1277(9));
    }

    public EvoHammerScreenHandler(int syncId, class_1661 playerInventory, class_1263 input) {
        super(TYPE, syncId);
        this.input = input;
        this.player = playerInventory.field_7546;
        // Notifies the input inventory that this player opened it.
        input.method_5435(playerInventory.field_7546);

        // Input grid: 9 slots in one row at y=50, accepting only mineral blocks worth XP
        for (int i = 0; i < 9; i++) {
            int startX = 34;
            int startY = 50;
            // Slots sit 40 pixels apart, so x runs 34, 74, … 354; the filter rejects any stack
            // whose XP value is 0 or less.
            this.method_7621(new class_1735(input, i, startX + (i * 40), startY) {
                @Override
                public boolean method_7680(class_1799 stack) {
                    return EvolutionHammerItem.getMineralBlockXpValue(stack) > 0;
                }
            });
        }

        // Player inventory: 3 rows (slots 9-35)
        for (int l = 0; l < 3; l++) {
            for (int j = 0; j < 9; ++j) {
                // Handler indices 9-35 map to inventory indices 9-35; for example l = 1, j = 2
                // gives inventory index 20, drawn at x = 165, y = 213.
                this.method_7621(new class_1735(playerInventory, j + l * 9 + 9, 129 + j * 18, 195 + l * 18));
            }
        }

        // Player hotbar (slots 0-8)
        for (int m = 0; m < 9; ++m) {
            // Hotbar slots become handler indices 36-44, so the player side spans 9 up to the slot
            // list size in method_7601.
            this.method_7621(new class_1735(playerInventory, m, 129 + m * 18, 249));
        }
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        // The grant is read from the grid before consumeAllAndGrantXP empties it; reversing the
        // order would always grant 0. An empty grid, or a main hand without the hammer, does
        // nothing, but the click is still reported handled.
        if (id == 9000) {
            //convert and grant xp
            int grant = computePreviewXp();
            // The hammer must still be in the main hand when the button arrives, since the XP is
            // written to that stack.
            if (grant > 0 && player.method_6047().method_31574(EvolutionHammer.EvolutionHammer_ITEM)) {
                class_1799 held = player.method_6047();
                EvolutionHammerItem.addXPWithFeedback(player, held, grant);
                consumeAllAndGrantXP();
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14709,
                    class_3419.field_15248, 0.7f, 1.0f);
                player.method_7353(class_2561.method_43470("§a✓ Consumed blocks for +" + grant + " XP!"), true);
            }
            return true;
        }

        // ============ AREA UNLOCK ============
        if (id >= 1000 && id <= 1011) {
            class_1799 held = player.method_6047();
            int level = EvolutionHammerItem.getLevel(held);
            // Ids 1000-1011 map to area indices 0-11; an index above the level's maximum is
            // ignored.
            int areaIndex = id - 1000;
            int maxArea = EvolutionHammerItem.getMaxUnlockedAreaIndex(level);
            // Select the area only if the player's level permits it
            if (areaIndex <= maxArea) {
                EvolutionHammerItem.setSelectedAreaIndex(held, areaIndex);
            }
            return true;
        }

        // ============ ABILITY TOGGLES (2000-2003) ============
        if (id == 2000) { // Auto Smelt
            class_1799 held = player.method_6047();
            // Each toggle below checks its own level gate: 50 here, 40, 55 and 70 below; under the
            // gate the click is swallowed with no change.
            if (EvolutionHammerItem.getLevel(held) >= 50) {
                EvolutionHammerItem.toggleAutoSmelt(held);
            }
            return true;
        }
        if (id == 2001) { // Speed Mining
            class_1799 held = player.method_6047();
            if (EvolutionHammerItem.getLevel(held) >= 40) {
                class_2487 nbt = EvolutionHammerItem.getOrCreateNbt(held);
                // A missing key reads as false, so the first toggle turns the feature on.
                boolean cur = nbt.method_10577("SpeedMiningEnabled").orElse(false);
                nbt.method_10556("SpeedMiningEnabled", !cur);
                EvolutionHammerItem.saveNbt(held, nbt);
            }
            return true;
        }
        if (id == 2002) { // Vein Mining
            class_1799 held = player.method_6047();
            if (EvolutionHammerItem.getLevel(held) >= 55) {
                class_2487 nbt = EvolutionHammerItem.getOrCreateNbt(held);
                boolean cur = nbt.method_10577("VeinMiningEnabled").orElse(false);
                nbt.method_10556("VeinMiningEnabled", !cur);
                EvolutionHammerItem.saveNbt(held, nbt);
            }
            return true;
        }
        if (id == 2003) { // Instant Obsidian
            class_1799 held = player.method_6047();
            if (EvolutionHammerItem.getLevel(held) >= 70) {
                class_2487 nbt = EvolutionHammerItem.getOrCreateNbt(held);
                boolean cur = nbt.method_10577("InstantObsidianEnabled").orElse(false);
                nbt.method_10556("InstantObsidianEnabled", !cur);
                EvolutionHammerItem.saveNbt(held, nbt);
            }
            return true;
        }

        // Ids 3000-3099 give passive indices 0-99; an index with no passive key returns null and
        // changes nothing.
        if (id >= 3000 && id < 3100) { // Passive Toggle
            class_1799 held = player.method_6047();
            String key = EvolutionHammerItem.getPassiveKeyByIndex(id - 3000);
            if (key != null) {
                EvolutionHammerItem.togglePassive(held, key);
            }
            return true;
        }

        if (id >= 4000 && id <= 4002) { // Select Active Ability
            class_1799 held = player.method_6047();
            // 4000 selects "dash", 4001 "slam", and 4002 "meteor".
            String ab = (id == 4000) ? "dash" : (id == 4001) ? "slam" : "meteor";
            EvolutionHammerItem.setActiveAbility(held, ab);
            return true;
        }

        // Ids outside every range above fall through to the superclass handling.
        return super.method_7604(player, id);
    }

    /**
     * Sums value times count over the grid without changing it; for example 3 blocks worth 5 XP
     * plus 2 worth 10 give 35. Empty stacks and items valued 0 or less add nothing.
     */
    public int computePreviewXp() {
        int total = 0;
        for (int slot = 0; slot < input.method_5439(); slot++) {
            class_1799 s = input.method_5438(slot);
            if (!s.method_7960()) {
                int per = EvolutionHammerItem.getMineralBlockXpValue(s);
                if (per > 0) total += per * s.method_7947();
            }
        }
        return total;
    }

    /**
     * Uses the same per-item rule as computePreviewXp, but clears each slot it counts; slots
     * valued 0 or less keep their items.
     */
    public int consumeAllAndGrantXP() {
        int total = 0;
        for (int slot = 0; slot < input.method_5439(); slot++) {
            class_1799 s = input.method_5438(slot);
            if (!s.method_7960()) {
                int per = EvolutionHammerItem.getMineralBlockXpValue(s);
                if (per > 0) {
                    total += per * s.method_7947();
                    input.method_5447(slot, class_1799.field_8037);
                }
            }
        }
        // Marks the input inventory changed once, after all slots are cleared.
        input.method_5431();
        return total;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        class_1799 original = class_1799.field_8037;
        // Standard shift-click move: grid slots go to the player area searched from the end, and
        // player slots go to the grid only when the item has an XP value.
        class_1735 source = this.field_7761.get(slot);
        if (source != null && source.method_7681()) {
            class_1799 moving = source.method_7677();
            // A copy of the stack before the move is returned; returning the empty stack instead
            // tells the caller nothing moved.
            original = moving.method_7972();
            if (slot < 9) {
                if (!this.method_7616(moving, 9, this.field_7761.size(), true)) {
                    return class_1799.field_8037;
                }
            } else {
                if (EvolutionHammerItem.getMineralBlockXpValue(moving) <= 0) {
                    return class_1799.field_8037;
                }
                if (!this.method_7616(moving, 0, 9, false)) {
                    return class_1799.field_8037;
                }
            }

            // A fully moved stack leaves the source slot empty; a partial move only marks the slot
            // changed.
            if (moving.method_7960()) {
                source.method_53512(class_1799.field_8037);
            } else {
                source.method_7668();
            }
        }

        return original;
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // Items are handed back only on the logical server, so the client copy does not give them
        // a second time.
        if (player.method_37908().field_9236) return;
        for (int i = 0; i < input.method_5439(); i++) {
            // Removing each stack takes it out of the grid before it is inserted into the player's
            // inventory.
            class_1799 s = input.method_5441(i);
            if (!s.method_7960()) player.method_31548().method_7398(s);
        }
    }
}
