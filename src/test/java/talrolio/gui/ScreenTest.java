/*
 * Drives the settings screen as a player would. open presses G with the hammer held and ticks
 * once. Each click renders a frame, finds the drawn text or item by its exact string, and presses
 * and releases the mouse at its middle. Because click renders first, positions always come from
 * the tab currently shown. Assertions then read the held stack's stored settings, the server
 * player's handler slots and inventory, and its chat messages.
 */
package talrolio.gui;

import static org.junit.jupiter.api.Assertions.*;
import static talrolio.Play.*;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import org.junit.jupiter.api.Test;
import talrolio.item.EvolutionHammerItem;
import talrolio.network.EvoOpenGuiPayload;

/** Jobs 12 to 16: the settings screen, opened with G and worked with the mouse. */
class ScreenTest {
    /**
     * A tick follows the key press here, and in the refused case below, before the screen or
     * handler is checked.
     */
    private static class_310 open(int level) {
        class_310 game = start();
        hold(game, hammer(level));
        game.pressKey(71);
        game.tick();
        return game;
    }

    private static List<String> texts(class_332 frame) {
        return frame.drawn.stream().filter(d -> d.kind().equals("text")).map(class_332.Drawn::text).toList();
    }

    /** Where the last frame drew the text (kind "text" or "item"), at its middle. */
    private static int[] find(class_332 frame, String kind, String text) {
        // Takes the first match in draw order; when the string is absent, the error lists every
        // text drawn so the contents of the tab are visible.
        class_332.Drawn d = frame.drawn.stream().filter(x -> x.kind().equals(kind) && x.text().equals(text)).findFirst()
                .orElseThrow(() -> new AssertionError(text + " not drawn in " + texts(frame)));
        // Items are clicked at +8 on both axes and texts at half their width and 4 down; for
        // example, a text at x 100 with width 40 is clicked at (120, y + 4).
        return kind.equals("item") ? new int[] {d.x() + 8, d.y() + 8} : new int[] {d.x() + d.w() / 2, d.y() + 4};
    }

    private static void click(class_310 game, String kind, String text) {
        // Renders a fresh frame first so the press lands where the current tab draws the target.
        int[] at = find(game.renderFrame(0, 0), kind, text);
        game.mousePress(at[0], at[1]);
        game.mouseRelease();
    }

    private static class_1799 held(class_310 game) {
        return game.serverPlayer.method_6047();
    }

    @Test
    void keyGOpensTheScreenOnlyWithTheHammer() {
        class_310 game = open(0);
        assertInstanceOf(EvoHammerScreen.class, game.field_1755);
        assertTrue(texts(game.renderFrame(0, 0)).containsAll(List.of("§e§lUPGRADES", "§6§lMINING", "§b§lEFFECTS", "§c§lABILITIES")));

        class_310 other = start();
        hold(other, new class_1799(class_2246.field_10340));
        other.pressKey(71);
        other.tick();
        // Sending the open payload directly, bypassing the key, must also be refused without a
        // hammer in hand: neither a client screen nor a server handler appears.
        ClientPlayNetworking.send(new EvoOpenGuiPayload());
        assertNull(other.field_1755);
        assertNull(other.serverPlayer.currentScreenHandler);
    }

    @Test
    void upgradesTabDonatesMineralBlocks() {
        class_310 game = open(0);
        // Hotbar slots 1 to 3 hold two field_8773, five stone and three field_8797; the item
        // labels clicked below give their ids.
        game.serverPlayer.method_31548().method_5447(1, new class_1799(class_1802.field_8773, 2));
        game.serverPlayer.method_31548().method_5447(2, new class_1799(class_2246.field_10340, 5));
        game.serverPlayer.method_31548().method_5447(3, new class_1799(class_1802.field_8797, 3));
        // Shift-clicking moves a whole stack into handler slot 0, but stone is not accepted and
        // stays in inventory slot 2.
        game.shiftDown = true;
        click(game, "item", "2 minecraft:iron_block");
        click(game, "item", "5 minecraft:stone");
        game.shiftDown = false;
        assertEquals(2, game.serverPlayer.currentScreenHandler.field_7761.get(0).method_7677().method_7947());
        assertEquals(5, game.serverPlayer.method_31548().method_5438(2).method_7947(), "stone stays put");

        List<String> preview = texts(game.renderFrame(0, 0));
        // Two iron blocks give +100000 XP, so each is worth 50000; the preview shows this before
        // anything is consumed.
        assertTrue(preview.contains("§eTotal XP Gain: §6+100000 XP"), preview::toString);
        // From level 0, 100000 XP reaches level 17 and unlocks the 4x4x2 area.
        assertTrue(preview.contains("§7New Level: §a17   §7New Area: §a4x4x2"), preview::toString);
        // Confirm empties handler slot 0, raises the held hammer to level 17 and sends exactly one
        // chat message.
        click(game, "text", "§6§lCONFIRM");
        assertEquals(17, EvolutionHammerItem.getLevel(held(game)));
        assertTrue(game.serverPlayer.currentScreenHandler.field_7761.get(0).method_7677().method_7960());
        assertEquals(List.of("§a✓ Consumed blocks for +100000 XP!"), game.serverPlayer.messages.stream().map(class_2561::getString).toList());

        game.shiftDown = true;
        // The coal blocks are moved in but never confirmed, so closing with method_1507(null) must
        // return them.
        click(game, "item", "3 minecraft:coal_block");
        assertTrue(game.serverPlayer.method_31548().method_5438(3).method_7960());
        game.method_1507(null);
        // They come back in slot 1, emptied earlier by the iron blocks, not in slot 3 where they
        // started.
        assertEquals(3, game.serverPlayer.method_31548().method_5438(0 + 1).method_7947(), "given back on close");
    }

