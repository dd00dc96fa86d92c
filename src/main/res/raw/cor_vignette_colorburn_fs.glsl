precision mediump float;
uniform sampler2D texOrigin;
uniform sampler2D lookup;
uniform float alpha;
varying vec2 v_texCoord;
vec3 color_burn(vec3 src, vec3 dst) {
    return 1.0 - min(vec3(1.0), (1.0 - dst) / max(src, vec3(0.0001)));
}
void main() {
    vec4 origin = texture2D(texOrigin, v_texCoord);
    vec4 vignette = texture2D(lookup, v_texCoord);
    vec3 result = mix(origin.rgb, color_burn(vignette.rgb, origin.rgb), vignette.a);
    gl_FragColor = vec4(mix(origin.rgb, result, alpha), 1.0);
}
