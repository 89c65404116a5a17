/* Minecraft stand-in: FeatureSet (class_7699). */
package net.minecraft;

public class class_7699 {
}
