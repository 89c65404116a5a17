/* Minecraft stand-in: ServerWorld (class_3218), a world that also records the particles it spawns. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 {
    public final List<class_2394> spawnedParticles = new ArrayList<>();

    public class_3218() {
        super(false);
    }

    public int method_65096(class_2394 particle, double x, double y, double z, int count,
                            double dx, double dy, double dz, double speed) {
        spawnedParticles.add(particle);
        return count;
    }
}
