// Stand-in for Fabric API's FabricDataGenerator (the mod loader, a host): keeps the packs a mod
// creates. A pack holds the providers added to it; this stand-in offers no way to add one, so a
// run writes nothing.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

public final class FabricDataGenerator {
    private final List<Pack> packs = new ArrayList<>();

    public Pack createPack() {
        Pack pack = new Pack(new ArrayList<>());
        packs.add(pack);
        return pack;
    }

    public List<Pack> getPacks() {
        return packs;
    }

    public record Pack(List<Object> providers) {
    }
}
