precision mediump float;
uniform sampler2D texOrigin;
uniform float u_gamma;
varying vec2 v_texCoord;
void main() {
    vec4 color = texture2D(texOrigin, v_texCoord);
    vec3 inverted = 1.0 - color.rgb;
    gl_FragColor = vec4(1.0 - pow(inverted, vec3(u_gamma)), 1.0);
}
