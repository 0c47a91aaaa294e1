// Stand-in for Minecraft's ServerWorld (class_3218; the game, a host): keeps the entities spawned
// into it.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_3218 {
    private final List<class_1297> entities = new CopyOnWriteArrayList<>();

    /** Spawns an entity. */
    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        return true;
    }

    public List<class_1297> getEntities() {
        return entities;
    }
}
