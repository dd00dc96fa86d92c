// Part of the API server stand-in (see ApiServer): the upload hosts a post's media and the profile's video or
// GIF go to (the app points them here with the system properties story.effect_upload.base_url,
// story.media_upload.base_url, story.media_status.base_url and story.video_upload.base_url). The bytes are
// stored and served at files/NAME; the answers carry the address the app then sends with the post.
package server;

import com.google.gson.JsonObject;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.JCodecException;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.scale.AWTUtil;

final class UploadRoutes implements ApiServer.Routes {
    @Override
    public void register(ApiServer server) {
        // An image of a post (file_1): its access key and name make the path "files/NAME". One sent to an effect host
        // below carries its effect's code (text_1), which the answer gives back with the effect merged, for the post's address.
        ApiServer.Handler postImage = call -> {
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
            if (call.arg("text_1") != null) {
                original.addProperty("effect_code", call.arg("text_1"));
                original.addProperty("merge", "1");
            }
            JsonObject info = new JsonObject();
            info.add("original", original);
            JsonObject answer = new JsonObject();
            answer.addProperty("access_key", "files");
            answer.add("info", info);
            return answer;
        };
        server.post("up/32", postImage);
        server.post("up/story-img-effect", postImage);
        server.post("up/story-text-effect", postImage);
        server.post("up/story-video-effect", postImage);
        // A video of a post: its access key is the stored path, which the status host is asked about. Its size
        // (read from its first frame, 0 for one JCodec can't decode) is kept in post_videos for the post's media row.
        server.post("up/5", call -> {
            Call.Upload file = upload(call);
            String name = call.store.putFile(file.bytes, file.contentType, extension(file));
            BufferedImage frame = null;
            try {
                frame = AWTUtil.toBufferedImage(FrameGrab.createFrameGrab(ByteBufferSeekableByteChannel.readFromByteBuffer(ByteBuffer.wrap(file.bytes))).getNativeFrame());
            } catch (IOException | JCodecException | RuntimeException ignored) {
                // not a video JCodec decodes: no size
            }
            JsonObject video = new JsonObject();
            video.addProperty("id", name);
            video.addProperty("width", frame == null ? 0 : frame.getWidth());
            video.addProperty("height", frame == null ? 0 : frame.getHeight());
            call.store.insert("post_videos", video);
            JsonObject answer = new JsonObject();
            answer.addProperty("access_key", "files/" + name);
            return answer;
        });
        // A profile video or GIF (file_1; text_1 its thumbnail position, which picks a video's still; text_2 a
        // crop, width:height:x:y, and text_3 a trim, start:length in seconds): a GIF is stored with both applied, a
        // video as sent (both kept, not applied). Its access key is the stored path, which the status host is asked about.
        server.post("up/story-video-profile", call -> {
            Call.Upload file = upload(call);
            boolean edited = "image/gif".equals(file.contentType) && (call.arg("text_2") != null || call.arg("text_3") != null);
            String name = call.store.putFile(edited ? trimGif(file.bytes, call.arg("text_2"), call.arg("text_3")) : file.bytes,
                    file.contentType, extension(file));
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
        // The still of a stored video (a post's or the profile's) or GIF as JPEG: a GIF's first frame; a video's frame at its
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

    /**
     * The GIF's frames composed on its screen as they show (GIF disposal rules), cut to the crop (width:height:x:y)
     * and each kept for the part of its time within the trim (start:length, seconds), written as a new GIF.
     */
    static byte[] trimGif(byte[] gif, String crop, String trim) throws IOException {
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(gif)));
        IIOMetadataNode screen = child(reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
        BufferedImage canvas = new BufferedImage(Integer.parseInt(screen.getAttribute("logicalScreenWidth")),
                Integer.parseInt(screen.getAttribute("logicalScreenHeight")), BufferedImage.TYPE_INT_ARGB);
        String[] c = crop == null ? null : crop.split(":");
        Rectangle area = new Rectangle(canvas.getWidth(), canvas.getHeight());
        area = c == null ? area : area.intersection(new Rectangle(Integer.parseInt(c[2]), Integer.parseInt(c[3]), Integer.parseInt(c[0]), Integer.parseInt(c[1])));
        double start = trim == null ? 0 : Double.parseDouble(trim.split(":")[0]) * 1000;
        double end = trim == null ? Double.MAX_VALUE : start + Double.parseDouble(trim.split(":")[1]) * 1000;
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageOutputStream stream = ImageIO.createImageOutputStream(out);
        writer.setOutput(stream);
        writer.prepareWriteSequence(null);
        double time = 0;
        for (int i = 0; i < reader.getNumImages(true); i++) {
            IIOMetadataNode image = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
            IIOMetadataNode place = child(image, "ImageDescriptor");
            IIOMetadataNode control = child(image, "GraphicControlExtension");
            String disposal = control == null ? "none" : control.getAttribute("disposalMethod");
            double delay = control == null ? 0 : Integer.parseInt(control.getAttribute("delayTime")) * 10;
            BufferedImage previous = new BufferedImage(canvas.getColorModel(), canvas.copyData(null), false, null);
            Rectangle drawn = new Rectangle(Integer.parseInt(place.getAttribute("imageLeftPosition")), Integer.parseInt(place.getAttribute("imageTopPosition")),
                    Integer.parseInt(place.getAttribute("imageWidth")), Integer.parseInt(place.getAttribute("imageHeight")));
            canvas.createGraphics().drawImage(reader.read(i), drawn.x, drawn.y, null);
            double shown = Math.min(time + delay, end) - Math.max(time, start);
            if (shown > 0) {
                BufferedImage frame = canvas.getSubimage(area.x, area.y, area.width, area.height);
                IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(frame), null);
                IIOMetadataNode tree = (IIOMetadataNode) metadata.getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode timing = child(tree, "GraphicControlExtension");
                timing.setAttribute("disposalMethod", "none");
                timing.setAttribute("delayTime", String.valueOf(Math.round(shown / 10)));
                metadata.setFromTree("javax_imageio_gif_image_1.0", tree);
                writer.writeToSequence(new IIOImage(frame, null, metadata), null);
            }
            time += delay;
            if ("restoreToBackgroundColor".equals(disposal)) {
                Graphics2D clear = canvas.createGraphics();
                clear.setComposite(AlphaComposite.Clear);
                clear.fill(drawn);
            } else if ("restoreToPrevious".equals(disposal)) {
                canvas = previous;
            }
        }
        writer.endWriteSequence();
        stream.close();
        return out.toByteArray();
    }

    private static IIOMetadataNode child(org.w3c.dom.Node node, String name) {
        for (org.w3c.dom.Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (name.equals(child.getNodeName())) {
                return (IIOMetadataNode) child;
            }
        }
        return null;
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
