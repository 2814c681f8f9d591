// Stand-in for Minecraft's MutableComponent: a literal text or a translation key resolved through the lang files.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;

    MutableComponent(String text, String key) {
        this.text = text;
        this.key = key;
    }

    @Override
    public String getString() {
        return text != null ? text : Language.get(key);
    }
}
