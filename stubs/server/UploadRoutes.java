// Part of the API server stand-in (see ApiServer): the upload hosts a post's media and the profile's video or
// GIF go to (the app points them here with the system properties story.effect_upload.base_url,
// story.media_upload.base_url, story.media_status.base_url and story.video_upload.base_url). The bytes are
// stored and served at files/NAME; the answers carry the address the app then sends with the post.
package server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.JCodecException;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.scale.AWTUtil;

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
        // A profile video or GIF (file_1; text_1 its thumbnail position, which picks a video's still; text_2 a
        // crop and text_3 a trim, kept, not applied): its access key is the stored path, which the status host is asked about.
        server.post("up/story-video-profile", call -> {
            Call.Upload file = upload(call);
            String name = call.store.putFile(file.bytes, file.contentType, extension(file));
            JsonObject row = new JsonObject();
            row.addProperty("id", name);
            for (String field : new String[] {"text_1", "text_2", "text_3"}) {
                row.addProperty(field, call.arg(field));
            }
            call.store.insert("profile_media", row);
            JsonObject answer = new JsonObject();
            answer.addProperty("access_key", "files/" + name);
            return answer;
        });
        // The still of a stored profile video or GIF as JPEG: a GIF's first frame; a video's frame at its
        // thumbnail position (text_1, seconds), or its first.
        server.get("files/{name}/img.jpg", call -> {
            byte[] bytes = call.store.file(call.param("name"));
            BufferedImage image = null;
            try {
                image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
                if (image == null && bytes != null) {
                    String position = Store.str(call.store.get("profile_media", call.param("name")), "text_1");
                    FrameGrab grab = FrameGrab.createFrameGrab(ByteBufferSeekableByteChannel.readFromByteBuffer(ByteBuffer.wrap(bytes)));
                    image = AWTUtil.toBufferedImage(grab.seekToSecondPrecise(position == null ? 0 : Double.parseDouble(position)).getNativeFrame());
                }
            } catch (IOException | JCodecException | RuntimeException ignored) {
                // neither an image ImageIO reads nor a video JCodec decodes: no still
            }
            if (image == null) {
                throw ApiServer.Reply.error(404, -404, "no still of " + call.param("name"));
            }
            BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            rgb.createGraphics().drawImage(image, 0, 0, Color.WHITE, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(rgb, "jpg", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new ApiServer.Reply(200, out.toByteArray(), "image/jpeg");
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
