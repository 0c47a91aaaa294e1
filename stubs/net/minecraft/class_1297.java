// Stand-in for Minecraft's Entity (class_1297; the game, a host): world, position, rotation and
// custom name.
package net.minecraft;

public class class_1297 {
    private final class_3218 world;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private class_2561 customName;
    private boolean customNameVisible;

    public class_1297(class_3218 world) {
        this.world = world;
    }

    public class_3218 getWorld() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    /** Sets position and rotation. */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** Sets the custom name. */
    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    /** Shows or hides the custom name. */
    public void method_5880(boolean visible) {
        this.customNameVisible = visible;
    }

    public class_2561 getCustomName() {
        return customName;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }
}
