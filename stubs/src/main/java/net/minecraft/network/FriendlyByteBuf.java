// Stand-in for Minecraft's FriendlyByteBuf: a byte buffer that network messages are really written to and read from.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    /**
     * Holds 65536 bytes and never grows, so a longer write throws, unlike Minecraft's growing
     * buffer.
     */
    private final ByteBuffer buffer = ByteBuffer.allocate(1 << 16);
    private int readerIndex;

    public void writeByte(int value) {
        buffer.put((byte) value);
    }

    public int readByte() {
        return buffer.get(readerIndex++);
    }

    public void writeBoolean(boolean value) {
        writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public void writeFloat(float value) {
        buffer.putFloat(value);
    }

    public float readFloat() {
        readerIndex += 4;
        return buffer.getFloat(readerIndex - 4);
    }

    public void writeDouble(double value) {
        buffer.putDouble(value);
    }

    public double readDouble() {
        readerIndex += 8;
        return buffer.getDouble(readerIndex - 8);
    }

    public void m_130070_(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // Uses a four-byte length prefix instead of Minecraft's VarInt, and no maximum length is
        // checked.
        buffer.putInt(bytes.length).put(bytes);
    }

    public String m_130277_() {
        int length = buffer.getInt(readerIndex);
        readerIndex += 4 + length;
        return new String(buffer.array(), readerIndex - length, length, StandardCharsets.UTF_8);
    }
}
