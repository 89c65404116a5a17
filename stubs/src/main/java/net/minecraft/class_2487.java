/*
 * Minecraft stand-in: NbtCompound (class_2487), named values; as in 1.21.5 the getters return Optional
 * and read any number as the asked type.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class class_2487 implements class_2520 {
    private final Map<String, Object> entries = new HashMap<>();

    private Optional<Number> number(String key) {
        return entries.get(key) instanceof Number n ? Optional.of(n) : Optional.empty();
    }

    public Optional<Integer> method_10550(String key) { return number(key).map(Number::intValue); }
    public void method_10569(String key, int value) { entries.put(key, value); }
    public Optional<Long> method_10537(String key) { return number(key).map(Number::longValue); }
    public void method_10544(String key, long value) { entries.put(key, value); }
    public Optional<Float> method_10583(String key) { return number(key).map(Number::floatValue); }
    public void method_10548(String key, float value) { entries.put(key, value); }
    public Optional<Boolean> method_10577(String key) { return number(key).map(n -> n.byteValue() != 0); }
    public void method_10556(String key, boolean value) { entries.put(key, (byte) (value ? 1 : 0)); }

    public Optional<String> method_10558(String key) {
        return entries.get(key) instanceof String s ? Optional.of(s) : Optional.empty();
    }

    public void method_10582(String key, String value) { entries.put(key, value); }

    public Optional<class_2487> method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? Optional.of(c) : Optional.empty();
    }

    public class_2520 method_10566(String key, class_2520 value) {
        // A key that held a number or string stored by a put method makes this cast throw
        // ClassCastException here, where the game returns the old element.
        return (class_2520) entries.put(key, value);
    }

    public boolean method_10545(String key) { return entries.containsKey(key); }
    public void method_10551(String key) { entries.remove(key); }

    /** copy: nested compounds are copied too. */
    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        // Only nested compounds are copied; any other element put through method_10566 is shared
        // with the copy, whereas the game copies every element.
        entries.forEach((k, v) -> copy.entries.put(k, v instanceof class_2487 c ? c.method_10553() : v));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }
}
