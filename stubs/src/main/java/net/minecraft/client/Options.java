// Stand-in for Minecraft's Options: the movement keys, the mods' registered key mappings and the camera type.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public final KeyMapping f_92085_ = new KeyMapping("key.forward", InputConstants.Type.KEYSYM, 'W', "key.categories.movement");
    public final KeyMapping f_92087_ = new KeyMapping("key.back", InputConstants.Type.KEYSYM, 'S', "key.categories.movement");
    public final KeyMapping f_92086_ = new KeyMapping("key.left", InputConstants.Type.KEYSYM, 'A', "key.categories.movement");
    public final KeyMapping f_92088_ = new KeyMapping("key.right", InputConstants.Type.KEYSYM, 'D', "key.categories.movement");
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", InputConstants.Type.KEYSYM, ' ', "key.categories.movement");
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(f_92085_, f_92087_, f_92086_, f_92088_, f_92089_));
    /**
     * A boolean here, whereas Minecraft's Options keeps a camera type with three values: first
     * person, third person back and third person front.
     */
    public boolean thirdPerson;
}
