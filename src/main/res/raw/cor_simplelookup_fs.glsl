precision mediump float;
uniform sampler2D texOrigin;
uniform sampler2D lookup;
varying vec2 v_texCoord;
void main() {
    vec4 color = texture2D(texOrigin, v_texCoord);
    vec3 c = color.rgb * (255.0 / 256.0) + 0.5 / 256.0;
    gl_FragColor = vec4(texture2D(lookup, vec2(c.r, 0.5)).r,
                        texture2D(lookup, vec2(c.g, 0.5)).g,
                        texture2D(lookup, vec2(c.b, 0.5)).b,
                        color.a);
}
