/* Minecraft stand-in: ParticleTypes (class_2398), the particles that the mod spawns. */
package net.minecraft;

public class class_2398 {
    /**
     * These are plain records equal by id and registered nowhere, unlike the game's particle
     * types, which live in the particle registry.
     */
    public static final class_2400 field_11221 = new class_2400("explosion_emitter");
    public static final class_2400 field_11236 = new class_2400("explosion");
    public static final class_2400 field_11211 = new class_2400("happy_villager");
    public static final class_2400 field_29644 = new class_2400("electric_spark");
    public static final class_2400 field_11205 = new class_2400("crit");
    public static final class_2400 field_11204 = new class_2400("cloud");
    public static final class_2400 field_11227 = new class_2400("sweep_attack");
    public static final class_2400 field_11251 = new class_2400("smoke");
    public static final class_2400 field_11240 = new class_2400("flame");
    public static final class_2400 field_17430 = new class_2400("campfire_cosy_smoke");
    public static final class_2400 field_22247 = new class_2400("ash");
    public static final class_2400 field_11239 = new class_2400("lava");
}
