package com.talmevan.cobbleimport.cobblemon;

import com.talmevan.cobbleimport.showdown.ShowdownIds;

import java.util.Optional;

import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Resuelve ids de registro a partir de nombres Showdown.
 */
public final class HeldItemResolver {
    public static final String MEGA_SHOWDOWN = "mega_showdown";
    /** Items ZA con id compacto: {@code zamega:<nombre>}. */
    public static final String ZAMEGA = "zamega";
    /** Stones / ítems ZA con guiones bajos: {@code navas_zamega:<nombre_con_barras>}. */
    public static final String NAVAS_ZA_MEGAS = "navas_zamega";

    /**
     * Order matters: the first namespace with a registered item wins, so a cobblemon item hides
     * same-named items in later namespaces.
     */
    private static final String[] SEARCH_NAMESPACES = {
            "cobblemon",
            ZAMEGA,
            MEGA_SHOWDOWN,
            NAVAS_ZA_MEGAS,
    };

    private HeldItemResolver() {
    }

    /**
     * Orden de búsqueda: {@code cobblemon} → {@code zamega} (compacto, {@code toRegistryId}) → {@code mega_showdown} → {@code navas_zamega}.
     */
    public static Optional<String> resolveHeldItemId(String showdownItemName) {
        // Either form may be empty. Both empty means there is nothing to look up.
        String compact = ShowdownIds.toRegistryId(showdownItemName);
        String underscored = ShowdownIds.itemPathUnderscores(showdownItemName);
        if (compact.isEmpty() && underscored.isEmpty()) {
            return Optional.empty();
        }
        for (String namespace : SEARCH_NAMESPACES) {
            // Only zamega uses the compact form. Every other namespace uses the underscored path.
            String path = ZAMEGA.equals(namespace) ? compact : underscored;
            // An empty path is skipped so no id is built from it.
            if (path.isEmpty()) {
                continue;
            }
            class_2960 id = class_2960.method_60655(namespace, path);
            if (class_7923.field_41178.method_10250(id)) {
                return Optional.of(id.toString());
            }
        }
        return Optional.empty();
    }
}
