package talrolio;

import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_243;
import net.minecraft.class_310;
import talrolio.item.EvolutionHammerItem;

/** A fresh game session with the hammer in the player's hand, as the tests play it. */
public final class Play {
    private Play() {}

    /** A new session; the server player stands at (0.5, 64, 0.5) looking north. */
    public static class_310 start() {
        class_310 game = class_310.start();
        game.serverPlayer.method_5814(0.5, 64, 0.5);
        game.serverPlayer.setLook(new class_243(0, 0, -1));
        return game;
    }

    /** A hammer that reached the level by earning exactly the XP that the levels cost. */
    public static class_1799 hammer(int level) {
        class_1799 stack = EvolutionHammer.EvolutionHammer_ITEM.method_7854();
        int xp = 0;
        for (int l = 0; l < level; l++) xp += EvolutionHammerItem.getXPForNextLevel(l);
        EvolutionHammerItem.addXP(stack, xp);
        return stack;
    }

    public static class_1799 hold(class_310 game, class_1799 stack) {
        game.serverPlayer.setMainHandStack(stack);
        return stack;
    }

    public static void set(class_1799 hammer, String key, boolean value) {
        class_2487 nbt = EvolutionHammerItem.getOrCreateNbt(hammer);
        nbt.method_10556(key, value);
        EvolutionHammerItem.saveNbt(hammer, nbt);
    }

    /** Fills the box between the two corners with the block. */
    public static void fill(class_310 game, class_2248 block, int x1, int y1, int z1, int x2, int y2, int z2) {
        for (int x = x1; x <= x2; x++)
            for (int y = y1; y <= y2; y++)
                for (int z = z1; z <= z2; z++) game.serverWorld.method_8501(new class_2338(x, y, z), block.method_9564());
    }

    public static class_2248 block(class_310 game, int x, int y, int z) {
        return game.serverWorld.method_8320(new class_2338(x, y, z)).method_26204();
    }

    public static long dropped(class_310 game, net.minecraft.class_1935 item) {
        return game.serverWorld.droppedStacks.stream().filter(s -> s.method_31574(item.method_8389())).mapToInt(class_1799::method_7947).sum();
    }
}
