precision mediump float;
uniform sampler2D texOrigin;
uniform int width;
uniform int height;
varying vec2 v_texCoord;

void main() {
    vec2 size = vec2(float(width), float(height));
    float cell = max(max(size.x, size.y) / 48.0, 2.0);
    vec2 pixel = v_texCoord * size;
    vec2 cellIndex = floor(pixel / cell);
    vec2 center = (cellIndex + 0.5) * cell / size;
    vec4 color = texture2D(texOrigin, center);
    vec2 inCell = pixel - cellIndex * cell;
    float border = step(inCell.x, 1.0) + step(inCell.y, 1.0);
    gl_FragColor = vec4(color.rgb * (1.0 - 0.35 * clamp(border, 0.0, 1.0)), color.a);
}
