package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/** Placeholder images of the shop server replacement: one solid colour per name, as PNG. */
final class Images {
    private static final Map<String, byte[]> CACHE = new HashMap<>();

    private Images() {
    }

    static synchronized byte[] png(String file) {
        String name = file.replaceAll("\\.png$", "");
        return CACHE.computeIfAbsent(name, Images::draw);
    }

    private static byte[] draw(String name) {
        // A light colour from the name, so the same name always gives the same picture.
        float hue = (name.hashCode() & 0xffff) / 65535f;
        int rgb = Color.HSBtoRGB(hue, 0.35f, 0.92f);
        int w = name.startsWith("banner") || name.startsWith("splash") ? 750 : 300;
        int h = name.startsWith("splash") ? 1334 : name.startsWith("banner") ? 360 : 400;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
