precision mediump float;
uniform sampler2D texOrigin;
uniform float u_saturation;
varying vec2 v_texCoord;
void main() {
    vec4 color = texture2D(texOrigin, v_texCoord);
    float gray = dot(color.rgb, vec3(0.2125, 0.7154, 0.0721));
    gl_FragColor = vec4(clamp(mix(vec3(gray), color.rgb, 1.0 + u_saturation), 0.0, 1.0), color.a);
}
