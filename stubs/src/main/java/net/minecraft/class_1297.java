/*
 * Minecraft stand-in: Entity (class_1297). A position, a look direction, a velocity, fall distance and
 * fire, in one world.
 */
package net.minecraft;

public class class_1297 {
    protected final class_1937 world;
    private double x, y, z;
    private class_243 look = new class_243(0, 0, -1);
    private class_243 velocity = new class_243(0, 0, 0);
    private boolean sneaking;
    private int fireTicks;
    public double field_6017;
    public boolean field_6037;
    protected float width = 0.6f, height = 1.8f, eyeHeight = 1.62f;

    public class_1297(class_1937 world) {
        this.world = world;
    }

    public class_1937 method_37908() { return world; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public double method_23323(double heightScale) { return y + height * heightScale; }
    public double method_23320() { return y + eyeHeight; }
    public boolean method_5715() { return sneaking; }
    public class_243 method_5720() { return look; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_243 method_18798() { return velocity; }
    public class_2338 method_24515() { return class_2338.method_49638(method_19538()); }
    public boolean method_5809() { return fireTicks > 0; }

    public void method_18799(class_243 v) { velocity = v; }
    public void method_18800(double vx, double vy, double vz) { velocity = new class_243(vx, vy, vz); }
    public void method_5762(double dx, double dy, double dz) { velocity = velocity.method_1019(new class_243(dx, dy, dz)); }
    public void method_5639(float seconds) { fireTicks = Math.max(fireTicks, (int) (seconds * 20)); }

    /** setPosition. */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setLook(class_243 direction) { look = direction.method_1029(); }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }

    /** getHorizontalFacing: the horizontal direction nearest to the look direction. */
    public class_2350 method_5735() {
        if (Math.abs(look.field_1352) > Math.abs(look.field_1350)) return look.field_1352 > 0 ? class_2350.field_11034 : class_2350.field_11039;
        return look.field_1350 > 0 ? class_2350.field_11035 : class_2350.field_11043;
    }

    /** raycast: from the eyes along the look direction to the first block that is not air, or to the end. */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        // tickDelta and includeFluids are ignored: this marches in 0.05-block steps and stops in
        // any block that is not air, as if every block were a full cube, whereas Minecraft
        // raycasts against block shapes from a position and look interpolated by tickDelta and
        // counts fluids only when asked.
        class_243 start = new class_243(x, method_23320(), z);
        class_243 step = look.method_1029().method_1021(0.05);
        class_243 at = start;
        for (double d = 0; d <= maxDistance; d += 0.05, at = at.method_1019(step)) {
            if (!world.method_8320(class_2338.method_49638(at)).method_26215()) return new class_239(at);
        }
        return new class_239(start.method_1019(look.method_1029().method_1021(maxDistance)));
    }

    class_238 boundingBox() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    /**
     * This tick only counts down fire; nothing here ever adds the velocity to the position.
     */
    public void method_5773() {
        if (fireTicks > 0) fireTicks--;
    }
}
