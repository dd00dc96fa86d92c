precision mediump float;
uniform sampler2D texOrigin;
uniform sampler2D lookup;
uniform float u_contrast;
varying vec2 v_texCoord;
void main() {
    vec4 color = texture2D(texOrigin, v_texCoord);
    float row = (u_contrast * 150.0 + 0.5) / 151.0;
    vec3 c = color.rgb * (255.0 / 256.0) + 0.5 / 256.0;
    gl_FragColor = vec4(texture2D(lookup, vec2(c.r, row)).r,
                        texture2D(lookup, vec2(c.g, row)).g,
                        texture2D(lookup, vec2(c.b, row)).b,
                        color.a);
}