    @Test
    void miningTabSelectsAreasAndSwitchesFeaturesOnce() {
        class_310 game = open(50);
        click(game, "text", "§6§lMINING");
        click(game, "text", "⛏ 6x6x2");
        assertArrayEquals(new int[] {6, 6, 2}, EvolutionHammerItem.getActiveMiningDims(held(game)));
        // 8x8x2 is drawn as a button, but at level 50 clicking it keeps the 6x6x2 selection.
        click(game, "text", "⛏ 8x8x2");
        assertArrayEquals(new int[] {6, 6, 2}, EvolutionHammerItem.getActiveMiningDims(held(game)), "locked below 60");

        int[] smelt = find(game.renderFrame(0, 0), "text", "🔥 Auto-Smelt");
        // The press is held across two rendered frames before release, and the switch must still
        // flip only once, not once per frame.
        game.mousePress(smelt[0], smelt[1]);
        game.renderFrame(smelt[0], smelt[1]);
        game.mouseRelease();
        game.renderFrame(smelt[0], smelt[1]);
        assertTrue(EvolutionHammerItem.isAutoSmeltEnabled(held(game)), "switched exactly once");
        click(game, "text", "⚡ Speed Mining");
        assertTrue(EvolutionHammerItem.getOrCreateNbt(held(game)).method_10577("SpeedMiningEnabled").orElse(false));

        // At level 100 the 11x11x3 area and the vein and obsidian switches accept clicks.
        class_310 high = open(100);
        click(high, "text", "§6§lMINING");
        click(high, "text", "⛏ 11x11x3");
        assertArrayEquals(new int[] {11, 11, 3}, EvolutionHammerItem.getActiveMiningDims(held(high)), "shown unlocked at 100");
        click(high, "text", "⛏ Vein Mining");
        click(high, "text", "💎 Instant Obsidian");
        assertTrue(EvolutionHammerItem.getOrCreateNbt(held(high)).method_10577("VeinMiningEnabled").orElse(false));
        assertTrue(EvolutionHammerItem.getOrCreateNbt(held(high)).method_10577("InstantObsidianEnabled").orElse(false));
    }

    @Test
    void effectsTabSwitchesThePassiveOfTheButton() {
        class_310 game = open(50);
        click(game, "text", "§b§lEFFECTS");
        click(game, "text", "Multi-Drop Bonuses"); // the seventh button, key 12: water breathing before it is locked
        // Whatever the label says, the switch that ends up on is fire_resistance, and multidrop is
        // not on.
        assertFalse(EvolutionHammerItem.isPassiveEnabled(held(game), "multidrop"));
        assertTrue(EvolutionHammerItem.isPassiveEnabled(held(game), "fire_resistance"));

        game.serverPlayer.method_31548().method_5447(1, new class_1799(class_1802.field_8773, 2));
        click(game, "text", "§e§lUPGRADES");
        // The slot position is taken while the upgrades tab is shown; after switching to effects,
        // a press there must not move the iron blocks, which stay 2 in slot 1.
        int[] slot = find(game.renderFrame(0, 0), "item", "2 minecraft:iron_block");
        click(game, "text", "§b§lEFFECTS");
        game.mousePress(slot[0], slot[1]);
        assertEquals(2, game.serverPlayer.method_31548().method_5438(1).method_7947(), "hidden slots take no click");
    }

    @Test
    void abilitiesTabChoosesTheActiveAbility() {
        class_310 game = open(70);
        click(game, "text", "§c§lABILITIES");
        click(game, "text", "⛰ Shockwave Slam");
        assertEquals("slam", EvolutionHammerItem.getActiveAbility(held(game)));
    }
}
