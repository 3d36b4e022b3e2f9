/*
 * Stand-in for the two servers the app reads and that can't be had here: the file host behind
 * Constant.Animal_Url (the animal list and the image and sound files it names) and the photo-set
 * API behind Constant.AD_URL. It serves stubs/data on 127.0.0.1: files as they are, with ${host}
 * in the JSON list replaced by its own address, and photo-set answers built from apps.txt.
 */
package stubhost;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    private final HttpServer server;
    private final File data;
    public final String base;

    public StubServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/files/", this::file);
        server.createContext("/services/rest/", this::photoSet);
        server.start();
    }

    public String animalUrl() {
        return base + "/files/Animal_Sound.json";
    }

    public String adUrl() {
        return base + "/services/rest/?method=flickr.photosets.getPhotos&photoset_id=1&extras=url_o+%2C+description&format=json&nojsoncallback=1";
    }

    public void stop() {
        server.stop(0);
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(data, exchange.getRequestURI().getPath().substring(1));
        if (!file.isFile() || file.getPath().contains("..")) {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
        } else if (file.getName().endsWith(".json")) {
            send(exchange, 200, Files.readString(file.toPath()).replace("${host}", base).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        }
    }

    /** The photosets.getPhotos shape: photoset.photo[], each with url_o and description._content. */
    private void photoSet(HttpExchange exchange) throws IOException {
        // Every request gets this same photo set, whatever its method, photoset_id, extras or
        // format, and no api_key is checked, unlike the Flickr REST API, which answers each method
        // and set on its own terms and refuses calls that carry no valid key.
        List<Map<String, Object>> photos = new ArrayList<>();
        for (String line : Files.readAllLines(new File(data, "apps.txt").toPath())) {
            int icon = line.lastIndexOf("//");
            if (line.startsWith("#") || icon < 0) continue;
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("id", String.valueOf(photos.size() + 1));
            photo.put("title", line.substring(0, icon));
            photo.put("url_o", base + "/files/icons/" + line.substring(icon + 2));
            photo.put("description", Map.of("_content", line.substring(0, icon)));
            photos.add(photo);
        }
        Map<String, Object> photoset = new LinkedHashMap<>();
        photoset.put("id", "1");
        photoset.put("photo", photos);
        photoset.put("total", photos.size());
        String json = new Gson().toJson(Map.of("photoset", photoset, "stat", "ok"));
        send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
