// Stand-in for Minecraft's Vec3: an immutable 3D vector (yaw 0 faces +z, yaw 90 faces -x; pitch 90 faces down).
package net.minecraft.world.phys;

public class Vec3 {
    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    public Vec3 m_82490_(double factor) {
        return new Vec3(f_82479_ * factor, f_82480_ * factor, f_82481_ * factor);
    }

    public Vec3 m_82549_(Vec3 other) {
        return m_82520_(other.f_82479_, other.f_82480_, other.f_82481_);
    }

    public Vec3 m_82520_(double x, double y, double z) {
        return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z);
    }

    public Vec3 m_82496_(float radians) {
        double cos = Math.cos(radians), sin = Math.sin(radians);
        return new Vec3(f_82479_, f_82480_ * cos + f_82481_ * sin, f_82481_ * cos - f_82480_ * sin);
    }

    public Vec3 m_82524_(float radians) {
        double cos = Math.cos(radians), sin = Math.sin(radians);
        return new Vec3(f_82479_ * cos + f_82481_ * sin, f_82480_, f_82481_ * cos - f_82479_ * sin);
    }

    public static Vec3 m_82498_(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Prints two decimals separated by spaces, while Minecraft's prints full values as (x, y, z).
     */
    @Override
    public String toString() {
        return String.format("%.2f %.2f %.2f", f_82479_, f_82480_, f_82481_);
    }
}
