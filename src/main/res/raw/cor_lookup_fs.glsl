precision mediump float;
uniform sampler2D texOrigin;
uniform sampler2D lookup;
uniform float intensity;
varying vec2 v_texCoord;
void main() {
    vec4 color = texture2D(texOrigin, v_texCoord);
    float blue = color.b * 63.0;
    vec2 quad1;
    quad1.y = floor(floor(blue) / 8.0);
    quad1.x = floor(blue) - quad1.y * 8.0;
    vec2 quad2;
    quad2.y = floor(ceil(blue) / 8.0);
    quad2.x = ceil(blue) - quad2.y * 8.0;
    vec2 pos1 = quad1 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.rg;
    vec2 pos2 = quad2 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.rg;
    vec4 newColor = mix(texture2D(lookup, pos1), texture2D(lookup, pos2), fract(blue));
    gl_FragColor = mix(color, vec4(newColor.rgb, color.a), intensity);
}
