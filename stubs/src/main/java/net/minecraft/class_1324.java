/* Minecraft stand-in: EntityAttributeInstance (class_1324), its modifiers by id. */
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds only modifiers by id, with none of the base or computed value of Minecraft's attribute
 * instance.
 */
public class class_1324 {
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public class_1322 method_6199(class_2960 id) { return modifiers.get(id); }
    public void method_6202(class_1322 modifier) { modifiers.remove(modifier.id()); }

    public void method_26835(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    public Collection<class_1322> method_6195() { return modifiers.values(); }
}
