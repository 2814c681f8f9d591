// Stand-in for Minecraft's MultiBufferSource: render buffers (nothing is drawn in the stand-in).
package net.minecraft.client.renderer;

public class MultiBufferSource {
}
