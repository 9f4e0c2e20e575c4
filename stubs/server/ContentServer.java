/*
 * Small replacement for the app's content server (not reachable from here): answers every
 * endpoint that ApiInterface and FrameApi call, from its own data file stubs/server/content.json,
 * and serves the packs' zip bundles and the thumbnails it lists, built on request: plain
 * one-colour PNGs (a one-colour border on a clear middle for the layers drawn over the photo),
 * and for font packs a copy of the app's bundled font. The URLs it returns start
 * with its own address. Start it alone with
 *   mvn -q compile exec:java -Dexec.mainClass=server.ContentServer -Dcontent.port=8080
 * and point the app at it with -Dcontent.server=http://127.0.0.1:<port>/.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ContentServer {

    public static final String DATA = "stubs/server/content.json";
    public static final String FONT = "src/main/res/font/font_bold.ttf";

    public final HttpServer http;
    public final JsonObject content;
    public final String base;
    /** Each pack's zip, built once: listing a pack needs its size, downloading it its bytes. */
    public final Map<String, byte[]> bundles = new HashMap<>();

    public ContentServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        content = JsonParser.parseString(new String(Files.readAllBytes(new File(DATA).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        ContentServer server = new ContentServer(Integer.parseInt(System.getProperty("content.port", "8080")));
        System.out.println("content server at " + server.base);
    }

    public void stop() {
        http.stop(0);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        readParams(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            readParams(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        byte[] body;
        String type = "application/json";
        if (path.endsWith("getAllCategoryOfFullScreenTheme")) {
            body = answer(categories(params.get("Application_Id")));
        } else if (path.endsWith("GetAllFullScreenTheme")) {
            body = answer(packs(params.get("Application_Id"), params.get("Category_Id")));
        } else if (path.endsWith("GetAllCategoryName")) {
            JsonElement list = content.getAsJsonObject("frameCategories").get(String.valueOf(params.get("Application_Id")));
            body = answer(list == null ? new JsonArray() : list.getAsJsonArray());
        } else if (path.endsWith("GetSingleCagoryFrame")) {
            body = answer(frames(String.valueOf(params.get("FrameCategory_Id")), params.get("Horizontal")));
        } else if (path.startsWith("/bundle/")) {
            body = bundle(path.substring("/bundle/".length()));
            type = "application/zip";
        } else if (path.startsWith("/img/")) {
            body = png(path.hashCode());
            type = "image/png";
        } else {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void readParams(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    public static byte[] answer(JsonArray data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("data", data);
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }

    public JsonArray categories(String appId) {
        JsonArray out = new JsonArray();
        JsonElement list = content.getAsJsonObject("categories").get(String.valueOf(appId));
        if (list != null) {
            for (JsonElement element : list.getAsJsonArray()) {
                JsonObject category = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("Id", category.get("Id").getAsString());
                item.addProperty("Application_Id", appId);
                item.addProperty("Cat_Name", category.get("Cat_Name").getAsString());
                item.addProperty("Cat_Thumbnail", base + "img/cat-" + category.get("Id").getAsString() + ".png");
                item.addProperty("CreatedAt", "2024-01-01");
                out.add(item);
            }
        }
        return out;
    }

    public JsonObject findCategory(String appId, String catId) {
        JsonElement list = content.getAsJsonObject("categories").get(String.valueOf(appId));
        if (list != null) {
            for (JsonElement element : list.getAsJsonArray()) {
                if (element.getAsJsonObject().get("Id").getAsString().equals(catId)) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    public JsonArray packs(String appId, String catId) throws IOException {
        JsonArray out = new JsonArray();
        JsonObject category = findCategory(appId, catId);
        if (category == null) {
            return out;
        }
        for (JsonElement element : category.getAsJsonArray("packs")) {
            JsonObject pack = element.getAsJsonObject();
            String name = appId + "-" + catId + "-" + pack.get("Id").getAsInt();
            JsonObject item = new JsonObject();
            item.addProperty("Id", pack.get("Id").getAsInt());
            item.addProperty("Application_Id", Integer.parseInt(appId));
            item.addProperty("Cat_Id", Integer.parseInt(catId));
            item.addProperty("Theme_Name", pack.get("Theme_Name").getAsString());
            item.addProperty("Theme_Bundle", base + "bundle/" + name + ".zip");
            item.addProperty("bundle_size", bundle(name + ".zip").length);
            item.addProperty("Thumnail_Big", base + "img/" + name + ".png");
            item.addProperty("Thumnail_Small", base + "img/" + name + "-small.png");
            item.addProperty("NoOfImages", pack.getAsJsonArray("files").size());
            item.addProperty("Is_Preimum", 0);
            item.addProperty("Status", 1);
            item.addProperty("CreatedAt", "2024-01-01");
            item.addProperty("UpdatedAt", "2024-01-01");
            out.add(item);
        }
        return out;
    }

    public JsonArray frames(String categoryId, String horizontal) {
        JsonArray out = new JsonArray();
        JsonElement names = content.getAsJsonObject("frames").get(categoryId);
        if (names == null) {
            return out;
        }
        int id = 1;
        for (JsonElement name : names.getAsJsonArray()) {
            JsonObject item = new JsonObject();
            item.addProperty("Child_Frame_Category_Id", id++);
            item.addProperty("FrameCategory_Id", categoryId);
            item.addProperty("Status", "1");
            item.addProperty("Img_name", name.getAsString());
            item.addProperty("thumbnail_img", base + "img/" + name.getAsString() + "-thumb.png");
            item.addProperty("Img_full_url", base + "img/" + name.getAsString() + ".png");
            item.addProperty("IsHorizontal", horizontal == null ? "1" : horizontal);
            out.add(item);
        }
        return out;
    }

    /**
     * The pack named appId-catId-packId.zip: its files at the top, as the code unzips each pack
     * into a folder of its own.
     */
    public synchronized byte[] bundle(String file) throws IOException {
        if (!bundles.containsKey(file)) {
            bundles.put(file, buildBundle(file));
        }
        return bundles.get(file);
    }

    public byte[] buildBundle(String file) throws IOException {
        String[] parts = file.replace(".zip", "").split("-");
        if (parts.length != 3) {
            return null;
        }
        JsonObject category = findCategory(parts[0], parts[1]);
        if (category == null) {
            return null;
        }
        for (JsonElement element : category.getAsJsonArray("packs")) {
            JsonObject pack = element.getAsJsonObject();
            if (pack.get("Id").getAsString().equals(parts[2])) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    for (JsonElement name : pack.getAsJsonArray("files")) {
                        zip.putNextEntry(new ZipEntry(name.getAsString()));
                        zip.write(name.getAsString().endsWith(".ttf") ? Files.readAllBytes(new File(FONT).toPath()) : png((file + name).hashCode(), border(parts[0], name.getAsString())));
                        zip.closeEntry();
                    }
                }
                return bytes.toByteArray();
            }
        }
        return null;
    }

    /**
     * How wide the border is that a pack file draws over the user's photo, leaving its middle
     * clear: a frame (Application_Id 93) and a drip template's Neon and Zmask layers; 0 for a
     * file that fills its square.
     */
    public static int border(String appId, String name) {
        if (appId.equals("93")) {
            return 6;
        }
        return name.equals("Neon.png") ? 10 : name.equals("Zmask.png") ? 4 : 0;
    }

    /** A 64x64 PNG of one colour picked by the seed. */
    public static byte[] png(int seed) throws IOException {
        return png(seed, 0);
    }

    /** A 64x64 PNG of one colour picked by the seed, only border pixels wide when border is above 0. */
    public static byte[] png(int seed, int border) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        int rgb = Color.HSBtoRGB((seed & 0xff) / 255f, 0.6f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                boolean edge = Math.min(Math.min(x, y), Math.min(63 - x, 63 - y)) < border;
                image.setRGB(x, y, border == 0 || edge ? rgb : 0);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
