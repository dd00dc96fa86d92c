precision mediump float;
uniform sampler2D texOrigin;
uniform sampler2D lookup;
uniform float alpha;
varying vec2 v_texCoord;
vec3 soft_light(vec3 src, vec3 dst) {
    vec3 low = dst - (1.0 - 2.0 * src) * dst * (1.0 - dst);
    vec3 high = dst + (2.0 * src - 1.0) * (sqrt(dst) - dst);
    return mix(low, high, step(0.5, src));
}
void main() {
    vec4 origin = texture2D(texOrigin, v_texCoord);
    vec4 vignette = texture2D(lookup, v_texCoord);
    vec3 result = mix(origin.rgb, soft_light(vignette.rgb, origin.rgb), vignette.a);
    gl_FragColor = vec4(mix(origin.rgb, result, alpha), 1.0);
}
