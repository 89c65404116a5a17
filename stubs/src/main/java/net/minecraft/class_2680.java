/* Minecraft stand-in: BlockState (class_2680); a block here has one state. */
package net.minecraft;

public final class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() { return block; }
    public boolean method_26215() { return block.air; }

    /** getHardness: negative for blocks that cannot be mined. */
    public float method_26214(class_1922 world, class_2338 pos) { return block.hardness; }

    public boolean method_26164(class_6862<class_2248> tag) { return block.tags.contains(tag); }
}
