precision mediump float;
uniform sampler2D texOrigin;
uniform sampler2D lookup;
uniform vec2 randomCoord1;
uniform vec2 randomCoord2;
uniform float frameCounter;
uniform float scratchFactor;
varying vec2 v_texCoord;
void main() {
    vec4 color = texture2D(texOrigin, v_texCoord);
    float gray = dot(color.rgb, vec3(0.299, 0.587, 0.114));
    vec3 sepia = vec3(gray * 1.07, gray * 0.74, gray * 0.43) + vec3(0.08, 0.05, 0.02);
    float noise = texture2D(lookup, fract(v_texCoord * 4.0 + randomCoord1)).r;
    sepia += (noise - 0.5) * 0.12;
    float flicker = 0.95 + 0.05 * sin(frameCounter * 0.0628);
    sepia *= flicker;
    float scratchNoise = texture2D(lookup, vec2(randomCoord2.x, v_texCoord.y * 0.05 + randomCoord2.y)).g;
    float scratchX = abs(v_texCoord.x - randomCoord2.x) * scratchFactor;
    float scratch = (1.0 - clamp(scratchX, 0.0, 1.0)) * step(0.6, scratchNoise);
    sepia = mix(sepia, vec3(0.95, 0.9, 0.8), scratch * 0.6);
    vec2 fromCenter = v_texCoord - 0.5;
    float vignette = 1.0 - dot(fromCenter, fromCenter) * 1.2;
    gl_FragColor = vec4(clamp(sepia * vignette, 0.0, 1.0), color.a);
}
