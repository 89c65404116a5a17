/*
 * Declares an empty class with no members or behavior.
 */
package talrolio.item;

public class EvolutionHammerGuiSupport {
}
