precision mediump float;
uniform sampler2D texOrigin;
uniform vec2 u_center;
varying vec2 v_texCoord;
void main() {
    vec2 normCoord = 2.0 * v_texCoord - 1.0;
    vec2 normCenter = 2.0 * u_center - 1.0;
    normCoord -= normCenter;
    vec2 s = sign(normCoord);
    normCoord = abs(normCoord);
    normCoord = 0.5 * normCoord + 0.5 * smoothstep(0.25, 0.5, normCoord) * normCoord;
    normCoord = s * normCoord;
    normCoord += normCenter;
    vec2 textureCoordinateToUse = normCoord / 2.0 + 0.5;
    gl_FragColor = texture2D(texOrigin, textureCoordinateToUse);
}
