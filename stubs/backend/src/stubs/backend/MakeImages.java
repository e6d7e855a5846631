// Stand-in for the app's backend servers, which can't be had: writes the few solid-colour placeholder
// PNGs the stand-in serves at https://img.example/NAME.png (run once; the files are kept in data/img).
package stubs.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class MakeImages {
    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "stubs/backend/data/img");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        Object[][] images = {
                {"rose", 0xD98A9A, 160, 120}, {"sky", 0x7FB3D5, 160, 120}, {"mint", 0x8FD1B5, 160, 120},
                {"gold", 0xD4B15F, 120, 160}, {"plum", 0x8E6C9E, 160, 120}, {"ink", 0x2E3A4A, 160, 120},
                {"sand", 0xE3D5B8, 160, 120}, {"avatar", 0xB0B0B0, 64, 64}, {"ad", 0xE67E22, 320, 50},
        };
        for (Object[] im : images) {
            BufferedImage img = new BufferedImage((Integer) im[2], (Integer) im[3], BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new Color((Integer) im[1]));
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.dispose();
            File f = new File(dir, im[0] + ".png");
            ImageIO.write(img, "png", f);
            System.out.println(f + " " + f.length() + " bytes");
        }
    }
}
