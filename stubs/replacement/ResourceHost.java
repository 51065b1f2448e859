// Stand-in for the resource host (http://203.0.113.10:9073/resource/): pages from the class path, news pages from the citizen news, uploads, and drawn placeholder images.
package replacement;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Serves below /resource/: the static pages of stubs/replacement/resource/ (class path
 * /replacement/resource/), {@code news/info.html?news_id=N} built from the citizen service's news,
 * the files uploaded through common/upload ({@code upload/<id>.<ext>}), and {@code image/**}: a
 * picture drawn once per name (the real host's pictures can't be had), PNG or JPEG by extension.
 */
final class ResourceHost implements HttpHandler {
    private final CitizenService citizen;
    private final Map<String, byte[]> drawn = new HashMap<String, byte[]>();

    ResourceHost(CitizenService citizen) {
        this.citizen = citizen;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Http.Request r = Http.read(ex);
        if (r.path.equals("news/info.html")) {
            newsPage(r);
            return;
        }
        if (serveFile(r, r.path)) return;
        InputStream in = r.path.contains("..") ? null : ResourceHost.class.getResourceAsStream("/replacement/resource/" + r.path);
        if (in == null) {
            Http.notFound(ex);
            return;
        }
        try {
            Http.send(ex, 200, Http.contentType(r.path), Http.readAll(in));
        } finally {
            in.close();
        }
    }

    /** Sends an upload or an image found at the path below /resource/; false when there is none. */
    boolean serveFile(Http.Request r, String path) throws IOException {
        byte[] bytes = citizen.files.get(path);
        if (bytes == null && path.startsWith("image/") && path.matches("[\\w/.-]+\\.(?i)(png|jpe?g)")) bytes = draw(path);
        if (bytes == null) return false;
        Http.send(r.exchange, 200, path.endsWith(".m4a") ? "audio/mp4" : Http.contentType(path), bytes);
        return true;
    }

    private byte[] draw(String path) throws IOException {
        byte[] done = drawn.get(path);
        if (done != null) return done;
        int h = path.hashCode();
        Color a = new Color(0x40 + (h & 0x7F), 0x40 + ((h >> 8) & 0x7F), 0x40 + ((h >> 16) & 0x7F));
        Color b = a.brighter().brighter();
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, a, 320, 180, b));
        g.fillRect(0, 0, 320, 180);
        g.setColor(Color.WHITE);
        g.fillOval(120 + (h >>> 24) % 40, 50, 80, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, path.toLowerCase().endsWith(".png") ? "png" : "jpg", out);
        drawn.put(path, out.toByteArray());
        return out.toByteArray();
    }

    private void newsPage(Http.Request r) throws IOException {
        JsonObject n = Http.find(citizen.c.getAsJsonArray("news"), "news_id", r.get("news_id"));
        if (n == null) {
            Http.notFound(r.exchange);
            return;
        }
        StringBuilder body = new StringBuilder();
        for (String p : Http.str(n, "content").split("\n")) body.append("<p>").append(esc(p)).append("</p>\n");
        String pic = CitizenService.abs(r, Http.str(n, "picurl"));
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(Http.str(n, "title")) + "</title></head>\n<body>\n"
                + "<h2>" + esc(Http.str(n, "title")) + "</h2>\n"
                + "<div class=\"meta\">" + esc(citizen.typeName(Http.str(n, "type"))) + " " + esc(Http.str(n, "publish_date")) + "</div>\n"
                + (pic.isEmpty() ? "" : "<img src=\"" + esc(pic) + "\" style=\"width:100%\">\n")
                + body + "</body></html>\n";
        Http.send(r.exchange, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
