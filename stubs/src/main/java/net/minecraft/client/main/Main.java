/*
 * Minecraft stand-in: the game's start, playing the host's part in one short session. It boots the
 * loader (mixins applied, both entrypoints called), lists the Tools group, puts the hammer from it into
 * the server player's hand, breaks one block of a small stone wall and prints what went and the tooltip.
 */
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1761;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_7706;

public class Main {
    public static void main(String[] args) {
        class_310 game = class_310.start();
        List<class_1799> tools = class_1761.displayStacks(class_7706.field_41060);
        System.out.println("Tools group: " + tools);

        class_1799 hammer = tools.get(0);
        game.serverPlayer.setMainHandStack(hammer);
        game.serverPlayer.method_5814(0.5, 64, 0.5);
        game.serverPlayer.setLook(new class_243(0, 0, -1));
        List<class_2338> wall = new ArrayList<>();
        for (int x = -2; x <= 2; x++) {
            for (int y = 64; y <= 67; y++) {
                class_2338 pos = new class_2338(x, y, -2);
                game.serverWorld.method_8501(pos, class_2246.field_10340.method_9564());
                wall.add(pos);
            }
        }

        class_2338 target = new class_2338(0, 65, -2);
        System.out.println("Breaking " + target + " of a 5x4 stone wall, facing north");
        game.serverPlayer.field_13974.method_14266(target);
        for (class_2338 pos : wall) {
            if (game.serverWorld.method_8320(pos).method_26215()) System.out.println("  gone: " + pos);
        }
        System.out.println("Dropped: " + game.serverWorld.droppedStacks);

        class_1799 held = game.serverPlayer.method_6047();
        System.out.println("Tooltip of " + held.method_7909().method_7864(held).getString() + ":");
        held.method_7909().method_67187(held, null, null, line -> System.out.println("  " + line.getString()), null);
    }
}
