// Stand-in for Minecraft's Registries (class_7923; the game, a host): the item registry, holding
// a short list of real items of Cobblemon and of the mega-stone mods that the mod looks in.
package net.minecraft;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class class_7923 {
    /** The items. */
    public static final ItemRegistry field_41178 = new ItemRegistry(Stream.of(
            "cobblemon:leftovers", "cobblemon:choice_scarf", "cobblemon:choice_band", "cobblemon:choice_specs",
            "cobblemon:life_orb", "cobblemon:focus_sash", "cobblemon:assault_vest", "cobblemon:rocky_helmet",
            "cobblemon:light_ball", "cobblemon:heavy_duty_boots", "cobblemon:sitrus_berry", "cobblemon:kings_rock",
            "zamega:starminite", "zamega:raichunitex", "zamega:dragoninite",
            "mega_showdown:charizardite_x", "mega_showdown:charizardite_y", "mega_showdown:garchompite",
            "mega_showdown:raichunite_x",
            "navas_zamega:dragoninite", "navas_zamega:raichunite_y", "navas_zamega:malamarite"));

    private class_7923() {
    }

    /** A registry that answers air for an id it doesn't hold. */
    public static final class ItemRegistry {
        private final Map<class_2960, class_1792> items;

        private ItemRegistry(Stream<String> ids) {
            this.items = ids.map(class_2960::method_12829).collect(Collectors.toMap(Function.identity(), class_1792::new));
        }

        /** The item of the id, or air. */
        public class_1792 method_10223(class_2960 id) {
            return items.getOrDefault(id, class_1802.field_8162);
        }

        /** Whether the id is registered. */
        public boolean method_10250(class_2960 id) {
            return items.containsKey(id);
        }
    }
}
