/*
 * Draws a HUD progress bar for a charging ability. start records the ability and the wall-clock
 * time. render runs every HUD frame and draws a bar that fills from 0 to 100% over that ability's
 * duration. stop clears the state so render draws nothing. All state is static, so a new start
 * simply restarts the bar for the new ability.
 */
package talrolio.client.hud;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class ChargeBar {

    @Environment(EnvType.CLIENT)
    public enum Ability {
        THUNDER_DASH, SHOCKWAVE_SLAM, METEOR_STRIKE
    }

    private static boolean active = false;
    private static long startTime = 0;
    private static Ability currentAbility = null;

    // длительность заполнения, мс
    private static final int THUNDER_DURATION = 2200;
    private static final int SHOCKWAVE_DURATION = 1700;
    private static final int METEOR_DURATION = 2200;

    private static final int THUNDER_COLOR = 0xFF00FFFF;
    private static final int SHOCKWAVE_COLOR = 0xFF8B4513;
    private static final int METEOR_COLOR = 0xFFFF4500;

    // public: вызывается из ClientHooks через рефлексию
    public static void start(Ability ability) {
        active = true;
        startTime = System.currentTimeMillis();
        currentAbility = ability;
    }

    public static void stop() {
        active = false;
        currentAbility = null;
    }

    public static void render(class_332 ctx, int screenW, int screenH) {
        // Once the duration passes, the bar stays full at 100% until stop is called; nothing here
        // ends it.
        if (!active || currentAbility == null) return;

        final int duration = switch (currentAbility) {
            case THUNDER_DASH -> THUNDER_DURATION;
            case SHOCKWAVE_SLAM -> SHOCKWAVE_DURATION;
            case METEOR_STRIKE -> METEOR_DURATION;
        };

        final int color = switch (currentAbility) {
            case THUNDER_DASH -> THUNDER_COLOR;
            case SHOCKWAVE_SLAM -> SHOCKWAVE_COLOR;
            case METEOR_STRIKE -> METEOR_COLOR;
        };

        final String name = switch (currentAbility) {
            case THUNDER_DASH -> "Thunder Dash";
            case SHOCKWAVE_SLAM -> "Shockwave Slam";
            case METEOR_STRIKE -> "Meteor Strike";
        };

        long elapsed = System.currentTimeMillis() - startTime;
        // For Shockwave Slam after 850 ms, percent is 850/1700 = 0.5, which gives a 110-pixel fill
        // and the text 50%.
        float percent = Math.min((float) elapsed / duration, 1.0f);

        int barW = 220;
        int barH = 20;
        // On a screen 427 pixels wide, the bar starts at x = (427 - 220) / 2 = 103, and it sits 65
        // pixels above the bottom.
        int x = (screenW - barW) / 2;
        int y = screenH - 65;

        ctx.method_25294(x, y, x + barW, y + barH, 0xCC000000);

        int fillW = (int) (barW * percent);
        ctx.method_25294(x, y, x + fillW, y + barH, color);

        // The outline is drawn one pixel outside the bar on every side.
        ctx.method_49601(x - 1, y - 1, barW + 2, barH + 2, 0xFFFFFFFF);

        // §e and §f are formatting codes that colour the name yellow and the percentage white.
        String text = "§e" + name + " §f" + (int) (percent * 100) + "%";
        class_327 tr = class_310.method_1551().field_1772;
        int textW = tr.method_1727(text);
        ctx.method_51439(tr, class_2561.method_43470(text), x + (barW - textW) / 2, y + 5, 0xFFFFFFFF, false);
    }
}
