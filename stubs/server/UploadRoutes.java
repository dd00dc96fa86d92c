// Part of the API server stand-in (see ApiServer): the upload hosts a post's media go to (the app points
// them here with the system properties story.effect_upload.base_url, story.media_upload.base_url and
// story.media_status.base_url). The bytes are stored and served at files/NAME; the answers carry the
// address the app then sends with the post.
package server;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class UploadRoutes implements ApiServer.Routes {
    @Override
    public void register(ApiServer server) {
        // An image of a post (file_1): its access key and name make the path "files/NAME".
        server.post("up/32", call -> {
            Call.Upload file = upload(call);
            String name = call.store.putFile(file.bytes, file.contentType, extension(file));
            JsonObject original = new JsonObject();
            original.addProperty("filename", name);
            original.addProperty("content_type", file.contentType);
            original.addProperty("length", file.bytes.length);
            BufferedImage image = null;
            try {
                image = ImageIO.read(new ByteArrayInputStream(file.bytes));
            } catch (IOException ignored) {
                // not an image ImageIO reads (a GIF frame it can't): no size
            }
            if (image != null) {
                original.addProperty("width", image.getWidth());
                original.addProperty("height", image.getHeight());
            }
            JsonObject info = new JsonObject();
            info.add("original", original);
            JsonObject answer = new JsonObject();
            answer.addProperty("access_key", "files");
            answer.add("info", info);
            return answer;
        });
        // A video of a post: its access key is the stored path, which the status host is asked about.
        server.post("up/5", call -> {
            Call.Upload file = upload(call);
            JsonObject answer = new JsonObject();
            answer.addProperty("access_key", "files/" + call.store.putFile(file.bytes, file.contentType, extension(file)));
            return answer;
        });
        // A stored video is ready at once (nothing is transcoded here).
        server.get("status/files/{name}", call -> {
            if (call.store.file(call.param("name")) == null) {
                throw ApiServer.Reply.error(404, -404, "no upload " + call.param("name"));
            }
            JsonObject status = new JsonObject();
            status.addProperty("code", 200);
            status.addProperty("percent", 100);
            return status;
        });
    }

    private static Call.Upload upload(Call call) {
        Call.Upload file = call.file("file_1");
        if (file == null || file.bytes.length == 0) {
            throw ApiServer.Reply.error(400, -400, "no file");
        }
        return file;
    }

    private static String extension(Call.Upload file) {
        String name = String.valueOf(file.fileName);
        return name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : null;
    }
}
