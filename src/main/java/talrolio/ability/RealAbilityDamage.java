/*
 * Deals server-side damage for the three hammer abilities. applyAbilityDamage derives a base
 * damage from the hammer's level, traces from the player's view to find an impact point, and
 * dispatches on the ability id. Each helper collects class_1588 entities other than the player
 * inside a box around that point and scales the base damage. It then adds its own effect: fire, an
 * outward push, or fire plus an upward lift.
 */
package talrolio.ability;

import talrolio.item.EvolutionHammerItem;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3218;

public class RealAbilityDamage {

    // ===== ПУБЛИЧНЫЙ ВХОД ДЛЯ ВЫЗОВА ДАМАГА =====
    public static void applyAbilityDamage(String abilityId, class_1657 player, class_1799 hammer) {
        // Client worlds stop here, so damage is dealt only by the server copy of the world.
        if (player.method_37908().field_9236) return;
        class_1937 world = player.method_37908();

        int level = EvolutionHammerItem.getLevel(hammer);
        // Integer division makes damage rise in steps of ten levels: level 9 gives 0, and level 25
        // gives (25/10)*0.5 = 1.0.
        float baseDamage = (level / 10) * 0.5f;

        // The trace reaches up to 200 blocks along the player's view, ignoring fluids. Its end
        // position becomes the centre of every area below.
        class_239 hit = player.method_5745(200.0, 0f, false);
        class_243 center = hit.method_17784();

        // Ids other than meteor and slam, including null, fall through to the thunder variant.
        if ("meteor".equals(abilityId)) {
            applyMeteorDamage(player, world, center, baseDamage);
        } else if ("slam".equals(abilityId)) {
            applyEarthDamage(player, world, center, baseDamage);
        } else {
            applyThunderDamage(player, world, center, baseDamage);
        }
    }

    // ====== THUNDER DASH — точечный урон, чуть > baseDamage ======
    private static void applyThunderDamage(class_1657 player, class_1937 world, class_243 center, float baseDamage) {
        if (!(world instanceof class_3218 sw)) return;

        double radius = 4.0; // узкая зона
        double minY = center.field_1351 - 2.0;
        double maxY = center.field_1351 + 3.0;

        // With a centre of (10, 64, 10), the box spans 6 to 14 on x and z and 62 to 67 on y.
        class_238 box = new class_238(center.field_1352 - radius, minY, center.field_1350 - radius,
                center.field_1352 + radius, maxY, center.field_1350 + radius);

        List<class_1309> entities = world.method_8390(
                class_1309.class, box,
                e -> e != player && e instanceof class_1588
        );

        // Level 25 gives 1.0 * 1.2 = 1.2 damage per target.
        float dmg = baseDamage * 1.2f;

        for (class_1309 e : entities) {
            e.method_64397(sw, sw.method_48963().method_48809(), dmg);
            e.method_5639(3.0f);
        }
    }

    // ====== EARTH SHOCKWAVE — расходящийся фронт ударной волны ======
    private static void applyEarthDamage(class_1657 player, class_1937 world, class_243 center, float baseDamage) {
        if (!(world instanceof class_3218 sw)) return;

        double radius = 5.0;
        double minY = center.field_1351 - 1.0;
        double maxY = center.field_1351 + 2.0;

        class_238 box = new class_238(center.field_1352 - radius, minY, center.field_1350 - radius,
                center.field_1352 + radius, maxY, center.field_1350 + radius);

        List<class_1309> entities = world.method_8390(
                class_1309.class, box,
                e -> e != player && e instanceof class_1588
        );

        float dmg = baseDamage * 0.8f;

        for (class_1309 e : entities) {
            e.method_64397(sw, sw.method_48963().method_48802(player), dmg);
            // The direction points from the centre to each target, so entities are pushed outward
            // at 1.5 times that direction horizontally, plus a fixed 0.8 upward.
            class_243 dir = e.method_19538().method_1020(center).method_1029();
            e.method_5762(dir.field_1352 * 1.5, 0.8, dir.field_1350 * 1.5);
        }
    }

    // ====== METEOR STRIKE — AoE с поджогом и подбросом ======
    private static void applyMeteorDamage(class_1657 player, class_1937 world, class_243 center, float baseDamage) {
        if (!(world instanceof class_3218 sw)) return;

        double radius = 6.0;
        double minY = center.field_1351 - 3.0;
        double maxY = center.field_1351 + 4.0;

        class_238 box = new class_238(center.field_1352 - radius, minY, center.field_1350 - radius,
                center.field_1352 + radius, maxY, center.field_1350 + radius);

        List<class_1309> entities = world.method_8390(
                class_1309.class, box,
                e -> e != player && e instanceof class_1588
        );

        // This is the largest multiplier: level 25 gives 1.5 damage per target, with a longer burn
        // than thunder and a straight-up push.
        float dmg = baseDamage * 1.5f;

        for (class_1309 e : entities) {
            e.method_64397(sw, sw.method_48963().method_48802(player), dmg);
            e.method_5639(5.0f);
            e.method_5762(0, 1.2, 0);
        }
    }
}
