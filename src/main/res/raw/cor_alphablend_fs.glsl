precision mediump float;
uniform sampler2D texOrigin;
uniform sampler2D texBlend;
uniform float u_alpha;
varying vec2 v_texCoord;
varying vec2 v_texCoord2;
vec4 alpha_blend(vec4 src, vec4 dst) {
    return vec4(mix(dst.rgb, src.rgb, src.a), dst.a);
}
void main() {
    vec4 origin = texture2D(texOrigin, v_texCoord);
    vec4 blend = texture2D(texBlend, v_texCoord2);
    blend.rgb = blend.rgb / (blend.a + 0.0001);
    vec4 result = alpha_blend(blend, origin);
    gl_FragColor = vec4(mix(origin.rgb, result.rgb, u_alpha), 1.0);
}
