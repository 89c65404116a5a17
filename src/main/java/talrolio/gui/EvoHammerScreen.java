/*
 * Draws a 420 by 280 client-side settings screen for the hammer in the local player's main hand,
 * with four tabbed pages, and turns clicks into numeric ids passed to method_2900 with the
 * handler's field_7763. Each frame, method_2389 and renderInteractiveOverlays paint the current
 * page and record the rectangles of what they drew; method_25402 then tests the mouse against
 * those rectangles, so a page's buttons respond only after it has rendered once. Level, XP, area,
 * passives and ability are re-read from the item through EvolutionHammerItem on every frame. Ids
 * are 1000 plus area index, 2000 to 2003 for features, 3000 plus passive index, 4000 plus ability
 * row and 9000 for confirm.
 */
package talrolio.gui;

import talrolio.item.EvolutionHammerItem;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

@Environment(EnvType.CLIENT)
public class EvoHammerScreen extends class_465<EvoHammerScreenHandler> {
    /**
     * Hit rectangles rebuilt each frame by the page renderers and read by method_25402: tabs by
     * tab index, areas by grid index, features by a fixed string key, abilities by row.
     */
    private final Map<Integer, Rectangle> tabButtons = new HashMap<>();
    private final Map<Integer, Rectangle> areaButtons = new HashMap<>();
    private final Map<String, Rectangle> featureButtons = new HashMap<>();
    private final Map<Integer, Rectangle> abilityButtons = new HashMap<>();
    /**
     * effectButtons and effectKeyOrder are parallel: the rectangle at position i belongs to the
     * passive key at position i, and renderPremiumEffectsGrid replaces both together.
     */
    private final List<Rectangle> effectButtons = new ArrayList<>();
    private List<String> effectKeyOrder = new ArrayList<>();
    /**
     * Set only by the page 0 branch of renderInteractiveOverlays and nulled on every other page,
     * so the confirm hit area exists only once page 0 has drawn.
     */
    private Rectangle confirmUpgradeButton = null;

    /**
     * Modern button system with visual hierarchy and state management
     */
    @Environment(EnvType.CLIENT)
    private enum ButtonType {
        /**
         * Picks a colour scheme in styleFor and decides which extra markers renderPremiumButton
         * adds.
         */
        MINING_AREA,
        FEATURE_TOGGLE,
        EFFECT_TOGGLE,
        ABILITY_SELECT,
        UPGRADE_CONFIRM,
        CATEGORY_TAB
    }

    /**
     * Colours for one button state: a gradient from bgStart to bgEnd, a border and a text colour,
     * plus an optional icon that takes precedence over the caller's icon.
     */
    @Environment(EnvType.CLIENT)
    private static class ButtonStyle {
        int bgStart, bgEnd, border, text;
        String icon;
    }

    /**
     * Paints a gradient body, a border and a faint inner border, then a centred label drawn twice:
     * once offset one pixel in translucent black as a shadow, then in the style's text colour.
     * Centring uses the measured width from method_1727, and the vertical offset assumes 8-pixel
     * text, e.g. h = 30 gives ty = y + 11.
     */
    private void renderPremiumButton(class_332 ctx, ButtonType type, String text, String icon,
            int x, int y, int w, int h, boolean enabled, boolean active, boolean hovered, int mouseX, int mouseY) {
        ButtonStyle st = styleFor(type, enabled, active, hovered);

        ctx.method_25296(x, y, x + w, y + h, st.bgStart, st.bgEnd);
        ctx.method_49601(x, y, w, h, st.border);
        ctx.method_49601(x + 1, y + 1, w - 2, h - 2, 0x22FFFFFF);

        // Only MINING_AREA sets a style icon, so mining buttons always show the pickaxe and every
        // other type uses the passed icon or none.
        String label = (st.icon != null ? st.icon + " " : (icon != null ? icon + " " : "")) + text;
        int tx = x + (w - field_22793.method_1727(label)) / 2;
        int ty = y + (h - 8) / 2;
        ctx.method_51439(field_22793, class_2561.method_43470(label), tx + 1, ty + 1, 0x80000000, false);
        ctx.method_51439(field_22793, class_2561.method_43470(label), tx, ty, st.text, false);

        // Disabled buttons get a lock marker at the top-left; active mining and ability buttons
        // get a star near the top-right instead, and no other type shows an active marker.
        if (!enabled) {
            ctx.method_51439(field_22793, class_2561.method_43470("🔒"), x + 5, y + 5, 0xFFFF4444, false);
        } else if (active && (type == ButtonType.MINING_AREA || type == ButtonType.ABILITY_SELECT)) {
            ctx.method_51439(field_22793, class_2561.method_43470("✦"), x + w - 14, y + 4, 0xFFFFFF00, false);
        }

        // The tooltip shows the bare text without icon, at the mouse, for any enabled hovered
        // button except tabs.
        if (hovered && enabled && type != ButtonType.CATEGORY_TAB) {
            ctx.method_51438(field_22793, class_2561.method_43470(text), mouseX, mouseY);
        }
    }

