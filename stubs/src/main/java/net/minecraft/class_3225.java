/*
 * Minecraft stand-in: ServerPlayerInteractionManager (class_3225). Breaking a block gets its state,
 * removes it, calls the block's onBroken and drops its item, as the game does.
 */
package net.minecraft;

public class class_3225 {
    public class_3222 field_14008;
    public class_3218 field_14007;

    public class_3225(class_3222 player, class_3218 world) {
        this.field_14008 = player;
        this.field_14007 = world;
    }

    /** tryBreakBlock. */
    public boolean method_14266(class_2338 pos) {
        class_2680 state = field_14007.method_8320(pos);
        class_2586 blockEntity = field_14007.method_8321(pos);
        class_2248 block = state.method_26204();
        boolean removed = field_14007.method_8650(pos, false);
        if (removed) block.method_9585(field_14007, pos, state);
        if (removed) class_2248.method_9511(state, field_14007, pos, blockEntity, field_14008, field_14008.method_6047().method_7972());
        return true;
    }
}
