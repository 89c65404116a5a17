/* Minecraft stand-in: TooltipDisplayComponent (class_10712), which parts of a tooltip show. */
package net.minecraft;

public class class_10712 {
}