    /**
     * Builds a fresh style on every call. Where a case reads several flags, active is tested
     * first; FEATURE_TOGGLE, EFFECT_TOGGLE and ABILITY_SELECT ignore enabled, so a locked ability
     * keeps its normal colours and only the lock marker sets it apart.
     */
    private ButtonStyle styleFor(ButtonType type, boolean enabled, boolean active, boolean hovered) {
        ButtonStyle s = new ButtonStyle();
        switch (type) {
            case MINING_AREA -> {
                s.bgStart = active ? 0xFFFFD700 : enabled ? 0xFF4A4A4A : 0xFF2A2A2A;
                s.bgEnd = active ? 0xFFB8860B : enabled ? 0xFF666666 : 0xFF3A3A3A;
                s.border = active ? 0xFFFFFF00 : hovered ? 0xFFFFFFFF : 0xFF888888;
                s.text = active ? 0xFFFFFF00 : enabled ? 0xFFFFFFFF : 0xFF666666;
                s.icon = "⛏";
            }
            case FEATURE_TOGGLE -> {
                s.bgStart = active ? 0xFF00AA00 : 0xFFAA0000;
                s.bgEnd = active ? 0xFF00FF00 : 0xFFFF0000;
                s.border = hovered ? 0xFFFFFFFF : (active ? 0xFF00FF00 : 0xFFFF0000);
                s.text = 0xFFFFFFFF;
            }
            case EFFECT_TOGGLE -> {
                s.bgStart = active ? 0xFF4B0082 : 0xFF2A2A2A;
                s.bgEnd = active ? 0xFF8A2BE2 : 0xFF4A4A4A;
                s.border = hovered ? 0xFFFFFFFF : (active ? 0xFF9370DB : 0xFF888888);
                s.text = active ? 0xFFFFFFFF : 0xFFCCCCCC;
            }
            case ABILITY_SELECT -> {
                s.bgStart = active ? 0xFFFF4500 : 0xFF2A2A2A;
                s.bgEnd = active ? 0xFFFF6347 : 0xFF4A4A4A;
                s.border = active ? 0xFFFFFF00 : hovered ? 0xFFFFFFFF : 0xFF888888;
                s.text = active ? 0xFFFFFF00 : 0xFFFFFFFF;
            }
            case UPGRADE_CONFIRM -> {
                s.bgStart = enabled ? 0xFFFFD700 : 0xFF555555;
                s.bgEnd = enabled ? 0xFFFFA500 : 0xFF333333;
                s.border = hovered && enabled ? 0xFFFFFFFF : 0xFFAAAAAA;
                s.text = enabled ? 0xFF000000 : 0xFF888888;
            }
            case CATEGORY_TAB -> {
                s.bgStart = active ? 0xFF4B0082 : 0xFF2F2F2F;
                // Equal start and end colours make tabs a solid fill.
                s.bgEnd = s.bgStart;
                s.border = active ? 0xFFFFD700 : hovered ? 0xFFFFFFFF : 0xFF808080;
                s.text = 0xFFFFFFFF;
            }
        }
        return s;
    }

    /**
     * Current tab: 0 upgrades, 1 mining, 2 effects, 3 abilities; every render and click branch
     * keys off it.
     */
    private int page = 0;

    /**
     * 420 by 280 is the same panel size that drawModernBackground and each page layout recompute
     * from the screen size, so these numbers must change together.
     */
    public EvoHammerScreen(EvoHammerScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = 420;
        this.field_2779 = 280;
    }

    /**
     * After base setup it calls addPageWidgets; the visible controls are painted by the render
     * methods and hit-tested by hand in method_25402.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        addPageWidgets();
    }

    private void addPageButtons() {
    }

    /**
     * Only the index changes; older rectangles stay in their maps, but method_25402 consults only
     * the current page's, and the new page fills its own on its next render.
     */
    private void switchPage(int index) {
        this.page = index;
    }

    private void addPageWidgets() {
    }

    /**
     * Sends 9000 only when computePreviewXp reports a positive gain, so a confirm with nothing
     * worth XP in the slots sends nothing.
     */
    private void confirmUpgrade() {
        int total = this.field_2797.computePreviewXp();
        if (total <= 0)
            return;
        class_310.method_1551().field_1761
                .method_2900(this.field_2797.field_7763, 9000);
    }

    /**
     * Builds a 160 by 20 widget for one ability id; the gate (10, 70, 100 for ids 4000 to 4002)
     * matches the req array in renderPremiumAbilitiesColumn, and any other id is never unlocked.
     */
    private void addAbilityButton(String name, int order, int id, int x, int y) {
        class_1657 player = class_310.method_1551().field_1724;
        class_1799 held = player != null ? player.method_6047() : class_1799.field_8037;
        int lvl = EvolutionHammerItem.getLevel(held);
        boolean unlocked = switch (id) {
            case 4000 -> lvl >= 10; // thunder dash
            case 4001 -> lvl >= 70;
            case 4002 -> lvl >= 100;
            default -> false;
        };

        // Locked buttons show the required level in grey instead of the name; the nested ternary
        // maps 4002 to 100, 4001 to 70 and anything else to 10. The click sends the id itself.
        class_4185 btn = class_4185.method_46430(
                class_2561.method_43470(unlocked ? name
                        : "§8Unlocked at Level "
                                + (id == 4002 ? 100
                                        : (id == 4001 ? 70 : 10))),
                button -> class_310.method_1551().field_1761
                        .method_2900(this.field_2797.field_7763, id))
                .method_46433(x, y)
                .method_46437(160, 20)
                .method_46431();
        // field_22763 takes the same unlocked flag before the widget is added with method_37063.
        btn.field_22763 = unlocked;
        this.method_37063(btn);
    }

