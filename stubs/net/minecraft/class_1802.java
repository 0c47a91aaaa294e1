// Stand-in for Minecraft's Items (class_1802; the game, a host): air, the registry's default.
package net.minecraft;

public final class class_1802 {
    /** Air. */
    public static final class_1792 field_8162 = new class_1792(new class_2960("minecraft", "air"));

    private class_1802() {
    }
}
