// Stand-in for Minecraft's FriendlyByteBuf: a byte buffer that network messages are really written to and read from.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuffer out = ByteBuffer.allocate(1 << 16);
    private int read;

    public void writeByte(int value) {
        out.put((byte) value);
    }

    public int readByte() {
        return out.get(read++);
    }

    public void writeBoolean(boolean value) {
        writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public void writeFloat(float value) {
        out.putFloat(value);
    }

    public float readFloat() {
        read += 4;
        return out.getFloat(read - 4);
    }

    public void writeDouble(double value) {
        out.putDouble(value);
    }

    public double readDouble() {
        read += 8;
        return out.getDouble(read - 8);
    }

    public void m_130070_(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.putInt(bytes.length).put(bytes);
    }

    public String m_130277_() {
        int length = out.getInt(read);
        read += 4 + length;
        return new String(out.array(), read - length, length, StandardCharsets.UTF_8);
    }
}
