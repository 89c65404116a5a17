/*
 * Lets common code drive the client HUD charge bar without linking to client classes. Each call
 * first returns unless Fabric reports a client environment, then finds
 * talrolio.client.hud.ChargeBar by name and invokes its static start or stop through reflection.
 * An ability id string is mapped onto a ChargeBar.Ability constant before start is invoked, and
 * any failure during lookup or invocation is swallowed.
 */
package talrolio;

import java.lang.reflect.Method;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Мост к клиентскому ChargeBar через рефлексию; вне клиента ничего не делает.
 */
public class ClientHooks {

    /** Совместимый вызов: durationMs не используется, шарж для Thunder Dash. */
    public static void startChargeBar(int durationMs) {
        // Always shows the Thunder Dash bar; the duration argument plays no part.
        startChargeBar("dash");
    }

    /** Передаём id абилки: "dash" | "slam" | "meteor"; неизвестный id и null дают "dash". */
    public static void startChargeBar(String abilityId) {
        if (FabricLoader.getInstance().getEnvironmentType() != EnvType.CLIENT) return;
        try {
            Class<?> cls = Class.forName("talrolio.client.hud.ChargeBar");
            Class<?> abilityEnum = Class.forName("talrolio.client.hud.ChargeBar$Ability");
            // Lower-casing makes "Meteor" and "METEOR" match too; any id other than meteor or slam
            // falls through to THUNDER_DASH.
            String id = (abilityId == null) ? "dash" : abilityId.toLowerCase();
            Object enumConst;
            if (id.equals("meteor")) {
                enumConst = Enum.valueOf((Class<Enum>) abilityEnum, "METEOR_STRIKE");
            } else if (id.equals("slam")) {
                enumConst = Enum.valueOf((Class<Enum>) abilityEnum, "SHOCKWAVE_SLAM");
            } else {
                enumConst = Enum.valueOf((Class<Enum>) abilityEnum, "THUNDER_DASH");
            }
            Method m = cls.getDeclaredMethod("start", abilityEnum);
            m.invoke(null, enumConst);
        } catch (Throwable ignored) {}
    }

    public static void stopChargeBar() {
        if (FabricLoader.getInstance().getEnvironmentType() != EnvType.CLIENT) return;
        try {
            Class<?> cls = Class.forName("talrolio.client.hud.ChargeBar");
            Method m = cls.getDeclaredMethod("stop");
            m.invoke(null);
        } catch (Throwable ignored) {}
    }
}
