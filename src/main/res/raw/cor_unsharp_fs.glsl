precision mediump float;
uniform sampler2D texOrigin;
uniform float texelWidth;
uniform float texelHeight;
uniform float sharp;
varying vec2 v_texCoord;
void main() {
    vec2 dx = vec2(texelWidth, 0.0);
    vec2 dy = vec2(0.0, texelHeight);
    vec4 color = texture2D(texOrigin, v_texCoord);
    vec3 blur = color.rgb * 4.0;
    blur += (texture2D(texOrigin, v_texCoord - dx).rgb + texture2D(texOrigin, v_texCoord + dx).rgb
           + texture2D(texOrigin, v_texCoord - dy).rgb + texture2D(texOrigin, v_texCoord + dy).rgb) * 2.0;
    blur += texture2D(texOrigin, v_texCoord - dx - dy).rgb + texture2D(texOrigin, v_texCoord + dx - dy).rgb
          + texture2D(texOrigin, v_texCoord - dx + dy).rgb + texture2D(texOrigin, v_texCoord + dx + dy).rgb;
    blur /= 16.0;
    vec3 sharpened = color.rgb + (color.rgb - blur) * sharp * 4.0;
    gl_FragColor = vec4(clamp(sharpened, 0.0, 1.0), color.a);
}
