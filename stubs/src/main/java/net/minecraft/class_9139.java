/* Minecraft stand-in: PacketCodec (class_9139), reads a value from a buffer. */
package net.minecraft;

@FunctionalInterface
public interface class_9139<B, V> {
    V decode(B buf);

    /** unit: a codec for a value with no data, which always reads that value. */
    static <B, V> class_9139<B, V> method_56431(V value) {
        return buf -> value;
    }
}
