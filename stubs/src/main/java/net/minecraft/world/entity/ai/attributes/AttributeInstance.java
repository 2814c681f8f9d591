// Stand-in for Minecraft's AttributeInstance: an attribute's base value (the stand-in has no modifiers).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double base;

    AttributeInstance(double base) {
        this.base = base;
    }

    public void m_22100_(double base) {
        this.base = base;
    }

    public double value() {
        return base;
    }
}
