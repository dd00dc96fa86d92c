// Stand-in for firebase-encoders-json's JSON DataEncoder (not on the class path): holds the encoder
// configuration the CCT upload writes with.
package jsonencoding;

public final class JsonDataEncoder {
    public final JsonEncoderConfig config;

    public JsonDataEncoder(JsonEncoderConfig config) {
        this.config = config;
    }
}
