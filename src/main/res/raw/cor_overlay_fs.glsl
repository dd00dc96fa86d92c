precision mediump float;
uniform sampler2D texOrigin;
uniform sampler2D texBlend;
uniform float u_alpha;
varying vec2 v_texCoord;
varying vec2 v_texCoord2;
float overlay_blend_comp(float sc, float dc, float sa) {
    if (dc < 0.5) {
        return 2.0 * sc * dc + dc * (1.0 - sa);
    } else {
        return 2.0 * sc + dc * (1.0 + sa) - 2.0 * dc * sc - sa;
    }
}
vec4 overlay_blend(vec4 src, vec4 dst) {
    return vec4(overlay_blend_comp(src.r, dst.r, src.a),
                overlay_blend_comp(src.g, dst.g, src.a),
                overlay_blend_comp(src.b, dst.b, src.a),
                1.0);
}
void main() {
    vec4 origin = texture2D(texOrigin, v_texCoord);
    vec4 blend = texture2D(texBlend, v_texCoord2);
    vec4 result = overlay_blend(blend, origin);
    gl_FragColor = vec4(mix(origin.rgb, result.rgb, u_alpha), 1.0);
}
