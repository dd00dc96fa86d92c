precision mediump float;
uniform sampler2D texOrigin;
uniform int width;
uniform int height;
varying vec2 v_texCoord;

float luma(vec2 coord) {
    return dot(texture2D(texOrigin, coord).rgb, vec3(0.299, 0.587, 0.114));
}
float sobel(vec2 texel) {
    float tl = luma(v_texCoord + vec2(-texel.x, -texel.y));
    float t  = luma(v_texCoord + vec2(0.0, -texel.y));
    float tr = luma(v_texCoord + vec2(texel.x, -texel.y));
    float l  = luma(v_texCoord + vec2(-texel.x, 0.0));
    float r  = luma(v_texCoord + vec2(texel.x, 0.0));
    float bl = luma(v_texCoord + vec2(-texel.x, texel.y));
    float b  = luma(v_texCoord + vec2(0.0, texel.y));
    float br = luma(v_texCoord + vec2(texel.x, texel.y));
    float h = -tl - 2.0 * t - tr + bl + 2.0 * b + br;
    float v = -bl - 2.0 * l - tl + br + 2.0 * r + tr;
    return length(vec2(h, v));
}

void main() {
    vec2 texel = vec2(1.0 / float(width), 1.0 / float(height));
    vec4 color = texture2D(texOrigin, v_texCoord);
    vec3 smoothed = color.rgb * 4.0;
    smoothed += texture2D(texOrigin, v_texCoord + vec2(texel.x, 0.0)).rgb * 2.0;
    smoothed += texture2D(texOrigin, v_texCoord - vec2(texel.x, 0.0)).rgb * 2.0;
    smoothed += texture2D(texOrigin, v_texCoord + vec2(0.0, texel.y)).rgb * 2.0;
    smoothed += texture2D(texOrigin, v_texCoord - vec2(0.0, texel.y)).rgb * 2.0;
    smoothed /= 12.0;
    float levels = 6.0;
    vec3 posterized = floor(smoothed * levels + 0.5) / levels;
    float edge = sobel(texel * 1.5);
    float line = 1.0 - smoothstep(0.15, 0.45, edge);
    gl_FragColor = vec4(posterized * line, color.a);
}
