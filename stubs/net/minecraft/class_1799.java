// Stand-in for Minecraft's ItemStack (class_1799; the game, a host): one of an item.
package net.minecraft;

public record class_1799(class_1792 item) {
    @Override
    public String toString() {
        return item.toString();
    }
}
