precision mediump float;
uniform sampler2D texOrigin;
uniform sampler2D lookup;
uniform float samples[10];
uniform float centerX;
uniform float centerY;
varying vec2 v_texCoord;
void main() {
    vec2 center = vec2(centerX, centerY);
    vec2 dir = center - v_texCoord;
    float dist = length(dir);
    vec4 color = texture2D(texOrigin, v_texCoord);
    vec4 sum = color;
    for (int i = 0; i < 10; i++) {
        sum += texture2D(texOrigin, v_texCoord + dir * samples[i]);
    }
    sum /= 11.0;
    float amount = clamp(dist * 2.0, 0.0, 1.0);
    vec3 blurred = mix(color.rgb, sum.rgb, amount);
    vec3 graded = vec3(texture2D(lookup, vec2(blurred.r, 0.5)).r,
                       texture2D(lookup, vec2(blurred.g, 0.5)).g,
                       texture2D(lookup, vec2(blurred.b, 0.5)).b);
    float vignette = 1.0 - smoothstep(0.35, 0.85, dist);
    gl_FragColor = vec4(graded * (0.45 + 0.55 * vignette), color.a);
}
