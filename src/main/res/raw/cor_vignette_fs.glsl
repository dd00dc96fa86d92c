precision mediump float;
uniform sampler2D texOrigin;
uniform sampler2D lookup;
uniform float alpha;
varying vec2 v_texCoord;
void main() {
    vec4 origin = texture2D(texOrigin, v_texCoord);
    vec4 vignette = texture2D(lookup, v_texCoord);
    vec3 result = mix(origin.rgb, vignette.rgb, vignette.a);
    gl_FragColor = vec4(mix(origin.rgb, result, alpha), 1.0);
}
