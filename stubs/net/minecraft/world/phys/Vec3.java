// Stand-in for the game's vector, with the math the mod uses.
package net.minecraft.world.phys;

public class Vec3 {
    public final double x, y, z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 add(Vec3 v) { return new Vec3(x + v.x, y + v.y, z + v.z); }
    public Vec3 subtract(Vec3 v) { return new Vec3(x - v.x, y - v.y, z - v.z); }
    public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }
    public Vec3 reverse() { return scale(-1); }
    public double dot(Vec3 v) { return x * v.x + y * v.y + z * v.z; }
    public Vec3 cross(Vec3 v) { return new Vec3(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x); }
    public double lengthSqr() { return dot(this); }
    public double distanceToSqr(Vec3 v) { return subtract(v).lengthSqr(); }

    public Vec3 normalize() {
        double l = Math.sqrt(lengthSqr());
        return l < 1.0e-5 ? new Vec3(0, 0, 0) : scale(1 / l);
    }
}
