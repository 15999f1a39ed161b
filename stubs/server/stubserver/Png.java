/*
 * Part of the backend stand-in (stubs/server): the pictures it serves under files/img/. It stands
 * in for the image storage of the doctor app's server (avatars, QR codes, banners, the startup
 * advert): each name gives a plain picture in a colour taken from the name, with a lighter band
 * across the middle, so different pictures look different. "name_WxH.png" sets the size
 * (default 160x160).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class Png {
    private static final Pattern SIZE = Pattern.compile("_(\\d{1,4})x(\\d{1,4})$");
    private static final int DEFAULT_SIDE = 160;
    private static final int MAX_SIDE = 2000;

    private Png() {
    }

    /** The picture for a file name such as "avatar_d0001.png" or "advert_360x640.png". */
    public static byte[] forName(String fileName) {
        String base = fileName.endsWith(".png") ? fileName.substring(0, fileName.length() - 4) : fileName;
        int width = DEFAULT_SIDE;
        int height = DEFAULT_SIDE;
        Matcher m = SIZE.matcher(base);
        if (m.find()) {
            width = Math.min(Math.max(Integer.parseInt(m.group(1)), 1), MAX_SIDE);
            height = Math.min(Math.max(Integer.parseInt(m.group(2)), 1), MAX_SIDE);
        }
        int hash = base.hashCode();
        int r = 60 + ((hash >>> 16) & 0x7f);
        int g = 60 + ((hash >>> 8) & 0x7f);
        int b = 60 + (hash & 0x7f);
        return encode(width, height, r, g, b);
    }

    /** A width x height RGB picture of one colour with a lighter horizontal band. */
    public static byte[] encode(int width, int height, int r, int g, int b) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + width * 3];
                byte[] band = new byte[1 + width * 3];
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) r;
                    row[2 + x * 3] = (byte) g;
                    row[3 + x * 3] = (byte) b;
                    band[1 + x * 3] = (byte) ((r + 255) / 2);
                    band[2 + x * 3] = (byte) ((g + 255) / 2);
                    band[3 + x * 3] = (byte) ((b + 255) / 2);
                }
                for (int y = 0; y < height; y++) {
                    boolean inBand = y >= height * 2 / 5 && y < height * 3 / 5;
                    z.write(inBand ? band : row);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.writeByte(8);  // bit depth
            h.writeByte(2);  // colour type RGB
            h.writeByte(0);
            h.writeByte(0);
            h.writeByte(0);
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
