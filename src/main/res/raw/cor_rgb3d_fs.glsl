precision mediump float;
uniform sampler2D texOrigin;
uniform float offset;
varying vec2 v_texCoord;
void main() {
    vec4 color = texture2D(texOrigin, v_texCoord);
    float r = texture2D(texOrigin, v_texCoord - vec2(offset, 0.0)).r;
    float b = texture2D(texOrigin, v_texCoord + vec2(offset, 0.0)).b;
    gl_FragColor = vec4(r, color.g, b, color.a);
}