    private void drawModernBackground(class_332 ctx) {
        // Draw full screen dark overlay first
        ctx.method_25296(0, 0, this.field_22789, this.field_22790, 0xCC000000, 0xDD000000);

        // Simple centered panel
        int panelW = 420;
        int panelH = 280;
        // Centres the panel, rounding odd leftovers down; e.g. a 640 by 360 screen gives px = 110,
        // py = 40.
        int px = (this.field_22789 - panelW) / 2;
        int py = (this.field_22790 - panelH) / 2;

        // Main background
        ctx.method_25294(px, py, px + panelW, py + panelH, 0xFF1A1A1A);

        // Simple gold border
        ctx.method_49601(px, py, panelW, panelH, 0xFFFFD700);

        // Subtle top shadow line
        ctx.method_25294(px + 1, py + 1, px + panelW - 1, py + 2, 0x44000000);

        // Header area
        ctx.method_25294(px, py, px + panelW, py + 50, 0xFF2D2D2D);
        // Divider one pixel below the 50-pixel header band, inset 20 pixels per side; the 28-pixel
        // tabs from method_2389 sit inside that band.
        ctx.method_25294(px + 20, py + 50, px + panelW - 20, py + 51, 0x55333333);
    }

    /**
     * Background pass: the panel and the four tabs on every page, and for page 0 only the slot
     * frames, XP preview and inventory box; the other pages' content comes later from
     * renderInteractiveOverlays.
     */
    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        drawModernBackground(context);
        // Compact tab strip with packed spacing
        final int TAB_WIDTH = 95;
        final int TAB_HEIGHT = 28;
        final int TAB_SPACING = 5;
        final int totalW = TAB_WIDTH * 4 + TAB_SPACING * 3;
        // Tabs start 12 pixels inside the panel and step 100 pixels (95 wide plus 5 gap); on a
        // 640-wide screen tabsX = 122 and tab 2 starts at 322, and the last tab ends at guiLeft +
        // 407.
        final int tabsX = (this.field_22789 - 420) / 2 + 12; // 12px padding
        final int tabsY = (this.field_22790 - 280) / 2;
        final String[] labels = { "§e§lUPGRADES", "§6§lMINING", "§b§lEFFECTS", "§c§lABILITIES" };

        // Cleared and refilled every frame, so the rectangles follow window resizes.
        tabButtons.clear();

        // Draw tabs with consistent spacing
        for (int i = 0; i < 4; i++) {
            int x = tabsX + i * (TAB_WIDTH + TAB_SPACING);
            int y = tabsY;

            boolean hovered = isHovered(x, y, TAB_WIDTH, TAB_HEIGHT, mouseX, mouseY);
            // The tab matching page is drawn active.
            renderPremiumButton(context, ButtonType.CATEGORY_TAB, labels[i], null, x, y, TAB_WIDTH, TAB_HEIGHT, true,
                    this.page == i, hovered, mouseX, mouseY);
            tabButtons.put(i, new Rectangle(x, y, TAB_WIDTH, TAB_HEIGHT));
        }

