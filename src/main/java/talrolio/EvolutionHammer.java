/*
 * Mod entry point. On initialization it builds the registry key t2nu:talrolio, creates an
 * EvolutionHammerItem through registerItem, adds that item to the item group
 * class_7706.field_41060 and then sets up networking through EvoNetworking.init. The registered
 * instance is kept in the static EvolutionHammer_ITEM so other code can compare stacks against it.
 */
package talrolio;

import talrolio.item.EvolutionHammerItem;
import talrolio.network.EvoNetworking;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EvolutionHammer implements ModInitializer {
	public static final String MOD_ID = "t2nu";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	public static class_1792 EvolutionHammer_ITEM;

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing Evolution Hammer Mod!");
		// The id becomes t2nu:talrolio. EvolutionHammer_ITEM stays null until
		// this runs, and the client compares held stacks against it.
		class_2960 itemId = class_2960.method_60655(MOD_ID, "talrolio");
		class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, itemId);
		EvolutionHammer_ITEM = registerItem(
				itemKey,
				s -> new EvolutionHammerItem(s.method_7889(1)),
				new class_1792.class_1793().method_63686(itemKey).method_7889(1));
		// The listener reads the static field when it fires, not when it is registered, so the
		// item must already be assigned by this point.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
				.register(entries -> entries.method_45421(EvolutionHammer_ITEM));

		EvoNetworking.init();

		LOGGER.info("Evolution Hammer initialized successfully!");
	}

	private static <T extends class_1792> T registerItem(
			class_5321<class_1792> key,
			Function<class_1792.class_1793, T> factory,
			class_1792.class_1793 settings) {
		// The factory receives settings already tied to the key, and the item is registered under
		// that same key before it is returned.
		T item = factory.apply(settings.method_63686(key));
		class_2378.method_39197(class_7923.field_41178, key, item);
		return item;
	}
}
