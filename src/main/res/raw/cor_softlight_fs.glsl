precision mediump float;
uniform sampler2D texOrigin;
uniform sampler2D texBlend;
uniform float u_alpha;
varying vec2 v_texCoord;
varying vec2 v_texCoord2;
float soft_light_blend_comp(float sc, float dc, float sa) {
    if (sc <= sa * 0.5) {
        return dc * (sa + (2.0 * sc - sa) * (1.0 - dc)) + dc * (1.0 - sa);
    } else if (dc <= 0.25) {
        float t = (4.0 * (4.0 * dc - 3.0) * dc + 3.0) * dc;
        return (2.0 * sc - sa) * t + dc;
    } else {
        return (2.0 * sc - sa) * (sqrt(dc) - dc) + dc;
    }
}
vec4 soft_light_blend(vec4 src, vec4 dst) {
    return vec4(soft_light_blend_comp(src.r, dst.r, src.a),
                soft_light_blend_comp(src.g, dst.g, src.a),
                soft_light_blend_comp(src.b, dst.b, src.a),
                1.0);
}
void main() {
    vec4 origin = texture2D(texOrigin, v_texCoord);
    vec4 blend = texture2D(texBlend, v_texCoord2);
    vec4 result = soft_light_blend(blend, origin);
    gl_FragColor = vec4(mix(origin.rgb, result.rgb, u_alpha), 1.0);
}
