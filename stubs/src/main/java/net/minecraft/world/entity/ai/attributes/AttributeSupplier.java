// Stand-in for Minecraft's AttributeSupplier: the base attribute values of an entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    final Map<Attribute, Double> base;

    private AttributeSupplier(Map<Attribute, Double> base) {
        this.base = base;
    }

    public static class Builder {
        private final Map<Attribute, Double> base = new LinkedHashMap<>();

        public Builder m_22268_(Attribute attribute, double value) {
            base.put(attribute, value);
            return this;
        }

        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(Map.copyOf(base));
        }
    }
}
