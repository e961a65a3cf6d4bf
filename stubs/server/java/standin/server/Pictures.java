// Stands in for the company's server: draws the pictures it serves (payment QR codes, example photos of
// the photo templates) from their text, without fonts, so they differ per payment or template.
package standin.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.imageio.ImageIO;

final class Pictures {
    private Pictures() {
    }

    /** A QR-like code: three finder squares and modules taken from the SHA-256 of the text. */
    static byte[] code(String text) {
        int n = 25, cell = 8, quiet = 4;
        int size = (n + 2 * quiet) * cell;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, size, size);
        g.setColor(Color.BLACK);
        byte[] bits = digest(text);
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                boolean finder = (x < 8 && y < 8) || (x >= n - 8 && y < 8) || (x < 8 && y >= n - 8);
                int i = (y * n + x) % (bits.length * 8);
                boolean on = finder ? finderModule(x % (n - 7), y % (n - 7)) : ((bits[i / 8] >> (i % 8)) & 1) == 1 ^ ((x * y) % 3 == 0);
                if (on) {
                    g.fillRect((x + quiet) * cell, (y + quiet) * cell, cell, cell);
                }
            }
        }
        g.dispose();
        return png(img);
    }

    private static boolean finderModule(int x, int y) {
        if (x > 6 || y > 6) {
            return false;
        }
        int d = Math.max(Math.abs(x - 3), Math.abs(y - 3));
        return d != 2;
    }

    /** An example photo: a plain scene whose colours come from the text. */
    static byte[] example(String text) {
        byte[] h = digest(text);
        int w = 320, hgt = 240;
        BufferedImage img = new BufferedImage(w, hgt, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(120 + (h[0] & 0x7f), 160 + (h[1] & 0x3f), 200 + (h[2] & 0x37)));
        g.fillRect(0, 0, w, hgt);
        g.setColor(new Color(80, 80, 80));
        g.fillRect(0, hgt * 2 / 3, w, hgt / 3);
        g.setColor(new Color(h[3] & 0xff, h[4] & 0xff, h[5] & 0xff));
        int x = 40 + (h[6] & 0x3f);
        g.fillRoundRect(x, hgt / 2 - 10, 160, 60, 20, 20);
        g.setColor(Color.BLACK);
        g.fillOval(x + 20, hgt / 2 + 35, 30, 30);
        g.fillOval(x + 110, hgt / 2 + 35, 30, 30);
        g.dispose();
        return png(img);
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
