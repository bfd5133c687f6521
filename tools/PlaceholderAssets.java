import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Writes the placeholder game assets under src/main/assets: the four atlases (one solid rectangle
 * per region, a word on buttons that have none), the two bitmap fonts rendered from the machine's
 * DejaVu Sans Bold, the star particle files (with their one white image) and short silent sounds.
 * Run from the project root: java -Djava.awt.headless=true tools/PlaceholderAssets.java
 */
public class PlaceholderAssets {
    static final File OUT = new File("src/main/assets");
    static final String TTF = "/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf";

    /** One region: name, size, colour (0xRRGGBB), word or null, nine-patch split or null. */
    record R(String name, int w, int h, int rgb, String word, int[] split) {}

    static R r(String n, int w, int h, int rgb, String word) { return new R(n, w, h, rgb, word, null); }
    static R nine(String n, int w, int h, int rgb) { return new R(n, w, h, rgb, null, new int[]{12, 12, 12, 12}); }
    /** A pressed state: the same shape, darker. */
    static R click(R up) { return new R(up.name + "_click", up.w, up.h, darker(up.rgb), up.word, up.split); }
    static int darker(int rgb) {
        return ((rgb >> 16 & 255) * 6 / 10) << 16 | ((rgb >> 8 & 255) * 6 / 10) << 8 | (rgb & 255) * 6 / 10;
    }
    static List<R> withClick(R... up) {
        List<R> l = new ArrayList<>();
        for (R x : up) { l.add(x); l.add(click(x)); }
        return l;
    }

    public static void main(String[] args) throws Exception {
        Font base = Font.createFont(Font.TRUETYPE_FONT, new File(TTF));

        List<R> menus = new ArrayList<>();
        menus.addAll(withClick(r("coinads", 150, 44, 0xF2C14E, null), r("btn_close", 50, 50, 0xD64545, "X"),
                r("btn_ok", 175, 60, 0x4CAF50, "OK"), r("btn_cancel", 175, 60, 0x9E9E9E, "CANCEL"),
                r("btn_new_game", 175, 60, 0x42A5F5, "NEW GAME"), r("btn_continue", 175, 60, 0x4CAF50, "CONTINUE")));
        R buy = nine("iab_buy", 60, 50, 0xFFB300);
        menus.add(buy);
        menus.add(click(buy));
        menus.add(nine("iab_buy_disable", 60, 50, 0x9E9E9E));
        menus.addAll(List.of(
                r("coin_video", 60, 60, 0xAB47BC, "VIDEO"), r("level_complete", 300, 80, 0x66BB6A, "LEVEL COMPLETE"),
                r("item_revert", 60, 60, 0x26A69A, "UNDO"), r("item_change_color", 60, 60, 0xEC407A, "COLOR"),
                r("item_reorder", 60, 60, 0x7E57C2, "SHUFFLE"), r("noads", 360, 240, 0x5C6BC0, "NO ADS"),
                r("iab_bg", 440, 620, 0x3E2723, null), r("iab_num", 120, 40, 0x5D4037, null),
                r("iab_free_item_bg", 400, 80, 0x8D6E63, null), r("iab_item_bg", 400, 80, 0x6D4C41, null),
                r("iab_free", 40, 20, 0xE53935, "FREE"), r("bg_effect", 300, 300, 0xFFF59D, null),
                r("coin_gold", 40, 40, 0xFFD54F, null), r("you_win_logo", 300, 100, 0x43A047, "YOU WIN"),
                r("you_lose_logo", 300, 100, 0xE53935, "YOU LOSE"), r("gamble_decoration", 400, 120, 0xAD1457, null),
                r("gamble_panel_bg", 340, 340, 0xFFCC80, null), r("gamble_panel", 300, 300, 0xFB8C00, null),
                r("gamble_panel_center", 80, 80, 0x6D4C41, null), r("gamble_arrow", 30, 60, 0xD32F2F, null),
                r("gamble_button_outer", 80, 80, 0xFFA000, null), r("gamble_button_inner", 30, 30, 0xFFE082, null),
                r("sign_bg", 440, 520, 0x4E342E, null), r("sign_title", 300, 60, 0xFF7043, "DAILY BONUS"),
                r("sign_complete", 60, 60, 0x43A047, "DONE"), r("sign_item_bg", 100, 110, 0x8D6E63, null),
                r("sign_item_bg_ready", 100, 110, 0xFFCA28, null), r("dialog_tip", 420, 260, 0x5D4037, null)));

        List<R> screen = new ArrayList<>(List.of(
                r("sound_on", 48, 48, 0x66BB6A, "SND"), r("sound_off", 48, 48, 0x757575, "OFF"),
                r("logo", 400, 160, 0xFF7043, "LOGO"), r("play", 200, 80, 0x43A047, "PLAY"),
                r("menu", 50, 50, 0x8D6E63, "MENU"), r("rank", 50, 50, 0x42A5F5, "RANK"),
                r("no_ads", 50, 50, 0xE53935, "NO AD"), r("star", 50, 50, 0xFFB300, "ACHV"),
                r("good", 50, 50, 0xEC407A, "RATE"), r("coin", 30, 30, 0xFFD54F, null),
                r("video", 60, 50, 0xAB47BC, "VIDEO"), r("gift", 60, 60, 0xF06292, "GIFT"),
                r("smile", 60, 60, 0xFFEE58, ":)"), r("add", 60, 60, 0x26C6DA, "+"),
                r("banner", 480, 83, 0x6D4C41, null)));
        screen.add(nine("btn_bg", 90, 60, 0xFFCA28));

        int[] starRgb = {0xE53935, 0x43A047, 0x1E88E5, 0xFDD835, 0x8E24AA, 0xFB8C00, 0xFFFFFF};
        List<R> game = new ArrayList<>();
        for (int i = 0; i < 7; i++) game.add(r("star" + (i + 1), 48, 48, starRgb[i], null));
        game.add(r("star_select", 48, 48, 0xB0BEC5, null));

        List<R> combo = List.of(r("combo_good_en", 300, 80, 0x66BB6A, "GOOD"), r("combo_cool_en", 300, 80, 0x29B6F6, "COOL"),
                r("combo_awesome_en", 300, 80, 0xFFA726, "AWESOME"), r("combo_fantastic_en", 300, 80, 0xEF5350, "FANTASTIC"));

        atlas("menus", menus, base);
        atlas("menu_screen", screen, base);
        atlas("game", game, base);
        atlas("combo", combo, base);
        font("font", base.deriveFont(64f));
        font("score", base.deriveFont(56f));
        particles();
        sounds();
    }

