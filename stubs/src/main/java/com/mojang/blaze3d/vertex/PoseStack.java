// Stand-in for Minecraft's PoseStack: the render transform (nothing is drawn in the stand-in).
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