        // Draw page-specific content
        if (this.page == 0) {
            // UPGRADES: Modern container and preview design
            int guiWidth = 420;
            int guiHeight = 280;
            int guiLeft = (this.field_22789 - guiWidth) / 2;
            int guiTop = (this.field_22790 - guiHeight) / 2;
            int contentLeft = guiLeft + 20;
            int contentTop = guiTop + 55;
            int contentW = guiWidth - 40;

            // Add "Mineral Donation" label above the input slots
            String heading = "§7MINERAL DONATION";
            int hx = contentLeft + (contentW - field_22793.method_1727(heading)) / 2;
            int hy = contentTop + 25;
            context.method_51439(field_22793, class_2561.method_43470(heading), hx, hy, 0xFFFFFFFF, false);

            // Frames around the first nine slots
            for (int i = 0; i < 9 && this.field_2797 != null && i < this.field_2797.field_7761.size(); i++) {
                // Stops at nine slots or the handler's slot count, whichever is smaller, and not
                // at all when field_2797 is null; a throw for one slot skips only that slot's
                // frame.
                try {
                    class_1735 s = this.field_2797.field_7761.get(i);
                    if (s != null) {
                        // Slot coordinates are relative to the container origin, so it is added
                        // here; on page 0 method_25394 leaves the origin in place. The 32 by 32
                        // frame extends 8 pixels around a 16-pixel square at the slot.
                        int absX = this.field_2776 + s.field_7873;
                        int absY = this.field_2800 + s.field_7872;
                        context.method_25294(absX - 8, absY - 8, absX + 24, absY + 24, 0x22111111);
                        context.method_49601(absX - 8, absY - 8, 32, 32, 0xFF555555);
                        context.method_49601(absX - 7, absY - 7, 30, 30, 0x22FFFFFF);
                    }
                } catch (Exception ignored) {
                }
            }

            // XP + level preview box - compact and centered
            int previewW = 300;
            int previewH = 45;
            int previewX = contentLeft + (contentW - previewW) / 2;
            // The box spans guiTop + 95 to + 140, just above the confirm button that
            // renderInteractiveOverlays places at guiTop + 150.
            int previewY = guiTop + 95;
            context.method_25294(previewX, previewY, previewX + previewW, previewY + previewH, 0xCC000000);
            context.method_49601(previewX, previewY, previewW, previewH, 0xFFFFD700);

            class_1657 p = class_310.method_1551().field_1724;
            class_1799 held = p != null ? p.method_6047() : class_1799.field_8037;
            int level = EvolutionHammerItem.getLevel(held);
            int xp = EvolutionHammerItem.getXP(held);
            // The same figure confirmUpgrade checks before sending 9000.
            int grant = this.field_2797.computePreviewXp();

            // Simulate the level-up calculation locally for display
            int simLevel = level;
            int simXp = xp + grant;
            // Carries XP across level thresholds: with thresholds of 100 at level 5 and 150 at
            // level 6, level 5 holding 80 XP plus a grant of 200 gives 280, then 180 at level 6,
            // then 30 at level 7. The loop ends only while getXPForNextLevel returns positive
            // values.
            while (simXp >= EvolutionHammerItem.getXPForNextLevel(simLevel)) {
                simXp -= EvolutionHammerItem.getXPForNextLevel(simLevel);
                simLevel++;
            }

            // Get new mining area dimensions based on simulated level
            int[] newDims = EvolutionHammerItem.getMiningAreaDims(simLevel);

            // Simplified preview text
            String line1 = "§eTotal XP Gain: §6+" + grant + " XP";
            String line2 = "§7New Level: §a" + simLevel + "   §7New Area: §a" + newDims[0] + "x" + newDims[1] + "x"
                    + newDims[2];
            context.method_51439(field_22793, class_2561.method_43470(line1), previewX + 10, previewY + 8, 0xFFFFFFFF, false);
            context.method_51439(field_22793, class_2561.method_43470(line2), previewX + 10, previewY + 28, 0xFFFFFFFF, false);

            // Player inventory section
            int invW = 324;
            int invH = 72; // 3*24
            int invX = contentLeft + (contentW - invW) / 2;
            // The box runs from guiTop + 195 for 72 pixels, ending 13 pixels above the panel
            // bottom.
            int invY = guiTop + 195;
            context.method_25294(invX, invY, invX + invW, invY + invH, 0x80101010);
            context.method_49601(invX, invY, invW, invH, 0xFF404040);
            context.method_51439(field_22793, class_2561.method_43470("§7Inventory"), invX + 6, invY + 6, 0xFFAAAAAA, false);
        }
    }

    /**
     * On every page but upgrades, the container origin is moved far off-screen for the base
     * render, so slots and their items are neither drawn nor hovered there; method_25402 keeps
     * clicks off them. The origin is put back before the overlays and the hover tooltip, which
     * position themselves from it.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        try {
            final int oldX = this.field_2776;
            final int oldY = this.field_2800;

            // Position container off-screen for non-upgrades pages
            if (this.page != 0) {
                // Offset from the current screen size, so the origin lands off-screen at any
                // window size; oldX and oldY keep the real values.
                this.field_2776 = this.field_22789 + 10000;
                this.field_2800 = this.field_22790 + 10000;
            }

            super.method_25394(context, mouseX, mouseY, delta);

            // Render our interactive UI with original coordinates
            this.field_2776 = oldX;
            this.field_2800 = oldY;
            // Overlays come after the base render so page content sits over the panel and tabs,
            // and method_2380 runs last so the hover tooltip is on top.
            renderInteractiveOverlays(context, mouseX, mouseY);
            this.method_2380(context, mouseX, mouseY);

        } catch (Throwable t) {
            // Any throw while drawing, including from the item helpers, falls back to a dark
            // full-screen fill with a plain title; a failure inside the fallback is swallowed so
            // the frame still returns.
            try {
                context.method_25294(0, 0, this.field_22789, this.field_22790, 0xCC101018);
                context.method_27534(this.field_22793, class_2561.method_43470("T2NU - Hammer Settings (Safe Mode)"),
                        this.field_22789 / 2, 10, 0xFFFFFF);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Tabs are tested first on every page, so a tab click wins over any page rectangle beneath it.
     * Each page then scans only its own rectangles from the last frame, and a match consumes the
     * click.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (Map.Entry<Integer, Rectangle> e : tabButtons.entrySet()) {
            Rectangle r = e.getValue();
            if (r.contains(mouseX, mouseY)) {
                switchPage(e.getKey());
                return true;
            }
        }
        // Page-specific interactions
        if (this.page == 0) {
            // Null until page 0 has rendered after a switch, so such a click falls through to the
            // base screen.
            if (confirmUpgradeButton != null && confirmUpgradeButton.contains(mouseX, mouseY)) {
                confirmUpgrade();
                return true;
            }
        } else if (this.page == 1) {
            // Area selection
            for (Map.Entry<Integer, Rectangle> e : areaButtons.entrySet()) {
                Rectangle r = e.getValue();
                if (r.contains(mouseX, mouseY)) {
                    // Id is 1000 plus the grid index, so the order of the miningAreas array
                    // decides which area each id means.
                    class_310.method_1551().field_1761.method_2900(this.field_2797.field_7763,
                            1000 + e.getKey());
                    return true;
                }
            }
            // Feature toggles
            for (Map.Entry<String, Rectangle> e : featureButtons.entrySet()) {
                Rectangle r = e.getValue();
                if (r.contains(mouseX, mouseY)) {
                    // Rectangles exist only for unlocked features, so locked ones take no clicks;
                    // the string key picks an id from 2000 to 2003, and the click is consumed once
                    // inside any feature rectangle.
                    if (e.getKey().equals("auto_smelt")) {
                        class_310.method_1551().field_1761.method_2900(this.field_2797.field_7763,
                                2000);
                    }
                    if (e.getKey().equals("speed")) {
                        class_310.method_1551().field_1761.method_2900(this.field_2797.field_7763,
                                2001);
                    }
                    if (e.getKey().equals("vein")) {
                        class_310.method_1551().field_1761.method_2900(this.field_2797.field_7763,
                                2002);
                    }
                    if (e.getKey().equals("obsidian")) {
                        class_310.method_1551().field_1761.method_2900(this.field_2797.field_7763,
                                2003);
                    }
                    return true;
                }
            }
        } else if (this.page == 2) {
            // Button i maps to effectKeyOrder entry i, but the id is 3000 plus the key's position
            // in PASSIVE_KEYS_ORDERED, not its screen position: if only the keys at ordered
            // positions 1 and 3 are unlocked, the second button sends 3003. A key absent from that
            // array sends nothing yet still consumes the click.
            for (int i = 0; i < effectButtons.size(); i++) {
                Rectangle r = effectButtons.get(i);
                if (r.contains(mouseX, mouseY)) {
                    String key = effectKeyOrder.get(i);
                    int idx = Arrays.asList(EvolutionHammerItem.PASSIVE_KEYS_ORDERED).indexOf(key);
                    if (idx >= 0) {
                        class_310.method_1551().field_1761.method_2900(this.field_2797.field_7763,
                                3000 + idx);
                    }
                    return true;
                }
            }
        } else if (this.page == 3) {
            for (Map.Entry<Integer, Rectangle> e : abilityButtons.entrySet()) {
                Rectangle r = e.getValue();
                if (r.contains(mouseX, mouseY)) {
                    // Id is 4000 plus the row, the same ids addAbilityButton uses; rectangles are
                    // recorded for all three rows whatever the level.
                    class_310.method_1551().field_1761.method_2900(this.field_2797.field_7763,
                            4000 + e.getKey());
                    return true;
                }
            }
        }
        // Slots are hidden on every page but upgrades, so only there does the base screen take the
        // click.
        return this.page == 0 && super.method_25402(mouseX, mouseY, button);
    }

    /** Lightweight hover and click overlays that sync to server each frame */
    private void renderInteractiveOverlays(class_332 context, int mouseX, int mouseY) {
        // Draws the foreground for the current page and records its rectangles; nothing here calls
        // method_2900, so clicks act only through method_25402.
        int guiWidth = 420;
        int guiHeight = 280;
        int guiLeft = (this.field_22789 - guiWidth) / 2;
        int guiTop = (this.field_22790 - guiHeight) / 2;

        // AREAS PAGE: Auto-Smelt, Speed Mining, Vein Mining, Instant Obsidian +
        // Title/Selection
        if (this.page == 1) {
            // Render the premium mining areas grid
            renderPremiumMiningAreasGrid(context, guiLeft, guiTop, mouseX, mouseY);

            // Mining feature toggle panel
            renderLiveMiningFeatures(context, guiLeft, guiTop, mouseX, mouseY);

            // Page 1 stacks, top to bottom: title at guiTop + 55, area grid from + 70 to + 176,
            // active-area line at + 188, features heading at + 208 and the toggle panel from + 220
            // to the panel bottom at + 280.
            int contentLeft = guiLeft + 20;
            int contentW = guiWidth - 40;

            // Title centered in the content area
            String h1 = "§6§lMINING AREA SELECTION";
            int thx = contentLeft + (contentW - field_22793.method_1727(h1)) / 2;
            context.method_51439(field_22793, class_2561.method_43470(h1), thx, guiTop + 55, 0xFFFFFFFF, false);

            // Live area status centered in the content area
            class_1657 p = class_310.method_1551().field_1724;
            class_1799 held = p != null ? p.method_6047()
                    : class_1799.field_8037;
            // Read as width, height, depth, the same order the grid labels and the selection check
            // in renderPremiumMiningAreaButton use.
            int[] dims = EvolutionHammerItem.getActiveMiningDims(held);
            String selectionText = "Current Active: " + dims[0] + "×" + dims[1] + "×" + dims[2];
            int selX = contentLeft + (contentW - field_22793.method_1727(selectionText)) / 2;
            // Centered below the grid
            context.method_51439(field_22793, class_2561.method_43470(selectionText), selX, guiTop + 188, 0xFFFFFFFF, false);

            // ===================== MINING FEATURES =====================
            String h2 = "§6§lMINING FEATURES";
            int h2x = contentLeft + (contentW - field_22793.method_1727(h2)) / 2;
            context.method_51439(field_22793, class_2561.method_43470(h2), h2x, guiTop + 208, 0xFFFFFFFF, false);
        }

        // Clear confirm button boundary for all other pages
        if (this.page != 0) {
            // Cleared on pages 1 to 3 and set again only by the page 0 branch below, so returning
            // to page 0 leaves confirm inert until that page draws.
            confirmUpgradeButton = null;
        }

        // PASSIVES PAGE: Enhanced visual hierarchy
        if (this.page == 2) {
            // Render the premium effects grid
            renderPremiumEffectsGrid(context, guiLeft, guiTop, mouseX, mouseY);

            int contentLeft = guiLeft + 20;
            int contentW = guiWidth - 40;
            String h = "§6§lPASSIVE EFFECTS";
            int hx = contentLeft + (contentW - field_22793.method_1727(h)) / 2;
            context.method_51439(field_22793, class_2561.method_43470(h), hx, guiTop + 55, 0xFFD700, false);
        }

        // ABILITIES PAGE: Premium column design
        if (this.page == 3) {
            // Render the premium abilities column
            renderPremiumAbilitiesColumn(context, guiLeft, guiTop, mouseX, mouseY);

            int contentLeft = guiLeft + 20;
            int contentW = guiWidth - 40;
            String h = "§c§lSPECIAL ABILITIES";
            int hx = contentLeft + (contentW - field_22793.method_1727(h)) / 2;
            context.method_51439(field_22793, class_2561.method_43470(h), hx, guiTop + 55, 0xFFFFFFFF, false);
        }

        // UPGRADES PAGE: Premium Confirm
        if (this.page == 0) {
            int contentLeft = guiLeft + 20;
            int contentW = guiWidth - 40;
            // 120 by 30 and centred in the 380-pixel content width, so it starts 130 pixels in, at
            // guiLeft + 150. The face is always drawn with enabled true, whatever the preview
            // gain.
            int w = 120, h = 30;
            int x = contentLeft + (contentW - w) / 2;
            int y = guiTop + 150; // Just below the preview box
            boolean hovered = isHovered(x, y, w, h, mouseX, mouseY);
            // Shadow & glow
            renderPremiumButtonOverlay(context, x, y, w, h, hovered, true);
            String label = "§6§lCONFIRM";
            int tx = x + (w - field_22793.method_1727(label)) / 2;
            int ty = y + (h - 8) / 2;
            context.method_51439(field_22793, class_2561.method_43470(label), tx, ty, 0xFFFFFFFF, false);
            confirmUpgradeButton = new Rectangle(x, y, w, h);
        }

    }

    // Live rendering helper methods
    @Environment(EnvType.CLIENT)
    private static class MiningArea {
        /**
         * One selectable area. equals compares only the three dimensions, so the active area that
         * getCurrentMiningArea builds with unlock level 0 matches the table entry of the same
         * size.
         */
        final int width, height, depth, unlockLevel;

        MiningArea(int w, int h, int d, int ul) {
            this.width = w;
            this.height = h;
            this.depth = d;
            this.unlockLevel = ul;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof MiningArea m) {
                return m.width == this.width && m.height == this.height && m.depth == this.depth;
            }
            return false;
        }
    }

    /**
     * Falls back to field_8037 when there is no local player, so the helpers still receive an
     * item.
     */
    private MiningArea getCurrentMiningArea() {
        class_1657 p = class_310.method_1551().field_1724;
        class_1799 held = p != null ? p.method_6047() : class_1799.field_8037;
        int[] d = EvolutionHammerItem.getActiveMiningDims(held);
        return new MiningArea(d[0], d[1], d[2], 0);
    }

    /**
     * Lays twelve fixed areas out in a 4 by 3 grid with steps of 85 across and 38 down, starting
     * at contentLeft + 25 to centre 330 in 380; e.g. index 6 is row 1, column 2, at gridStartX +
     * 170 and gridStartY + 38.
     */
    private void renderPremiumMiningAreasGrid(class_332 context, int guiLeft, int guiTop, int mouseX, int mouseY) {
        // Ultra-compact design for tighter spacing
        int buttonWidth = 75;
        int buttonHeight = 30;
        int hSpacing = 10;
        int vSpacing = 8;

        // Center the area selection box
        int contentLeft = guiLeft + 20;
        int contentW = 380;

        // Center the grid
        int gridW = 330; // 4 buttons * 75px + 3 * 10px gap = 330px
        int gridH = 106; // 3 rows * 30px + 2 * 8px gap = 106px
        int gridStartX = contentLeft + (contentW - gridW) / 2;
        int gridStartY = guiTop + 70;

        // A button is enabled when the held item's level is at least unlockLevel; e.g. level 12
        // enables the first three sizes.
        MiningArea[] miningAreas = {
                // ===================== MINING AREAS (12) =====================
                new MiningArea(2, 2, 1, 0), // 2x2x1
                new MiningArea(3, 3, 1, 5), // 3x3x1
                new MiningArea(4, 4, 1, 10), // 4x4x1
                new MiningArea(4, 4, 2, 15), // 4x4x2
                new MiningArea(5, 5, 2, 20), // 5x5x2
                new MiningArea(6, 6, 2, 30), // 6x6x2
                new MiningArea(7, 7, 2, 45), // 7x7x2
                new MiningArea(8, 8, 2, 60), // 8x8x2
                new MiningArea(9, 9, 2, 75), // 9x9x2
                new MiningArea(10, 10, 3, 90), // 10x10x3
                new MiningArea(11, 11, 3, 100), // 11x11x3
                new MiningArea(12, 12, 4, 110) // 12x12x4
        };

        areaButtons.clear();
        // 4 columns x 3 rows = 12 areas
        int cols = 4;
        for (int i = 0; i < Math.min(miningAreas.length, cols * 3); i++) {
            int row = i / cols;
            int col = i % cols;

            int buttonX = gridStartX + col * (buttonWidth + hSpacing);
            int buttonY = gridStartY + row * (buttonHeight + vSpacing);

            // Stored under the grid index, which is also the offset in its 1000 + index click id.
            areaButtons.put(i, new Rectangle(buttonX, buttonY, buttonWidth, buttonHeight));
            renderPremiumMiningAreaButton(context, miningAreas[i], buttonX, buttonY, buttonWidth, buttonHeight, mouseX,
                    mouseY, i);
        }
    }

    // Helper methods
    private boolean isHovered(int x, int y, int w, int h, int mx, int my) {
        // Inclusive on all four edges, so hover reaches one pixel further right and down than
        // Rectangle.contains, which the click handler uses.
        return mx >= x && my >= y && mx <= x + w && my <= y + h;
    }

    /**
     * Locked wins over selected, which wins over hovered; every call returns a new two-colour
     * array.
     */
    private int[] getMiningButtonGradient(boolean unlocked, boolean selected, boolean hovered) {
        if (!unlocked)
            return new int[] { 0xFF303030, 0xFF252525 };
        if (selected)
            return new int[] { 0xFF5B2C83, 0xFF8A2BE2 };
        return hovered ? new int[] { 0xFF444444, 0xFF555555 } : new int[] { 0xFF383838, 0xFF2F2F2F };
    }

    /**
     * Same precedence as the gradient: locked, then selected, then hovered.
     */
    private int getMiningBorderColor(boolean unlocked, boolean selected, boolean hovered) {
        if (!unlocked)
            return 0xFF555555;
        if (selected)
            return 0xFFFFD700;
        return hovered ? 0xFFFFFFFF : 0xFF888888;
    }

    /**
     * Re-reads the level and the active area for each of the twelve buttons; if the active dims
     * match no table entry, no button is marked selected.
     */
    private void renderPremiumMiningAreaButton(class_332 context, MiningArea area, int x, int y, int width, int height,
            int mouseX, int mouseY, int areaIndex) {
        class_1657 p = class_310.method_1551().field_1724;
        class_1799 held = p != null ? p.method_6047() : class_1799.field_8037;
        int level = EvolutionHammerItem.getLevel(held);
        MiningArea current = getCurrentMiningArea();

        boolean unlocked = level >= area.unlockLevel;
        boolean selected = current.equals(area);
        boolean hovered = isHovered(x, y, width, height, mouseX, mouseY);

        String label = area.width + "x" + area.height + "x" + area.depth;
        renderPremiumButton(context, ButtonType.MINING_AREA, label, "⛏", x, y, width, height, unlocked, selected,
                hovered, mouseX, mouseY);
    }

    /**
     * Lists passives unlocked at the current level in PASSIVE_KEYS_ORDERED order, capped at
     * twelve, in three columns. The grid is exactly 380 wide (3 × 120 + 2 × 10), so startX equals
     * contentLeft.
     */
    private void renderPremiumEffectsGrid(class_332 context, int guiLeft, int guiTop, int mouseX, int mouseY) {
        int contentLeft = guiLeft + 20;
        int contentW = 380;
        int btnW = 120, btnH = 28;
        // 3 columns x 4 rows = 12 unlocked (locked hidden for preview)
        int cols = 3;
        int hSpacing = 10, vSpacing = 8;
        int totalW = cols * btnW + (cols - 1) * hSpacing;
        int startX = contentLeft + (contentW - totalW) / 2;
        int startY = guiTop + 80;

        String[] passives = EvolutionHammerItem.PASSIVE_KEYS_ORDERED;
        class_1657 p = class_310.method_1551().field_1724;
        class_1799 held = p != null ? p.method_6047() : class_1799.field_8037;
        int level = EvolutionHammerItem.getLevel(held);

        // Build unlocked list by requirement
        List<String> unlocked = new ArrayList<>();
        for (String key : passives) {
            if (EvolutionHammerItem.isPassiveUnlockedForLevel(key, level)) {
                unlocked.add(key);
            }
        }
        // Show up to 12 unlocked items
        int count = Math.min(12, unlocked.size());
        effectButtons.clear();
        // Replaced each frame with the first count keys; unlocked keys past twelve get no button
        // and so cannot be toggled here.
        effectKeyOrder = unlocked.subList(0, count);

        for (int i = 0; i < count; i++) {
            int row = i / cols;
            int col = i % cols;
            int bx = startX + col * (btnW + hSpacing);
            int by = startY + row * (btnH + vSpacing);

            String key = effectKeyOrder.get(i);
            // Active state is read from the held item on every frame, not cached on the screen.
            boolean active = EvolutionHammerItem.isPassiveEnabled(held, key);
            boolean hovered = isHovered(bx, by, btnW, btnH, mouseX, mouseY);

            String name = EvolutionHammerItem.getPassiveDisplayName(key, level);
            // Better ellipsis: only add ... if text would be truncated
            String display = name;
            // Each pass drops four characters and appends three dots, a net loss of one, until the
            // text fits 110 pixels or is three characters or fewer; a name that already fits is
            // untouched. The tooltip receives this shortened text.
            while (field_22793.method_1727(display) > btnW - 10 && display.length() > 3) {
                // Remove last 4 chars and add ...
                display = display.substring(0, Math.max(0, display.length() - 4)) + "...";
            }
            renderPremiumButton(context, ButtonType.EFFECT_TOGGLE, display, null, bx, by, btnW, btnH, true, active,
                    hovered, mouseX, mouseY);
            effectButtons.add(new Rectangle(bx, by, btnW, btnH));
        }
    }

    /**
     * Three fixed rows of 320 by 55, 65 apart from guiTop + 68, row i needing level req[i]. Row 0
     * is selected for any active id other than slam or meteor, making it the default;
     * getActiveAbility must return non-null for these equals calls.
     */
    private void renderPremiumAbilitiesColumn(class_332 context, int guiLeft, int guiTop, int mouseX, int mouseY) {
        int contentLeft = guiLeft + 20;
        int contentW = 380;
        String[] names = { "Thunder Dash", "Shockwave Slam", "Meteor Strike" };
        String[] icons = { "⚡", "⛰", "☄" };
        int[] req = { 10, 70, 100 };

        class_1657 p = class_310.method_1551().field_1724;
        class_1799 held = p != null ? p.method_6047() : class_1799.field_8037;
        int level = EvolutionHammerItem.getLevel(held);
        String selectedId = EvolutionHammerItem.getActiveAbility(held);

        int w = 320, h = 55;
        int gap = 10;
        int startX = contentLeft + (contentW - w) / 2;
        int startY = guiTop + 68;

        abilityButtons.clear();
        for (int i = 0; i < names.length; i++) {
            int bx = startX;
            int by = startY + i * (h + gap);
            boolean unlocked = level >= req[i];
            boolean selected = (i == 0 && !selectedId.equals("slam") && !selectedId.equals("meteor")) ||
                    (i == 1 && selectedId.equals("slam")) ||
                    (i == 2 && selectedId.equals("meteor"));
            boolean hovered = isHovered(bx, by, w, h, mouseX, mouseY);

            renderPremiumButton(context, ButtonType.ABILITY_SELECT, names[i], icons[i], bx, by, w, h, unlocked,
                    selected, hovered, mouseX, mouseY);
            // Recorded for every row regardless of level.
            abilityButtons.put(i, new Rectangle(bx, by, w, h));
        }
    }

    /**
     * The panel fills guiTop + 220 to + 280 across the content width; four 85-wide slots with
     * 8-pixel gaps take 364 pixels, so startX is contentLeft + 8. A slot is a toggle with a
     * rectangle from its unlock level (50, 40, 55, 70) and plain grey text without one below it.
     */
    private void renderLiveMiningFeatures(class_332 context, int guiLeft, int guiTop, int mouseX, int mouseY) {
        int contentLeft = guiLeft + 20;
        int contentW = 380;

        // Match the container boundaries exactly
        int panelY = guiTop + 220;
        int panelH = 60;
        int panelX = contentLeft;
        int panelW = contentW;

        context.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, 0x80101010);
        context.method_49601(panelX, panelY, panelW, panelH, 0xFFFFD700);

        class_1657 p = class_310.method_1551().field_1724;
        class_1799 held = p != null ? p.method_6047() : class_1799.field_8037;
        int level = EvolutionHammerItem.getLevel(held);
        int buttonW = 85;
        int gap = 8;
        int h = 30;
        int total = buttonW * 4 + gap * 3;
        int startX = contentLeft + (contentW - total) / 2;
        int y = guiTop + 228;

        featureButtons.clear();
        // Slot 1: Auto-Smelt (Lv 50)
        if (level >= 50) {
            renderLiveFeatureToggle(context, startX, y, "🔥 Auto-Smelt",
                    EvolutionHammerItem.isAutoSmeltEnabled(held), mouseX, mouseY,
                    2000, true);
            featureButtons.put("auto_smelt", new Rectangle(startX, y, buttonW, h));
        } else {
            context.method_51439(field_22793, class_2561.method_43470("§8🔥 Auto-Smelt (Lv50)"), startX, y + 10, 0xFFFFFFFF, false);
        }

        // Slot 2: Speed Mining (Lv 40)
        int x1 = startX + buttonW + gap;
        if (level >= 40) {
            // Read straight from the item's NBT; a missing boolean reads as false through orElse.
            boolean e = EvolutionHammerItem.getOrCreateNbt(held).method_10577("SpeedMiningEnabled").orElse(false);
            renderLiveFeatureToggle(context, x1, y, "⚡ Speed Mining", e, mouseX, mouseY,
                    2001, true);
            featureButtons.put("speed", new Rectangle(x1, y, buttonW, h));
        } else {
            context.method_51439(field_22793, class_2561.method_43470("§8⚡ Speed Mining (Lv40)"), x1, y + 10, 0xFFFFFFFF, false);
        }

        // Slot 3: Vein Mining (Lv 55)
        int x2 = x1 + buttonW + gap;
        if (level >= 55) {
            boolean e = EvolutionHammerItem.getOrCreateNbt(held).method_10577("VeinMiningEnabled").orElse(false);
            renderLiveFeatureToggle(context, x2, y, "⛏ Vein Mining", e, mouseX, mouseY,
                    2002, true);
            featureButtons.put("vein", new Rectangle(x2, y, buttonW, h));
        } else {
            context.method_51439(field_22793, class_2561.method_43470("§8⛏ Vein Mining (Lv55)"), x2, y + 10, 0xFFFFFFFF, false);
        }

        // Slot 4: Instant Obsidian (Lv 70)
        int x3 = x2 + buttonW + gap;
        if (level >= 70) {
            boolean e = EvolutionHammerItem.getOrCreateNbt(held).method_10577("InstantObsidianEnabled").orElse(false);
            renderLiveFeatureToggle(context, x3, y, "💎 Instant Obsidian", e, mouseX, mouseY,
                    2003, true);
            featureButtons.put("obsidian", new Rectangle(x3, y, buttonW, h));
        } else {
            context.method_51439(field_22793, class_2561.method_43470("§8💎 Instant Obsidian (Lv70)"), x3, y + 10, 0xFFFFFFFF, false);
        }
    }

    /**
     * The hit area is fixed at 85 by 30, matching buttonW and h in renderLiveMiningFeatures.
     */
    private void renderLiveFeatureToggle(class_332 context, int x, int y, String featureName, boolean enabled,
            int mouseX, int mouseY, int clickId, boolean unlock) {
        boolean hovered = isHovered(x, y, 85, 30, mouseX, mouseY);
        renderPremiumButton(context, ButtonType.FEATURE_TOGGLE, featureName, null, x, y,
                85, 30, unlock, enabled, hovered, mouseX, mouseY);
        // Drawing sends nothing: the click on the toggle is sent once, by method_25402.
    }

    /**
     * Used for the confirm button: gradient face, gold border when enabled, a translucent inner
     * border, and two-pixel light and dark strips inside the top and bottom edges.
     */
    private void renderPremiumButtonOverlay(class_332 context, int x, int y, int width, int height, boolean hovered,
            boolean enabled) {
        // Gradient button face with a gold border and inner highlights
        int top = enabled ? 0xFFFF6B35 : 0xFF555555;
        int bottom = enabled ? 0xFFFF8E53 : 0xFF333333;
        context.method_25296(x, y, x + width, y + height, top, bottom);

        int border = enabled ? 0xFFFFD700 : 0xFF777777;
        context.method_49601(x, y, width, height, border);
        context.method_49601(x + 1, y + 1, width - 2, height - 2, 0x44FFFFFF);

        // Subtle top highlight and bottom shadow
        context.method_25294(x + 2, y + 2, x + width - 2, y + 4, 0x33FFFFFF);
        context.method_25294(x + 2, y + height - 3, x + width - 2, y + height - 1, 0x33000000);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // Vanilla title and inventory labels are intentionally not drawn;
        // custom labels (e.g., "Mineral Donation") are drawn in the background pass.
    }
}
