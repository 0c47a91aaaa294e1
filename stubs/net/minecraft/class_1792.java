// Stand-in for Minecraft's Item (class_1792; the game, a host): an item knows its id here.
package net.minecraft;

public record class_1792(class_2960 id) {
    @Override
    public String toString() {
        return id.toString();
    }
}
