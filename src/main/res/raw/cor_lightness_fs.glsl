precision mediump float;
uniform sampler2D texOrigin;
uniform float u_lightness;
varying vec2 v_texCoord;
float hue2rgb(float p, float q, float t) {
    if (t < 0.0) t += 1.0;
    if (t > 1.0) t -= 1.0;
    if (t < 1.0 / 6.0) return p + (q - p) * 6.0 * t;
    if (t < 0.5) return q;
    if (t < 2.0 / 3.0) return p + (q - p) * (2.0 / 3.0 - t) * 6.0;
    return p;
}
void main() {
    vec4 color = texture2D(texOrigin, v_texCoord);
    float maxValue = max(max(color.r, color.g), color.b);
    float minValue = min(min(color.r, color.g), color.b);
    float l = (maxValue + minValue) / 2.0;
    float h = 0.0;
    float s = 0.0;
    float delta = maxValue - minValue;
    if (delta > 0.0) {
        s = l > 0.5 ? delta / (2.0 - maxValue - minValue) : delta / (maxValue + minValue);
        if (maxValue == color.r) {
            h = (color.g - color.b) / delta + (color.g < color.b ? 6.0 : 0.0);
        } else if (maxValue == color.g) {
            h = (color.b - color.r) / delta + 2.0;
        } else {
            h = (color.r - color.g) / delta + 4.0;
        }
        h /= 6.0;
    }
    l = clamp(l + u_lightness, 0.0, 1.0);
    vec3 rgb = vec3(l);
    if (s > 0.0) {
        float q = l < 0.5 ? l * (1.0 + s) : l + s - l * s;
        float p = 2.0 * l - q;
        rgb = vec3(hue2rgb(p, q, h + 1.0 / 3.0), hue2rgb(p, q, h), hue2rgb(p, q, h - 1.0 / 3.0));
    }
    gl_FragColor = vec4(rgb, color.a);
}