    static void atlas(String name, List<R> regions, Font base) throws IOException {
        regions = new ArrayList<>(regions);
        regions.sort((a, b) -> b.h - a.h);
        int pw = 1024, x = 0, y = 0, row = 0;
        int[][] at = new int[regions.size()][];
        for (int i = 0; i < regions.size(); i++) {
            R r = regions.get(i);
            if (x + r.w > pw) { x = 0; y += row + 2; row = 0; }
            at[i] = new int[]{x, y};
            x += r.w + 2;
            row = Math.max(row, r.h);
        }
        int ph = 1;
        while (ph < y + row) ph *= 2;
        BufferedImage img = new BufferedImage(pw, ph, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        StringBuilder s = new StringBuilder("\n" + name + ".png\nsize: " + pw + "," + ph
                + "\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n");
        for (int i = 0; i < regions.size(); i++) {
            R r = regions.get(i);
            int rx = at[i][0], ry = at[i][1];
            g.setColor(new Color(r.rgb));
            g.fillRect(rx, ry, r.w, r.h);
            if (r.word != null) {
                int lum = (r.rgb >> 16 & 255) * 3 + (r.rgb >> 8 & 255) * 6 + (r.rgb & 255);
                g.setColor(lum > 1500 ? Color.BLACK : Color.WHITE);
                float size = Math.min(r.h * 0.5f, 40f);
                FontMetrics fm;
                do {
                    g.setFont(base.deriveFont(size));
                    fm = g.getFontMetrics();
                    size -= 1f;
                } while (fm.stringWidth(r.word) > r.w - 4 && size > 6f);
                g.drawString(r.word, rx + (r.w - fm.stringWidth(r.word)) / 2, ry + (r.h + fm.getAscent() - fm.getDescent()) / 2);
            }
            s.append(r.name).append("\n  rotate: false\n  xy: ").append(rx).append(", ").append(ry)
                    .append("\n  size: ").append(r.w).append(", ").append(r.h).append('\n');
            if (r.split != null) {
                s.append("  split: ").append(r.split[0]).append(", ").append(r.split[1]).append(", ")
                        .append(r.split[2]).append(", ").append(r.split[3]).append('\n');
            }
            s.append("  orig: ").append(r.w).append(", ").append(r.h).append("\n  offset: 0, 0\n  index: -1\n");
        }
        ImageIO.write(img, "png", new File(OUT, name + ".png"));
        write(new File(OUT, name + ".atlas"), s.toString());
    }

    /** BMFont text format, ASCII 32..126, white glyphs on a transparent page. */
    static void font(String name, Font f) throws IOException {
        BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        FontMetrics fm = probe.createGraphics().getFontMetrics(f);
        int lineH = fm.getAscent() + fm.getDescent(), base = fm.getAscent(), pw = 1024;
        int x = 0, y = 0;
        int[][] pos = new int[127][];
        for (char c = 33; c < 127; c++) {
            int w = fm.charWidth(c) + 2;
            if (x + w > pw) { x = 0; y += lineH + 2; }
            pos[c] = new int[]{x, y, w};
            x += w + 2;
        }
        int ph = 1;
        while (ph < y + lineH) ph *= 2;
        BufferedImage img = new BufferedImage(pw, ph, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(f);
        g.setColor(Color.WHITE);
        StringBuilder s = new StringBuilder();
        s.append("info face=\"DejaVu Sans Bold\" size=").append(f.getSize()).append(" bold=1 italic=0 charset=\"\" unicode=0 stretchH=100 smooth=1 aa=1 padding=0,0,0,0 spacing=2,2\n");
        s.append("common lineHeight=").append(lineH).append(" base=").append(base).append(" scaleW=").append(pw)
                .append(" scaleH=").append(ph).append(" pages=1 packed=0\n");
        s.append("page id=0 file=\"").append(name).append(".png\"\nchars count=95\n");
        s.append("char id=32 x=0 y=0 width=0 height=0 xoffset=0 yoffset=0 xadvance=").append(fm.charWidth(' ')).append(" page=0 chnl=0\n");
        for (char c = 33; c < 127; c++) {
            int[] p = pos[c];
            g.drawString(String.valueOf(c), p[0] + 1, p[1] + base);
            s.append("char id=").append((int) c).append(" x=").append(p[0]).append(" y=").append(p[1]).append(" width=").append(p[2])
                    .append(" height=").append(lineH).append(" xoffset=-1 yoffset=0 xadvance=").append(fm.charWidth(c)).append(" page=0 chnl=0\n");
        }
        new File(OUT, "font").mkdirs();
        ImageIO.write(img, "png", new File(OUT, "font/" + name + ".png"));
        write(new File(OUT, "font/" + name + ".fnt"), s.toString());
    }

    /** One small burst emitter per star colour, in libGDX's particle text format. */
    static void particles() throws IOException {
        String[] tint = {"1.0 0.25 0.2", "0.25 0.7 0.3", "0.15 0.55 0.9", "1.0 0.85 0.2", "0.55 0.15 0.65"};
        new File(OUT, "particle/star").mkdirs();
        for (int i = 1; i <= 5; i++) {
            String[] rgb = tint[i - 1].split(" ");
            write(new File(OUT, "particle/star/star_p" + i + ".p"), "star" + i + "\n- Delay -\nactive: false\n"
                    + "- Duration - \nlowMin: 300.0\nlowMax: 300.0\n"
                    + "- Count - \nmin: 0\nmax: 20\n"
                    + "- Emission - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 60.0\nhighMax: 60.0\nrelative: false\nscalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n"
                    + "- Life - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 500.0\nhighMax: 500.0\nrelative: false\nscalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n"
                    + "- Velocity - \nactive: true\nlowMin: 0.0\nlowMax: 0.0\nhighMin: 100.0\nhighMax: 200.0\nrelative: false\nscalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n"
                    + "- Angle - \nactive: true\nlowMin: 0.0\nlowMax: 0.0\nhighMin: 0.0\nhighMax: 360.0\nrelative: false\nscalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n"
                    + "- Scale - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 12.0\nhighMax: 12.0\nrelative: false\nscalingCount: 1\nscaling0: 1.0\ntimelineCount: 1\ntimeline0: 0.0\n"
                    + "- Tint - \ncolorsCount: 3\ncolors0: " + rgb[0] + "\ncolors1: " + rgb[1] + "\ncolors2: " + rgb[2] + "\ntimelineCount: 1\ntimeline0: 0.0\n"
                    + "- Transparency - \nlowMin: 0.0\nlowMax: 0.0\nhighMin: 1.0\nhighMax: 1.0\nrelative: false\nscalingCount: 2\nscaling0: 1.0\nscaling1: 0.0\ntimelineCount: 2\ntimeline0: 0.0\ntimeline1: 1.0\n"
                    + "- Options - \nattached: false\ncontinuous: false\naligned: false\nadditive: true\nbehind: false\n"
                    + "- Image Path -\nstar.png\n");
        }
        BufferedImage dot = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = dot.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 16, 16);
        ImageIO.write(dot, "png", new File(OUT, "particle/star/star.png"));
    }

    /** MPEG-1 layer III mono 32 kbit/s 44.1 kHz frames whose side info and data are all zero: silence. */
    static void sounds() throws IOException {
        new File(OUT, "sound").mkdirs();
        byte[] frame = new byte[104];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x10;
        frame[3] = (byte) 0xC4;
        for (String n : new String[]{"backGround", "menuback", "destroyStar", "lose", "win", "select", "bomb"}) {
            try (FileOutputStream o = new FileOutputStream(new File(OUT, "sound/" + n + ".mp3"))) {
                for (int i = 0; i < 8; i++) o.write(frame);
            }
        }
    }

    static void write(File f, String text) throws IOException {
        try (PrintWriter w = new PrintWriter(f, "UTF-8")) {
            w.print(text);
        }
    }
}
